package app.excluded.listener;

import android.view.View;
import android.widget.CheckBox;

import app.excluded.model.AppItem;

/**
 * Mode 0: the check box of an ExcludedAppAdapter row (target the adapter, data the row's item).
 * The library handlers merged into this class stand in unbuilt/.
 */
public final class AppBarClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public AppBarClickListener(Object target, int mode, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        ExcludedAppAdapter excludedAppAdapter = (ExcludedAppAdapter) this.target;
        excludedAppAdapter.getClass();
        CheckBox checkBox = (CheckBox) view;
        boolean isChecked = checkBox.isChecked();
        AppItem appItem = (AppItem) this.data;
        // The item flag is set before getSelectedPackages is counted, so the count posted
        // to selectedCountLiveData already reflects this click.
        appItem.checked = isChecked;
        excludedAppAdapter.hostActivity.setAppPending(appItem.packageName, checkBox.isChecked());
        excludedAppAdapter.hostActivity.viewModel.selectedCountLiveData.setValue(excludedAppAdapter.getSelectedPackages().size());
    }
}
