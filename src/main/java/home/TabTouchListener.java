/*
 * Returning true consumes the touch, so a disabled tab ignores it; an enabled tab returns false
 * and handles the touch normally.
 */
package home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on each home tab while the Status tab is busy: a tab takes touches only when enabled.
 */
public final class TabTouchListener implements View.OnTouchListener {
    public final boolean enabled;

    public TabTouchListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return !enabled;
    }
}
