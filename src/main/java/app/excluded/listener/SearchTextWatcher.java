/*
 * Runs the adapter's filter on every text change, so each keystroke starts a new filtering pass
 * with the whole current query.
 */
package app.excluded.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

/** Filters the screen's list by the search text as it is typed, in lower case like the labels. */
public final class SearchTextWatcher implements TextWatcher {
    public final ExcludedAppActivity activity;

    public SearchTextWatcher(ExcludedAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // toLowerCase uses the default locale; an empty query is passed on as an empty string
        // rather than skipped.
        activity.adapter.getFilter().filter(text.toString().toLowerCase());
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
