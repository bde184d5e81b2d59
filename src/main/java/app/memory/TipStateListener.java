/*
 * Mirrors a tip popup's state into the view model: state 2 sets tipShowing, state 0 clears it, and
 * any other value leaves it as it was.
 */
package app.memory;

import com.samsung.android.widget.SemTipPopup;

public final class TipStateListener implements SemTipPopup.OnStateChangeListener {
    public final MemoryStatusFragment fragment;

    public TipStateListener(MemoryStatusFragment fragment) {
        this.fragment = fragment;
    }

    public final void onStateChanged(int state) {
        if (state == 2) {
            fragment.viewModel.tipShowing = true;
        } else if (state == 0) {
            fragment.viewModel.tipShowing = false;
        }
    }
}
