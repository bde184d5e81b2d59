package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Keeps only dirty state; nothing is written to the views on rebind.
 */
public final class CheckableItemBindingImpl extends CheckableItemBinding {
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
        // The full-invalidate flag is bit 0 (1L) because there are no local slots.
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
        // Four indexed views, one per field, after the root at index 0.
        viewIds = new SparseIntArray();
        viewIds.put(2131296770, 1);
        viewIds.put(2131296340, 2);
        viewIds.put(2131296902, 3);
        viewIds.put(2131296903, 4);
    }
}
