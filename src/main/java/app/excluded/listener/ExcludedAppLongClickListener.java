/*
 * Turns a long press on an excluded-app row into the start of selection mode, and consumes the
 * press only when selection mode is not already active. The pressed item is marked checked before
 * the selected packages are gathered, so both the pending list stored in the view model and the
 * posted count include it.
 */
package app.excluded.listener;

import android.view.View;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;
import com.samsung.android.memoryguardian.presentation.excludedapp.viewmodel.ExcludedViewModel;

import java.util.ArrayList;

public final class ExcludedAppLongClickListener implements View.OnLongClickListener {
    public final ExcludedAppAdapter adapter;
    public final AppItem item;

    public ExcludedAppLongClickListener(ExcludedAppAdapter adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        ExcludedAppAdapter excludedAppAdapter = this.adapter;
        if (excludedAppAdapter.selectionMode == 0) {
            // A long press starts selection mode with the pressed item selected.
            ExcludedAppActivity excludedAppActivity = excludedAppAdapter.hostActivity;
            // With no host activity, nothing changes, yet the press is still reported as handled.
            if (excludedAppActivity != null) {
                AppItem appItem = this.item;
                appItem.checked = true;
                ExcludedViewModel excludedViewModel = excludedAppActivity.viewModel;
                ArrayList selectedPackages = excludedAppActivity.adapter.getSelectedPackages();
                excludedViewModel.getClass();
                excludedViewModel.pendingApps = selectedPackages;
                excludedAppActivity.postMode(2, false);
                excludedAppAdapter.hostActivity.viewModel.selectedCountLiveData.setValue(excludedAppAdapter.getSelectedPackages().size());
                excludedAppAdapter.hostActivity.setAppPending(appItem.packageName, Boolean.TRUE);
            }
            return true;
        }
        // Returning false while already selecting leaves the press unconsumed, so the row's other
        // handlers can still act on it.
        return false;
    }
}
