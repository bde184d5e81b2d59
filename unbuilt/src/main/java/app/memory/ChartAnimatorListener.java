package app.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The home screen's part of ChartAnimatorListener, out of the build until the home screen
 * (MemoryGuardianHomeActivity.setActive) is built: in mode 0's onAnimationEnd it comes right after
 * fragment.binding.processListView.setAdapter(fragment.usageAdapter).
 */
public final class ChartAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final MemoryStatusFragment host;

    public ChartAnimatorListener(MemoryStatusFragment memoryStatusFragment, int i) {
        this.mode = i;
        this.host = memoryStatusFragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0: {
                MemoryStatusFragment fragment = this.host;
                fragment.homeController.setActive(false);
                return;
            }
        }
    }
}
