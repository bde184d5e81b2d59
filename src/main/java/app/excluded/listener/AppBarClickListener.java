package app.excluded.listener;

import android.view.View;
import android.widget.CheckBox;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;
import com.samsung.android.memoryguardian.presentation.excludedapp.viewmodel.ExcludedViewModel;


/**
 * Mode 0: the check box of an ExcludedAppAdapter row (target the adapter, data the row's item).
 * The library handlers merged into this class stand in unbuilt/.
 */
public final class AppBarClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public AppBarClickListener(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {
        ExcludedAppAdapter excludedAppAdapter = (ExcludedAppAdapter) this.target;
        excludedAppAdapter.getClass();
        CheckBox checkBox = (CheckBox) view;
        boolean isChecked = checkBox.isChecked();
        AppItem appItem = (AppItem) this.data;
        // The item flag is set before getSelectedPackages is counted, so the count posted
        // to updateLiveData already reflects this click.
        appItem.checked = isChecked;
        excludedAppAdapter.hostActivity.setAppExcluded(appItem.packageName, checkBox.isChecked());
        ExcludedAppActivity excludedAppActivity = excludedAppAdapter.hostActivity;
        int size = excludedAppAdapter.getSelectedPackages().size();
        ExcludedViewModel excludedViewModel = excludedAppActivity.viewModel;
        Integer valueOf = Integer.valueOf(size);
        excludedViewModel.updateLiveData.setValue(valueOf);
    }
}
