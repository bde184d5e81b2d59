/*
 * Holds five view references, each set once by the constructor: a CollapsingToolbarLayout, a
 * loading LinearLayout, a TabLayout, a Toolbar and a LockableViewPager. TabbedPagerBindingImpl
 * adds the rebind cycle and the id table for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.presentation.widget.LockableViewPager;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout loadingView;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final LockableViewPager viewPager;

    public TabbedPagerBinding(DataBindingComponent component, View root,
            CollapsingToolbarLayout collapsingToolbar, LinearLayout loadingView,
            TabLayout tabLayout, Toolbar toolbar, LockableViewPager viewPager) {
        // Zero observed local fields, because no nested binding is held.
        super(component, root, 0);
        this.collapsingToolbar = collapsingToolbar;
        this.loadingView = loadingView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
