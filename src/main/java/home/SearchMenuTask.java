/*
 * Deferred UI work for the home screen: kind 0 restores the saved query, and any other kind
 * rebuilds the options menu.
 */
package home;

import com.samsung.android.memoryguardian.presentation.home.MemoryGuardianHomeActivity;

/**
 * Posted by the home screen: kind 0 puts the saved query back into the search view, kind 1
 * rebuilds the menu so that the search item follows the search flags.
 */
public final class SearchMenuTask implements Runnable {
    public final MemoryGuardianHomeActivity activity;
    public final int kind;

    public SearchMenuTask(MemoryGuardianHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Passing false only shows the query in the search view; it is not submitted.
            activity.searchView.setQuery(activity.searchString, false);
        } else {
            activity.invalidateOptionsMenu();
        }
    }
}
