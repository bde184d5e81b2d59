package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.presentation.widget.LockableViewPager;

/**
 * No bound expressions; the binding only tracks whether a rebind was requested.
 */
public final class TabbedPagerBindingImpl extends TabbedPagerBinding {
    public static final SparseIntArray viewIds;

    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        // With zero local slots, the full-invalidate flag is bit 0 (1L).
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
        // Seven indexed views against five fields, so two indexed views have no field. Index 0
        // stays the root.
        viewIds = new SparseIntArray();
        viewIds.put(2131296345, 1);
        viewIds.put(2131296420, 2);
        viewIds.put(2131296885, 3);
        viewIds.put(2131296927, 4);
        viewIds.put(2131296842, 5);
        viewIds.put(2131296560, 6);
        viewIds.put(2131296580, 7);
    }
}
