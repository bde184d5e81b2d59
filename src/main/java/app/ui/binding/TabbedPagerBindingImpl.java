/*
 * Supplies TabbedPagerBinding's rebind cycle and its id table. The cycle binds nothing:
 * invalidateAll stores 1 and schedules a pass, hasPendingBindings reads the mask under the lock,
 * and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.widget.LockableViewPager;

public final class TabbedPagerBindingImpl extends TabbedPagerBinding {
    public static final SparseIntArray viewIds;

    /**
     * 1 after invalidateAll and 0 after executeBindings; no other value is ever written.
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
        synchronized (this) { dirtyFlags = 0L; }
    }

    public TabbedPagerBindingImpl(DataBindingComponent component, View root,
            CollapsingToolbarLayout collapsingToolbar, LinearLayout loadingView,
            TabLayout tabLayout, Toolbar toolbar,
            LockableViewPager viewPager) {
        super(component, root, collapsingToolbar, loadingView, tabLayout, toolbar, viewPager);
    }

    static {
        viewIds = new SparseIntArray();
        // appBar has a slot here but no field in TabbedPagerBinding.
        viewIds.put(R.id.appBar, 1);
        viewIds.put(R.id.collapsingToolbar, 2);
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.viewPager, 4);
        viewIds.put(R.id.tabLayout, 5);
        viewIds.put(R.id.homeLoadingView, 6);
        // Slot 7 is the highest, so a new view needs slot 8 or higher. Repeating an id would
        // replace its earlier slot.
        viewIds.put(R.id.loadingProgress, 7);
    }
}
