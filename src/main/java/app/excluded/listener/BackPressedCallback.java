/*
 * Handles Back on the excluded-apps screen. In mode 0 it closes the activity; in any other mode it
 * unchecks the selected rows, hands them to the view model and returns the screen to mode 0.
 */
package app.excluded.listener;

import androidx.activity.OnBackPressedCallback;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

import java.util.ArrayList;

/** Back on the excluded-apps screen: a pick mode is left unsaved for mode 0; mode 0 closes it. */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final ExcludedAppActivity activity;

    public BackPressedCallback(ExcludedAppActivity activity) {
        // Enabled from creation, so it takes every Back press while it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.viewModel.getMode() == 0) {
            activity.finish();
            return;
        }
        ArrayList<AppItem> selected = activity.adapter.getSelectedItems();
        for (AppItem item : selected) {
            item.checked = false;
        }
        activity.viewModel.updateExcludedApps(selected);
        activity.postMode(0, true);
    }
}
