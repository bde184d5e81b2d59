/*
 * Turns an inflated layout's root view into its generated binding object. A static table maps each
 * layout resource id to a small internal id. getDataBinder looks that id up, checks the root's
 * string tag to pick the exact layout variant, gathers the marked child views with
 * ViewDataBinding.mapBindings, casts them by slot index and passes them to the matching binding
 * constructor. Each binding it builds gets all dirty bits set, is attached to its root view and is
 * invalidated, so its first bind covers every expression. collectDependencies names one further
 * mapper for layouts outside this table.
 */
package com.samsung.android.memoryguardian;

import app.ui.binding.ChartBindingImpl;
import app.ui.binding.ChartLegendBinding;
import app.ui.binding.PsiChartBindingImpl;
import app.ui.binding.RamBoosterAltBindingImpl;
import app.ui.binding.RamBoosterBindingImpl;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.github.mikephil.charting.charts.LineChart;
import com.samsung.android.memoryguardian.presentation.home.customize.RamBoosterItemView;
import com.samsung.android.memoryguardian.presentation.widget.PsiChart;
import com.samsung.android.utilityapp.common.GGCommonButton;
import java.util.ArrayList;
import java.util.List;
import app.ui.binding.TabbedPagerBindingImpl;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.presentation.widget.LockableViewPager;
import app.ui.binding.AppListLayoutBindingImpl;
import app.ui.binding.CheckableItemBindingImpl;
import app.ui.binding.SearchBarBinding;
import app.ui.binding.SearchViewBinding;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.MonitorAltBindingImpl;
import app.ui.binding.MonitorBindingImpl;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.appcompat.widget.SeslProgressBar;
import com.github.mikephil.charting.charts.PieChart;
import com.samsung.android.memoryguardian.presentation.home.monitor.LockableScrollView;
import com.samsung.android.memoryguardian.presentation.widget.RippleCircle;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats any value not above 0 as an unknown layout; giving a layout the value 0
     * would make it unreachable.
     */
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
    /**
     * Filled once in the static block and only read afterwards in this class; a layout id absent
     * from it makes getDataBinder return null.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        // Capacity 11 is for the eleven layouts; the entries for activity_tips and item_app_monitor,
        // which have no screen here, are kept in unbuilt/. Keys are R.layout ids and values are the
        // internal ids used by the switch in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
        // Each put pairs a generated layout resource id with its internal constant; a layout added
        // here without a matching case in the switch also ends with getDataBinder returning null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_excluded_app, LAYOUT_ACTIVITYEXCLUDEDAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_actionbar, LAYOUT_CUSTOMACTIONBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customize, LAYOUT_FRAGMENTCUSTOMIZE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor, LAYOUT_FRAGMENTMONITOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chart_legend, LAYOUT_LAYOUTCHARTLEGEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_psi_chart, LAYOUT_LAYOUTPSICHART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_view, LAYOUT_SEARCHVIEW);
    }

    /**
     * Builds the binding for a single inflated root. A layout id not in the table gives null. A
     * known id with an untagged root throws RuntimeException. A known id whose tag matches no
     * variant throws IllegalArgumentException, naming the tag. Otherwise the method returns a new,
     * fully invalidated binding of the class chosen by the tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: layoutId R.layout.fragment_customize yields 5 and reaches the
        // fragment_customize case. Any id never put in the static block yields 0, fails the check
        // below and falls through to the final return null.
        int internalLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (internalLayoutId > 0) {
            // A data-bound root carries a string tag naming its resource folder and file. Without
            // it the variants cannot be told apart, so a missing tag is an error rather than a
            // null result.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                // Each case accepts only the exact tag strings it lists. fragment_customize and
                // fragment_monitor have one branch per tag, because each variant has its own
                // binding class and its own slot order.
                switch (internalLayoutId) {
                    case LAYOUT_ACTIVITYEXCLUDEDAPP: {
                        if ("layout/activity_excluded_app_0".equals(tag)) {
                            // The slot count must be one more than the highest index read: 13
                            // slots for indices 0 to 12. includedLayouts is passed because slot 2 comes
                            // back as an included SearchBarBinding, not as a view.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 13, AppListLayoutBindingImpl.includedLayouts,
                                    AppListLayoutBindingImpl.viewIds);
                            // Each index is the view's binding slot in this layout file. If a slot
                            // number changes without its cast, the cast throws ClassCastException
                            // here, so slot numbers and types must be changed together with the
                            // layout.
                            AppBarLayout appBarLayout = (AppBarLayout) boundViews[6];
                            Button actionButton = (Button) boundViews[5];
                            Button rightButton = (Button) boundViews[4];
                            LinearLayout bottomBar = (LinearLayout) boundViews[3];
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) boundViews[7];
                            TextView descriptionText = (TextView) boundViews[9];
                            RecyclerView itemList = (RecyclerView) boundViews[11];
                            TextView emptyText = (TextView) boundViews[12];
                            LinearLayout loadingView = (LinearLayout) boundViews[10];
                            SearchBarBinding searchBar = (SearchBarBinding) boundViews[2];
                            Toolbar toolbar = (Toolbar) boundViews[8];
                            // The constructor takes the views as separate arguments in its
                            // declared order; slots 0 and 1 are not passed and only have their
                            // tags cleared below.
                            AppListLayoutBindingImpl binding = new AppListLayoutBindingImpl(null, view, appBarLayout,
                                    actionButton, rightButton, bottomBar, collapsingToolbarLayout, descriptionText,
                                    itemList, emptyText, loadingView, searchBar, toolbar);
                            // -1L sets every bit of the 64-bit dirty mask, so every expression of
                            // this binding counts as changed until it is first evaluated.
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) boundViews[0]).setTag(null);
                            ((LinearLayout) boundViews[1]).setTag(null);
                            // The null check covers the case where slot 2 held no included
                            // binding; when one is there, its container link is set before the
                            // first invalidate.
                            ViewDataBinding includedBinding = binding.searchBar;
                            if (includedBinding != null) {
                                includedBinding.mContainingBinding = binding;
                            }
                            // setRootTag records this binding on the root view, which is what
                            // later lookups of a binding from its view read.
                            binding.setRootTag(view);
                            // Invalidating last means the first rebind runs against a binding
                            // whose views, tags and included links are all already in place.
                            binding.invalidateAll();
                            return binding;
                        }
                        // Reached for a known layout id whose root tag names a folder or file this
                        // case has no branch for.
                        throw new IllegalArgumentException("The tag for activity_excluded_app is invalid. Received: " + tag);
                    }
                    case LAYOUT_ACTIVITYHOME: {
                        if ("layout/activity_home_0".equals(tag)) {
                            // Eight slots, indices 0 to 7, and no included layouts, so every slot
                            // holds a plain view.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 8, null, TabbedPagerBindingImpl.viewIds);
                            AppBarLayout appBarLayout = (AppBarLayout) boundViews[1];
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) boundViews[2];
                            LinearLayout loadingView = (LinearLayout) boundViews[6];
                            ProgressBar progressBar = (ProgressBar) boundViews[7];
                            TabLayout tabLayout = (TabLayout) boundViews[5];
                            Toolbar toolbar = (Toolbar) boundViews[3];
                            LockableViewPager viewPager = (LockableViewPager) boundViews[4];
                            TabbedPagerBindingImpl binding = new TabbedPagerBindingImpl(null, view,
                                    collapsingToolbarLayout, loadingView, tabLayout, toolbar, viewPager);
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) boundViews[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                    }
                    case LAYOUT_CUSTOMACTIONBAR: {
                        if ("layout/custom_actionbar_0".equals(tag)) {
                            // Slot 0 is passed to the constructor as rootLayout, so its tag is
                            // cleared below through that binding field instead of through the
                            // array.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 5, null, CheckableItemBindingImpl.viewIds);
                            RelativeLayout rootLayout = (RelativeLayout) boundViews[0];
                            CheckBox selectAllCheckBox = (CheckBox) boundViews[2];
                            RelativeLayout selectAllLayout = (RelativeLayout) boundViews[1];
                            TextView selectAllText = (TextView) boundViews[3];
                            TextView titleText = (TextView) boundViews[4];
                            CheckableItemBindingImpl binding = new CheckableItemBindingImpl(null, view, rootLayout,
                                    selectAllCheckBox, selectAllLayout, titleText);
                            binding.dirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            // This branch stores the binding under tag key R.id.dataBinding instead of
                            // calling setRootTag. Every branch doing so must use the same key, or
                            // lookups from the view miss it.
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for custom_actionbar is invalid. Received: " + tag);
                    }
                    case LAYOUT_FRAGMENTCUSTOMIZE: {
                        if ("layout/fragment_customize_0".equals(tag)) {
                            // Branch for the default folder, building RamBoosterBindingImpl. The
                            // landscape branch below reads the same eight slots with the same
                            // types but builds RamBoosterAltBindingImpl from its own viewIds
                            // table.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 8, null, RamBoosterBindingImpl.viewIds);
                            GGCommonButton actionButton = (GGCommonButton) boundViews[6];
                            RamBoosterItemView boosterLeft = (RamBoosterItemView) boundViews[2];
                            RamBoosterItemView boosterRight = (RamBoosterItemView) boundViews[3];
                            SeslLinearLayoutCompat itemLayout = (SeslLinearLayoutCompat) boundViews[1];
                            TextView statusText = (TextView) boundViews[5];
                            NestedScrollView scrollView = (NestedScrollView) boundViews[0];
                            RamBoosterItemView boosterCenter = (RamBoosterItemView) boundViews[4];
                            ProgressBar progressBar = (ProgressBar) boundViews[7];
                            RamBoosterBindingImpl binding = new RamBoosterBindingImpl(null, view, actionButton,
                                    boosterLeft, boosterRight, statusText, scrollView, boosterCenter, progressBar);
                            binding.dirtyFlags = -1L;
                            binding.scrollView.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        // Tags starting with layout-land/ come from the landscape resource folder.
                        // The layout id is the same as above, so only the tag decides between the
                        // two binding classes: a root tagged layout-land/fragment_customize_0
                        // misses the first check and lands here.
                        if ("layout-land/fragment_customize_0".equals(tag)) {
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 8, null, RamBoosterAltBindingImpl.viewIds);
                            GGCommonButton actionButton = (GGCommonButton) boundViews[6];
                            RamBoosterItemView boosterLeft = (RamBoosterItemView) boundViews[2];
                            RamBoosterItemView boosterRight = (RamBoosterItemView) boundViews[3];
                            SeslLinearLayoutCompat itemLayout = (SeslLinearLayoutCompat) boundViews[1];
                            TextView statusText = (TextView) boundViews[5];
                            NestedScrollView scrollView = (NestedScrollView) boundViews[0];
                            RamBoosterItemView boosterCenter = (RamBoosterItemView) boundViews[4];
                            ProgressBar progressBar = (ProgressBar) boundViews[7];
                            RamBoosterAltBindingImpl binding = new RamBoosterAltBindingImpl(null, view, actionButton,
                                    boosterLeft, boosterRight, statusText, scrollView, boosterCenter, progressBar);
                            binding.dirtyFlags = -1L;
                            binding.scrollView.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_customize is invalid. Received: " + tag);
                    }
                    case LAYOUT_FRAGMENTHISTORY: {
                        if ("layout/fragment_history_0".equals(tag)) {
                            // Two slots: the scroll view root in 0 and the chart in 1, both handed
                            // to the constructor.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 2, null, PsiChartBindingImpl.viewIds);
                            NestedScrollView scrollView = (NestedScrollView) boundViews[0];
                            PsiChart psiChart = (PsiChart) boundViews[1];
                            PsiChartBindingImpl binding = new PsiChartBindingImpl(null, view, scrollView, psiChart);
                            binding.dirtyFlags = -1L;
                            binding.scrollView.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
                    }
                    case LAYOUT_FRAGMENTMONITOR: {
                        if ("layout/fragment_monitor_0".equals(tag)) {
                            // Default-folder monitor layout with 22 slots, indices 0 to 21. The
                            // landscape branch below shares slots 2 to 10 and 12 to 17 with this
                            // one but differs at slot 1, slot 11 and every slot from 18 on, so
                            // check both branches before changing an index.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 22, null, MonitorBindingImpl.viewIds);
                            ImageView imageStart = (ImageView) boundViews[18];
                            ImageView imageEnd = (ImageView) boundViews[19];
                            GGCommonButton primaryButton = (GGCommonButton) boundViews[9];
                            GGCommonButton secondaryButton = (GGCommonButton) boundViews[16];
                            ImageButton menuButton = (ImageButton) boundViews[20];
                            CardView cardView = (CardView) boundViews[12];
                            CheckBox checkBox = (CheckBox) boundViews[14];
                            FrameLayout frameTop = (FrameLayout) boundViews[8];
                            FrameLayout frameBottom = (FrameLayout) boundViews[10];
                            LinearLayout contentLayout = (LinearLayout) boundViews[2];
                            RelativeLayout bottomRow = (RelativeLayout) boundViews[13];
                            SeslProgressBar progressBar = (SeslProgressBar) boundViews[21];
                            TextView statusText = (TextView) boundViews[11];
                            RippleCircle rippleCircle = (RippleCircle) boundViews[4];
                            RecyclerView recentList = (RecyclerView) boundViews[7];
                            RecyclerView topList = (RecyclerView) boundViews[17];
                            LockableScrollView scrollView = (LockableScrollView) boundViews[1];
                            PieChart pieChart = (PieChart) boundViews[3];
                            ImageView iconView = (ImageView) boundViews[5];
                            TextView valueText = (TextView) boundViews[6];
                            TextView captionText = (TextView) boundViews[15];
                            // Argument order must match the constructor exactly. Several
                            // neighbours share a type: two GGCommonButtons, two FrameLayouts, two
                            // RecyclerViews and three TextViews. Swapping any pair still compiles
                            // but binds the wrong view.
                            MonitorBindingImpl binding = new MonitorBindingImpl(null, view, primaryButton, secondaryButton,
                                    menuButton, cardView, checkBox, frameTop, frameBottom, bottomRow,
                                    progressBar, statusText, rippleCircle, recentList, topList, scrollView, pieChart,
                                    iconView, valueText, captionText);
                            // Slot 0 is the root itself (the _0 ending of its tag), so clearing
                            // its tag removes the layout/fragment_monitor_0 marker after that
                            // marker has picked this branch.
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) boundViews[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        if ("layout-land/fragment_monitor_0".equals(tag)) {
                            // The landscape tree has an extra ScrollView at index 1 and so needs
                            // 23 slots. The lockable scroll view moves to 11, the status text to
                            // 18, the images to 19 and 20, the menu button to 21 and the progress
                            // bar to 22. Indices must not be copied between the two variants.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 23, null, MonitorAltBindingImpl.viewIds);
                            ImageView imageStart = (ImageView) boundViews[19];
                            ImageView imageEnd = (ImageView) boundViews[20];
                            GGCommonButton primaryButton = (GGCommonButton) boundViews[9];
                            GGCommonButton secondaryButton = (GGCommonButton) boundViews[16];
                            ImageButton menuButton = (ImageButton) boundViews[21];
                            CardView cardView = (CardView) boundViews[12];
                            CheckBox checkBox = (CheckBox) boundViews[14];
                            FrameLayout frameTop = (FrameLayout) boundViews[8];
                            FrameLayout frameBottom = (FrameLayout) boundViews[10];
                            ScrollView outerScrollView = (ScrollView) boundViews[1];
                            LinearLayout contentLayout = (LinearLayout) boundViews[2];
                            RelativeLayout bottomRow = (RelativeLayout) boundViews[13];
                            SeslProgressBar progressBar = (SeslProgressBar) boundViews[22];
                            TextView statusText = (TextView) boundViews[18];
                            RippleCircle rippleCircle = (RippleCircle) boundViews[4];
                            RecyclerView recentList = (RecyclerView) boundViews[7];
                            RecyclerView topList = (RecyclerView) boundViews[17];
                            LockableScrollView scrollView = (LockableScrollView) boundViews[11];
                            PieChart pieChart = (PieChart) boundViews[3];
                            ImageView iconView = (ImageView) boundViews[5];
                            TextView valueText = (TextView) boundViews[6];
                            TextView captionText = (TextView) boundViews[15];
                            MonitorAltBindingImpl binding = new MonitorAltBindingImpl(null, view, primaryButton,
                                    secondaryButton, menuButton, cardView, checkBox, frameTop, frameBottom,
                                    bottomRow, progressBar, statusText, rippleCircle, recentList, topList,
                                    scrollView, pieChart, iconView, valueText, captionText);
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) boundViews[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_monitor is invalid. Received: " + tag);
                    }
                    case LAYOUT_LAYOUTCHARTLEGEND: {
                        if ("layout/layout_chart_legend_0".equals(tag)) {
                            // Only the root is mapped: one slot, no included layouts and no id
                            // table, so index 0 is the legend LinearLayout itself.
                            LinearLayout legendLayout = (LinearLayout) ViewDataBinding.mapBindings(view, 1, null, null)[0];
                            ChartLegendBinding binding = new ChartLegendBinding(null, view, legendLayout);
                            binding.dirtyFlags = -1L;
                            binding.legendLayout.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for layout_chart_legend is invalid. Received: " + tag);
                    }
                    case LAYOUT_LAYOUTPSICHART: {
                        if ("layout/layout_psi_chart_0".equals(tag)) {
                            // Passing includedLayouts makes slot 1 come back as a
                            // ChartLegendBinding built for the included legend rather than as a
                            // view; casting that slot to a View type would fail.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 6, ChartBindingImpl.includedLayouts,
                                    ChartBindingImpl.viewIds);
                            FrameLayout chartFrame = (FrameLayout) boundViews[3];
                            ChartLegendBinding legend = (ChartLegendBinding) boundViews[1];
                            LineChart lineChart = (LineChart) boundViews[4];
                            TextView lineChartText = (TextView) boundViews[5];
                            TextView titleText = (TextView) boundViews[2];
                            ChartBindingImpl binding = new ChartBindingImpl(null, view, legend, lineChart, titleText);
                            binding.dirtyFlags = -1L;
                            // Links the legend binding back to this one, so that its rebind
                            // requests go through this binding.
                            ViewDataBinding includedBinding = binding.legend;
                            if (includedBinding != null) {
                                includedBinding.mContainingBinding = binding;
                            }
                            ((LinearLayout) boundViews[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for layout_psi_chart is invalid. Received: " + tag);
                    }
                    case LAYOUT_SEARCHVIEW: {
                        if ("layout/search_view_0".equals(tag)) {
                            // Four slots: the card root in 0, then the text field and the two
                            // image buttons. As in the other branches that skip setRootTag, the
                            // binding is stored under the keyed tag R.id.dataBinding, which leaves
                            // the view's plain tag untouched.
                            Object[] boundViews = ViewDataBinding.mapBindings(view, 4, null, SearchViewBinding.viewIds);
                            ImageButton clearButton = (ImageButton) boundViews[3];
                            CardView cardView = (CardView) boundViews[0];
                            EditText searchText = (EditText) boundViews[1];
                            ImageButton voiceButton = (ImageButton) boundViews[2];
                            SearchViewBinding binding = new SearchViewBinding(null, view, clearButton, cardView,
                                    searchText, voiceButton);
                            binding.dirtyFlags = -1L;
                            binding.cardView.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for search_view is invalid. Received: " + tag);
                    }
                }
            }
        }
        // Reached when the lookup gave 0, meaning the layout id is not in the table, or when the
        // internal id has no case in the switch; every case either returns a binding or throws.
        return null;
    }

    /**
     * Array form, for layouts whose root is made of several views. An empty array returns null.
     * For a layout in the table it only checks that the first view is tagged, throwing
     * RuntimeException if not; every other path returns null, so none of these layouts gets a
     * binding from a view array.
     */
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
        // A new list is built on each call and holds one mapper, from the data binding library's
        // base adapters module, so layouts and ids defined there can also be resolved alongside
        // this table.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
