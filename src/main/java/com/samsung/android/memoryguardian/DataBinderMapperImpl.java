package com.samsung.android.memoryguardian;

import app.ui.binding.RamBoosterAltBindingImpl;
import app.ui.binding.RamBoosterBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.memoryguardian.presentation.home.customize.RamBoosterItemView;
import com.samsung.android.utilityapp.common.GGCommonButton;

import java.util.ArrayList;
import java.util.List;
import app.ui.binding.TabbedPagerBindingImpl;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.presentation.widget.LockableViewPager;

/**
 * Turns an inflated layout root into its generated binding by resource id and root tag. Layouts
 * from library modules are left to the mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYEXCLUDEDAPP = 1;
    private static final int LAYOUT_ACTIVITYHOME = 2;
    private static final int LAYOUT_ACTIVITYTIPS = 3;
    private static final int LAYOUT_CUSTOMACTIONBAR = 4;
    private static final int LAYOUT_FRAGMENTCUSTOMIZE = 5;
    private static final int LAYOUT_FRAGMENTHISTORY = 6;
    private static final int LAYOUT_FRAGMENTMONITOR = 7;
    private static final int LAYOUT_ITEMAPPMONITOR = 8;
    private static final int LAYOUT_LAYOUTCHARTLEGEND = 9;
    private static final int LAYOUT_LAYOUTPSICHART = 10;
    private static final int LAYOUT_SEARCHVIEW = 11;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        // Capacity 11 is for the eleven layouts; the entries of those whose screens come later
        // stand in unbuilt/ until then. Keys are R.layout ids and values are the internal ids used
        // by the switch in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customize, LAYOUT_FRAGMENTCUSTOMIZE);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int internalLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Internal ids start at 1 and SparseIntArray returns 0 for a missing key, so only ids from
        // this module pass. A new layout must never be mapped to 0.
        if (internalLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // The tag string names the resource variant and selects the branch. An untagged
                // root cannot be matched and throws before the switch.
                throw new RuntimeException("view must have a tag");
            } else {
                switch (internalLayoutId) {
                    case LAYOUT_ACTIVITYHOME: {
                        if ("layout/activity_home_0".equals(tag)) {
                            // No includes in this layout, so the include table is null. 8 slots
                            // cover indices 0 to 7.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 8, null, TabbedPagerBindingImpl.viewIds);
                            AppBarLayout appBarLayout = (AppBarLayout) boundViews[1];
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) boundViews[2];
                            LinearLayout contentLayout = (LinearLayout) boundViews[6];
                            ProgressBar progressBar = (ProgressBar) boundViews[7];
                            TabLayout tabLayout = (TabLayout) boundViews[5];
                            Toolbar toolbar = (Toolbar) boundViews[3];
                            LockableViewPager viewPager = (LockableViewPager) boundViews[4];
                            TabbedPagerBindingImpl binding = new TabbedPagerBindingImpl(null, view,
                                    collapsingToolbarLayout, contentLayout, tabLayout, toolbar, viewPager);
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) boundViews[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                    }
                    case LAYOUT_FRAGMENTCUSTOMIZE: {
                        if ("layout/fragment_customize_0".equals(tag)) {
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 8, null, RamBoosterBindingImpl.viewIds);
                            GGCommonButton button = (GGCommonButton) boundViews[6];
                            RamBoosterItemView firstItem = (RamBoosterItemView) boundViews[2];
                            RamBoosterItemView secondItem = (RamBoosterItemView) boundViews[3];
                            SeslLinearLayoutCompat itemLayout = (SeslLinearLayoutCompat) boundViews[1];
                            TextView textView = (TextView) boundViews[5];
                            NestedScrollView scrollView = (NestedScrollView) boundViews[0];
                            RamBoosterItemView thirdItem = (RamBoosterItemView) boundViews[4];
                            ProgressBar progressBar = (ProgressBar) boundViews[7];
                            RamBoosterBindingImpl binding = new RamBoosterBindingImpl(null, view, button, firstItem,
                                    secondItem, textView, scrollView, thirdItem, progressBar);
                            binding.dirtyFlags = -1L;
                            binding.scrollView.setTag(null);
                            view.setTag(2131296442, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        // Portrait and landscape resources share one internal id, and the tag
                        // prefix picks the branch. Only this prefix selects the Alt binding class,
                        // whose slot indices match portrait here.
                        if ("layout-land/fragment_customize_0".equals(tag)) {
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 8, null, RamBoosterAltBindingImpl.viewIds);
                            GGCommonButton button = (GGCommonButton) boundViews[6];
                            RamBoosterItemView firstItem = (RamBoosterItemView) boundViews[2];
                            RamBoosterItemView secondItem = (RamBoosterItemView) boundViews[3];
                            SeslLinearLayoutCompat itemLayout = (SeslLinearLayoutCompat) boundViews[1];
                            TextView textView = (TextView) boundViews[5];
                            NestedScrollView scrollView = (NestedScrollView) boundViews[0];
                            RamBoosterItemView thirdItem = (RamBoosterItemView) boundViews[4];
                            ProgressBar progressBar = (ProgressBar) boundViews[7];
                            RamBoosterAltBindingImpl binding = new RamBoosterAltBindingImpl(null, view, button,
                                    firstItem, secondItem, textView, scrollView, thirdItem, progressBar);
                            binding.dirtyFlags = -1L;
                            binding.scrollView.setTag(null);
                            view.setTag(2131296442, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_customize is invalid. Received: " + tag);
                    }
                }
            }
        }
        // Ids not in the table return null so another mapper can handle them.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
