/*
 * Applies a side sheet state from a stored mode when a() is called, with the SideSheetBehavior
 * held in target. Modes other than 1 and 2 either go straight to t(mode) or are wrapped in a
 * StateChangeRunnable that runs now or is posted to the sheet view. Modes 1 and 2 always end in an
 * exception.
 */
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
    /**
     * Cast to SideSheetBehavior in a(), so a() throws ClassCastException when any other object was
     * passed in.
     */
    public final Object target;
    public final int mode;

    /**
     * The constructor takes the mode first and the target second, which is the reverse of the
     * field order above.
     */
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
            // When p is null or its get() returns null, there is no view to post to, so the state
            // goes through t(mode) instead of a runnable.
            if(sheetBehavior.p != null && sheetBehavior.p.get() != null) {
                View sheetView = (View)sheetBehavior.p.get();
                StateChangeRunnable runnable = new StateChangeRunnable(mode, 2, sheetBehavior);
                ViewParent parent = sheetView.getParent();
                // If the sheet's parent has a layout pending and the sheet is attached, the change
                // is posted to run after layout; otherwise it runs now.
                if(parent != null && parent.isLayoutRequested()) {
                    if(sheetView.isAttachedToWindow()) {
                        sheetView.post(runnable);
                        // Returning here keeps the posted runnable from also running now through
                        // the run() call below.
                        return true;
                    }
                }

                runnable.run();
            } else {
                sheetBehavior.t(mode);
            }

            return true;
        }

        // Builds the message that names the rejected state. For example, mode 1 gives
        // "STATE_DRAGGING should not be set externally." and mode 2 gives the SETTLING form.
        StringBuilder builder = new StringBuilder("STATE_");
        String state = "SETTLING";
        if(mode == 1) {
            state = "DRAGGING";
        }

        builder.append(state);
        builder.append(" should not be set externally.");
        throw new IllegalArgumentException(builder.toString());
    }
}
