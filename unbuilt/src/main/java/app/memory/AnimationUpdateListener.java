/*
 * Passes each animator frame to a target chosen by kind. Kind 1 invalidates the parent of the f
 * view, reached through the I_2 held as a ChartSelectListener's delegate. Every other kind sends
 * the animated Float to the app bar drawables. The constructor takes target before kind, and
 * argument is read only in the default branch.
 */
package app.memory;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.I_2;

import chart.ChartSelectListener;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

import shape.AnimatedDrawable;

/**
 * The library kinds merged into the app's AnimationUpdateListener: AppCompat's action bar
 * invalidation and Material's app-bar lift-on-scroll.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    /**
     * Used only in the default branch, where it must be an AnimatedDrawable or the cast throws.
     */
    public final Object argument;

    public AnimationUpdateListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 1: {
                ((View) ((I_2) ((ChartSelectListener) target).delegate).f.getParent()).invalidate();
                return;
            }
            default: {
                AppBarLayout appBarLayout = (AppBarLayout) target;
                int ignored = AppBarLayout.V;
                appBarLayout.getClass();
                // The same progress goes to the drawable in argument and, when it is an
                // AnimatedDrawable, to appBarLayout.y.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((AnimatedDrawable) argument).setProgress(floatValue);
                Drawable drawable = appBarLayout.y;
                if (drawable instanceof AnimatedDrawable) {
                    ((AnimatedDrawable) drawable).setProgress(floatValue);
                }
                Iterator it = appBarLayout.u.iterator();
                if (it.hasNext()) {
                    it.next().getClass();
                    throw new ClassCastException();
                }
                return;
            }
        }
    }
}
