/*
 * Reacts to the keyboard's search action by hiding the keyboard, and leaves every other editor
 * action to the default handling.
 */
package app.excluded.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

/** The keyboard's search key closes the keyboard; the list is already filtered as typed. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ExcludedAppActivity activity;

    public SearchEditorActionListener(ExcludedAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            // Returning false lets the text view perform its own action for anything other than
            // search; returning true marks the search action as consumed.
            return false;
        }
        activity.hideKeyboard();
        return true;
    }
}
