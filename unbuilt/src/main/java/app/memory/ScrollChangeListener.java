/*
 * Answers every scroll change of the watched view by calling b() on the SeslExpandableContainer
 * held as target. The offsets and kind are ignored, since every kind takes the default branch.
 */
package app.memory;

import android.os.Handler;
import android.view.View;

import com.google.android.material.chip.SeslExpandableContainer;

/**
 * The library kind merged into the app's ScrollChangeListener: an expandable chip container's
 * scroll.
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final int kind;
    public final Object target;

    /**
     * target must be a SeslExpandableContainer, or the cast in onScrollChange throws on the first
     * scroll.
     */
    public ScrollChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            default: {
                int ignored = SeslExpandableContainer.o;
                ((SeslExpandableContainer) target).b();
                return;
            }
        }
    }
}
