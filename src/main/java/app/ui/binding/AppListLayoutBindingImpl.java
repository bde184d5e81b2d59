/*
 * Runs the rebind cycle for the list screen binding and its nested search bar binding, and gives
 * the base class the layout's slot tables. invalidateAll marks both levels dirty and schedules a
 * pass, and hasPendingBindings checks both levels. executeBindings clears the local mask and then
 * runs the search bar's pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.memoryguardian.R;

public final class AppListLayoutBindingImpl extends AppListLayoutBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;

    /**
     * Bit mask of pending work, 0 when clean. invalidateAll stores 2 in it, and executeBindings
     * resets it to 0.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        // Reached only when the local mask is 0, and only after the lock is released. A dirty
        // search bar on its own therefore still makes this binding report pending work.
        return searchBar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) { dirtyFlags = 2L; }
        searchBar.invalidateAll();
        // Comes after the mask is set because the base class skips a scheduled pass when
        // hasPendingBindings returns false.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
        executeBindingsOn(searchBar);
    }

    public AppListLayoutBindingImpl(DataBindingComponent component, View root,
            AppBarLayout appBar, Button actionButton, Button rightButton,
            LinearLayout bottomBar, CollapsingToolbarLayout collapsingToolbar,
            TextView descriptionText, RecyclerView itemList,
            TextView emptyText, LinearLayout loadingView,
            SearchBarBinding searchBar, Toolbar toolbar) {
        super(component, root, appBar, actionButton, rightButton, bottomBar, collapsingToolbar,
                descriptionText, itemList, emptyText, loadingView, searchBar, toolbar);
    }

    static {
        // 13 slots in all: the root at 0, the include's host view at 1, the included search view
        // at 2, and the ten id-mapped views at 3 through 12.
        includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        // the search bar layout is included into the view at index 1
        includedLayouts.setIncludes(1, new String[]{"search_view"}, new int[]{2}, new int[]{R.layout.search_view});

        viewIds = new SparseIntArray();
        viewIds.put(R.id.bottomBar, 3);
        viewIds.put(R.id.rightButton, 4);
        viewIds.put(R.id.leftButton, 5);
        viewIds.put(R.id.appBar, 6);
        viewIds.put(R.id.collapsingToolbar, 7);
        viewIds.put(R.id.toolbar, 8);
        viewIds.put(R.id.descriptionText, 9);
        viewIds.put(R.id.loadingView, 10);
        viewIds.put(R.id.itemList, 11);
        viewIds.put(R.id.emptyText, 12);
    }
}
