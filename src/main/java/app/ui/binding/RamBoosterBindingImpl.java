/*
 * Supplies RamBoosterBinding's rebind cycle and id table, which RamBoosterAltBindingImpl repeats
 * unchanged. invalidateAll stores 1 in the mask and schedules a pass, hasPendingBindings returns
 * whether the mask is nonzero, and executeBindings sets it back to 0 without binding any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.customize.RamBoosterItemView;
import com.samsung.android.utilityapp.common.GGCommonButton;

public final class RamBoosterBindingImpl extends RamBoosterBinding {
    public static final SparseIntArray viewIds;

    /**
     * Guarded by this object's lock in all three overrides.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // With no nested binding and no bound values, clearing the mask is the whole pass.
        synchronized (this) { dirtyFlags = 0L; }
    }

    public RamBoosterBindingImpl(DataBindingComponent component, View root,
            GGCommonButton actionButton,
            RamBoosterItemView boosterLeft,
            RamBoosterItemView boosterRight,
            TextView statusText,
            NestedScrollView scrollView,
            RamBoosterItemView boosterCenter,
            ProgressBar progressBar) {
        super(component, root, actionButton, boosterLeft, boosterRight,
                statusText, scrollView, boosterCenter, progressBar);
    }

    static {
        viewIds = new SparseIntArray();
        // itemLayout takes slot 1 but has no matching field, while the scrollView field has no
        // entry here.
        viewIds.put(R.id.itemLayout, 1);
        viewIds.put(R.id.boosterLeft, 2);
        viewIds.put(R.id.boosterRight, 3);
        viewIds.put(R.id.boosterCenter, 4);
        viewIds.put(R.id.statusText, 5);
        viewIds.put(R.id.actionButton, 6);
        viewIds.put(R.id.progressBar, 7);
    }
}
