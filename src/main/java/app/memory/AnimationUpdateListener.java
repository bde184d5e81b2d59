package app.memory;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

/**
 * kind picks which animation this listener serves; target and argument must match the types that
 * branch casts to. Kind 0 is the app's; the library kinds merged into this class stand in
 * unbuilt/.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AnimationUpdateListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: {
                MemoryStatusFragment fragment = (MemoryStatusFragment) target;
                // The animated Integer becomes the alpha of the ColorStateList passed as argument,
                // which is then applied to the summary card's background.
                int alpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                fragment.binding.cardView.setCardBackgroundColor(((ColorStateList) argument).withAlpha(alpha));
                return;
            }
        }
    }
}
