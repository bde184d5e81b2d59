package app.excluded.listener;

import android.view.Menu;
import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;

import androidx.lifecycle.B_2;

import app.common.StateChangeRunnable;
import app.excluded.model.AppItem;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

import java.util.ArrayList;

/**
 * Serves two roles. Through a(), target is a SideSheetBehavior and mode a sheet state. Through
 * b(), target is an ExcludedAppActivity and mode the selection mode.
 */
public final class SelectionObserver implements B_2, Q.p_2 {
    public final Object target;
    public final int mode;

    public SelectionObserver(int mode, Object target) {
        this.target = target;
        this.mode = mode;
    }

    @Override 
    public boolean a(View view) {
        SideSheetBehavior sheetBehavior = (SideSheetBehavior) this.target;
        int mode = this.mode;
        // States 1 and 2 are rejected with IllegalArgumentException.
        if(mode != 1 && mode != 2) {
            if(sheetBehavior.p != null && sheetBehavior.p.get() != null) {
                View sheetView = (View)sheetBehavior.p.get();
                StateChangeRunnable runnable = new StateChangeRunnable(mode, 2, sheetBehavior);
                ViewParent parent = sheetView.getParent();
                // If the sheet's parent has a layout pending and the sheet is attached, the change
                // is posted to run after layout; otherwise it runs now.
                if(parent != null && parent.isLayoutRequested()) {
                    if(sheetView.isAttachedToWindow()) {
                        sheetView.post(runnable);
                        return true;
                    }
                }

                runnable.run();
            } else {
                sheetBehavior.t(mode);
            }

            return true;
        }

        StringBuilder builder = new StringBuilder("STATE_");
        String state = "SETTLING";
        if(mode == 1) {
            state = "DRAGGING";
        }

        builder.append(state);
        builder.append(" should not be set externally.");
        throw new IllegalArgumentException(builder.toString());
    }

    @Override
    public void b(Object observable) {
        boolean allSelected = true;
        Integer selectedItems = (Integer)observable;
        ExcludedAppActivity activity = (ExcludedAppActivity)this.target;
        activity.binding.actionButton.setEnabled(selectedItems.intValue() > 0);
        Menu menu = activity.optionsMenu;
        // The options menu may not exist yet.
        if(menu != null) {
            menu.findItem(2131296323).setEnabled(selectedItems.intValue() > 0);
        }

        CompoundButton selectAll = activity.searchBarBinding.selectAllCheckBox;
        // Select-all is checked only when a non-zero count equals the number of non-header rows.
        if(selectedItems.intValue() != 0) {
            int appCount = 0;
            for (AppItem item : (ArrayList<AppItem>) activity.adapter.allItems) {
                if(!item.isHeader) {
                    ++appCount;
                }
            }

            if(selectedItems.intValue() != appCount) {
                allSelected = false;
            }
        } else {
            allSelected = false;
        }

        selectAll.setChecked(allSelected);
        // Skips the checkbox animation so the new state shows at once.
        activity.searchBarBinding.selectAllCheckBox.jumpDrawablesToCurrentState();
        int value = this.mode;
        if(selectedItems.intValue() > 0 && value != 0) {
            String selectedTitle = selectedItems.intValue() + " " + activity.getApplicationContext().getString(2131820789);
            activity.searchBarBinding.titleText.setText(selectedTitle);
            activity.binding.toolbarLayout.setTitle(selectedTitle);
        } else {
            String defaultTitle = activity.getString(2131820788);
            activity.searchBarBinding.titleText.setText(defaultTitle);
            activity.binding.toolbarLayout.setTitle(defaultTitle);
        }

        // Mode 0 always ends with the normal title, replacing the one set above.
        if(value == 0) {
            String normalTitle = activity.getString(2131820639);
            activity.searchBarBinding.titleText.setText(normalTitle);
            activity.binding.toolbarLayout.setTitle(normalTitle);
        }
    }
}
