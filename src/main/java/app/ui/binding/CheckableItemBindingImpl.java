/*
 * Adds the rebind cycle and id table to the select-all binding, and binds nothing. invalidateAll
 * sets the mask to 1 and schedules a pass, hasPendingBindings reports the mask, and
 * executeBindings only resets it to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.android.memoryguardian.R;

public final class CheckableItemBindingImpl extends CheckableItemBinding {
    /**
     * Keys are view ids and values are slot indices. Putting an id that is already present
     * replaces its slot, so each id must appear only once.
     */
    public static final SparseIntArray viewIds;

    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        // Set under the lock before requestRebind, because the base class skips a scheduled pass
        // that finds no pending work.
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }

    public CheckableItemBindingImpl(DataBindingComponent component, View root,
            RelativeLayout rootLayout, CheckBox selectAllCheckBox,
            RelativeLayout selectAllLayout, TextView titleText) {
        super(component, root, rootLayout, selectAllCheckBox, selectAllLayout, titleText);
    }

    static {
        // Four indexed views after the root at index 0; selectAllText (slot 3) has no field.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.selectAllLayout, 1);
        viewIds.put(R.id.selectAllCheckBox, 2);
        viewIds.put(R.id.selectAllText, 3);
        viewIds.put(R.id.titleText, 4);
    }
}
