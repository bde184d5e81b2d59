/*
 * Registers two layout ids in a static block; then b takes an inflated root, looks up the id's
 * internal constant and checks the root's tag before building the matching binding. Each branch
 * collects the layout's views into an array, casts the slots to their view types, creates the
 * binding, sets every dirty flag and attaches the binding to the root, so the first pass evaluates
 * all expressions. An id matching neither case returns null. collectDependencies adds the common
 * module's mapper so that its layouts are handled outside this class.
 */
package com.samsung.android.memoryguardian;

import app.ui.binding.AppListLayoutBindingImpl;
import app.ui.binding.CheckableItemBindingImpl;
import app.ui.binding.ChartBindingImpl;
import app.ui.binding.ChartLegendBinding;
import app.ui.binding.EmptyOverlayBinding;
import app.ui.binding.MonitorAltBindingImpl;
import app.ui.binding.MonitorBindingImpl;
import app.ui.binding.ProgressOverlayBinding;
import app.ui.binding.PsiChartBindingImpl;
import app.ui.binding.RamBoosterAltBindingImpl;
import app.ui.binding.RamBoosterBindingImpl;
import app.ui.binding.SearchBarBinding;
import app.ui.binding.SearchViewBinding;
import app.ui.binding.TabbedPagerBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.presentation.home.customize.RamBoosterItemView;
import com.samsung.android.memoryguardian.presentation.home.monitor.LockableScrollView;
import com.samsung.android.memoryguardian.presentation.widget.LockableViewPager;
import com.samsung.android.memoryguardian.presentation.widget.PsiChart;
import com.samsung.android.memoryguardian.presentation.widget.RippleCircle;
import com.samsung.android.utilityapp.common.GGCommonButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an inflated layout root into its generated binding by resource id and root tag. Layouts
 * from library modules are left to the mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Layouts whose screens come in later issues: each issue moves its lines back into the
    // built mapper (src/main/java), and this file keeps what stays out.
    static {
        // b reads these constants back from the same lookup to pick its branch, so a layout that
        // is not added here is never bound by this mapper.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tips, LAYOUT_ACTIVITYTIPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_monitor, LAYOUT_ITEMAPPMONITOR);
    }

    /**
     * The root must carry the exact tag for its layout id; a known id with a wrong or null tag
     * throws instead of returning null.
     */
    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // SparseIntArray.get returns 0 for an id that was never added to the lookup.
        int internalLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        Object tag = view.getTag();
                switch (internalLayoutId) {
                    case LAYOUT_ACTIVITYTIPS: {
                        // Only the exact tag string for this layout is accepted; any other value,
                        // null included, falls through to the exception below.
                        if ("layout/activity_tips_0".equals(tag)) {
                            // The array is sized 6 for slots 0 to 5, which the casts below read;
                            // slot 0 holds the root and is cast to RelativeLayout.
                            Object[] boundViews = ViewDataBinding.Z(view, 6, null, ProgressOverlayBinding.sViewsWithIds);
                            // Each cast fixes the view class a slot must hold, so changing a
                            // view's type in the layout without updating this code throws
                            // ClassCastException here.
                            AppBarLayout appBarLayout = (AppBarLayout) boundViews[1];
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) boundViews[2];
                            TextView firstText = (TextView) boundViews[4];
                            TextView secondText = (TextView) boundViews[5];
                            Toolbar toolbar = (Toolbar) boundViews[3];
                            ProgressOverlayBinding binding = new ProgressOverlayBinding(null, view, 0);
                            // -1L sets every bit, so every binding expression is treated as
                            // changed on the next pass.
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) boundViews[0]).setTag(null);
                            binding.setRootTag(view);
                            // Done last, after the flags are set and the root tag is attached, so
                            // the rebind sees a fully set up binding.
                            binding.invalidateAll();
                            return binding;
                        }
                        // The received tag is included so a mismatched or missing tag shows in the
                        // exception message.
                        throw new IllegalArgumentException("The tag for activity_tips is invalid. Received: " + tag);
                    }
                    case LAYOUT_ITEMAPPMONITOR: {
                        if ("layout/item_app_monitor_0".equals(tag)) {
                            // Seven slots, 0 to 6, for this layout; slot 0 is the
                            // SeslLinearLayoutCompat root.
                            Object[] boundViews = ViewDataBinding.Z(view, 7, null, EmptyOverlayBinding.sViewsWithIds);
                            CardView cardView = (CardView) boundViews[1];
                            CheckBox checkBox = (CheckBox) boundViews[3];
                            ImageView imageView = (ImageView) boundViews[4];
                            LinearLayout linearLayout = (LinearLayout) boundViews[2];
                            TextView firstText = (TextView) boundViews[5];
                            TextView secondText = (TextView) boundViews[6];
                            EmptyOverlayBinding binding = new EmptyOverlayBinding(null, view, 0);
                            binding.dirtyFlags = -1L;
                            ((SeslLinearLayoutCompat) boundViews[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for item_app_monitor is invalid. Received: " + tag);
                    }
                }
        // Reached for any internal id outside the two cases, so callers must handle a null
        // binding.
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 is only an initial size; one mapper is added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Layouts from the common module are resolved by its own mapper, so their ids never need
        // to be added here.
        result.add(new com.samsung.android.utilityapp.common.DataBinderMapperImpl());
        return result;
    }
}
