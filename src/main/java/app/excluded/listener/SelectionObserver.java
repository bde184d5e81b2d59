/*
 * Updates the selection controls each time the selected-app count changes. The action button and
 * the apply menu item are enabled only above zero, and select-all is checked only when every app
 * row in allItems is selected. In modes other than 0 the title shows the count, while mode 0
 * always ends with the plain screen title.
 */
package app.excluded.listener;

import android.view.Menu;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

import java.util.ArrayList;

/**
 * Follows the picked-app count: target is an ExcludedAppActivity and mode the selection mode.
 * The library role merged into this class (a side sheet's state command) stands in unbuilt/.
 */
public final class SelectionObserver implements Observer {
    public final Object target;
    public final int mode;

    public SelectionObserver(int mode, Object target) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        boolean allSelected = true;
        Integer selectedCount = (Integer)value;
        ExcludedAppActivity activity = (ExcludedAppActivity)this.target;
        activity.binding.actionButton.setEnabled(selectedCount.intValue() > 0);
        Menu menu = activity.optionsMenu;
        if(menu != null) {
            // The options menu may not exist yet, so the apply item is changed only when it does.
            menu.findItem(R.id.menuApply).setEnabled(selectedCount.intValue() > 0);
        }

        CompoundButton selectAll = activity.actionBarBinding.selectAllCheckBox;
        // A count of zero never checks select-all, even when there are no app rows. Otherwise the
        // count must equal the non-header rows. Example: a header and three apps with three
        // selected checks it.
        if(selectedCount.intValue() != 0) {
            int appCount = 0;
            for (AppItem item : (ArrayList<AppItem>) activity.adapter.allItems) {
                if(!item.header) {
                    ++appCount;
                }
            }

            if(selectedCount.intValue() != appCount) {
                allSelected = false;
            }
        } else {
            allSelected = false;
        }

        selectAll.setChecked(allSelected);
        // Skips the checkbox animation so the new state shows at once.
        activity.actionBarBinding.selectAllCheckBox.jumpDrawablesToCurrentState();
        if(selectedCount.intValue() > 0 && this.mode != 0) {
            String selectedTitle = selectedCount.intValue() + " " + activity.getApplicationContext().getString(R.string.excluded_selected);
            activity.actionBarBinding.titleText.setText(selectedTitle);
            activity.binding.collapsingToolbar.setTitle(selectedTitle);
        } else {
            String defaultTitle = activity.getString(R.string.excluded_select_apps);
            activity.actionBarBinding.titleText.setText(defaultTitle);
            activity.binding.collapsingToolbar.setTitle(defaultTitle);
        }

        // Mode 0 overrides whichever title was set above.
        if(this.mode == 0) {
            String normalTitle = activity.getString(R.string.excluded_apps_title);
            activity.actionBarBinding.titleText.setText(normalTitle);
            activity.binding.collapsingToolbar.setTitle(normalTitle);
        }
    }
}
