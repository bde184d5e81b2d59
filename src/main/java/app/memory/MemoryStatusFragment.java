/*
 * Shows device memory split into categories as a 270-degree pie chart, with a filterable list of
 * processes the user can select and clean. updateData pushes category sizes and the process list
 * into the chart, the legend and both adapters, then selectCategory refilters the list and writes
 * the center title and the used/total text. Shared state lives in MonitorViewModel: state 0 is
 * idle, 1 shows the cleaned state, 2 is busy and 3 is cleaning, while selectedIndex, memoryMap and
 * visibleProcesses carry data across pause, resume and detach. onResume picks a path from that
 * state, either reloading through observeViewModel or redrawing from cached data, and
 * startCleaning launches a coroutine with the chosen processes and animates the list away.
 */
package app.memory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.presentation.home.monitor.MonitorViewModel;
import com.samsung.android.memoryguardian.presentation.widget.RippleCircle;
import com.samsung.android.widget.SemTipPopup;

import app.databinding.shared.Analytics;
import app.ui.binding.MonitorBinding;
import app.excluded.listener.AdapterFilter;
import app.excluded.listener.MultiTaskRunnable;
import listeners.StateObserver;
import prefs.PreferenceUtils;
import scheduler.ChartSelectListener;
import torberia.DeviceMemory;
import torberia.TorbeRiaDatabase;
import app.util.AppInfoUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.samsung.android.memoryguardian.presentation.home.MemoryGuardianHomeActivity;

/**
 * The host must be an AppCompatActivity, because onAttach casts the context. homeController and
 * homeActivity must be set before onResume, updateData or setCleaningMode run, since those methods
 * dereference them without a null check.
 */
public class MemoryStatusFragment extends HiltFragmentBase implements View.OnClickListener {
    /**
     * Order in which categories become pie slices and legend entries: 1, 2 and 3 first, then 0,
     * which is the only one given the free-memory color in the fallback palette.
     */
    public static final int[] categoryOrder;
    /**
     * Maps categories 1 to 3 to the preference key that records whether that category's tip may
     * still be shown. Other categories have no key here.
     */
    public static final CacheMap tipPrefKeys;
    /**
     * Action text color resource for each of categories 1 to 3 in the tip popup. There is no entry
     * for -1.
     */
    public static final CacheMap tipTextColors;
    /**
     * Host screen whose setSearchEnabled is toggled in onResume, on for the idle path and off for
     * the cleaned state.
     */
    public MemoryGuardianHomeActivity homeController;
    public AppCompatActivity activity;
    /**
     * Gives access to the host's loading view, which updateData and onResume hide, and to
     * setActive, which setCleaningMode calls.
     */
    public MemoryGuardianHomeActivity homeActivity;
    public MonitorBinding binding;
    /**
     * Main-thread handler that receives the delayed messages 1001 and 1004 and the posted runnable
     * from onResume. onDetach clears everything queued on it.
     */
    public final ScrollHandler handler = new ScrollHandler(this, Looper.getMainLooper(), 0);
    /**
     * Fallback palette with one color per categoryOrder entry, in that order. onCreateView fills
     * it while the binding is first created, and updateData uses it when pieEnabled is false.
     */
    public final ArrayList pieColors = new ArrayList<>();
    /**
     * A single full slice in the free-memory color with no value text. showEmptyState sets it on
     * the chart.
     */
    public PieData pieData;
    public SearchableProcessAdapter processAdapter;
    public SemTipPopup tipPopup;
    public MonitorViewModel viewModel;
    public TopProcessAdapter usageAdapter;
    public ColorLegendAdapter legendAdapter;
    /**
     * Written by selectCategory from its animate argument, which updateData passes as true only
     * for fresh data.
     */
    public boolean animateUpdates;
    /**
     * Cleared once any category size arrives negative, and no code in this class sets it back to
     * true. While it is false, slices use pieColors without slice spacing, setCleaningMode keeps
     * tap highlighting off, and showSmartTip may show the total-used tip.
     */
    public boolean pieEnabled = true;
    public boolean tipAllowed = true;
    /**
     * Forces the next onResume to reload through observeViewModel. onClick sets it, and so does
     * the key_start_excluded argument. It is cleared at the end of the idle path in onResume.
     */
    public boolean excludedAppsPending;

    static {
        // By these resource names, categories 1, 2 and 3 are system, running and cached memory.
        // Category 0 is free memory, and -1 is used in selectCategory and showSmartTip for total
        // used memory.
        tipTextColors = new CacheMap();
        tipTextColors.put(1, Integer.valueOf(R.color.status_tip_action_system));
        tipTextColors.put(2, Integer.valueOf(R.color.status_tip_action_running));
        tipTextColors.put(3, Integer.valueOf(R.color.status_tip_action_cached));
        tipPrefKeys = new CacheMap();
        tipPrefKeys.put(1, "pref_key_system_tip");
        tipPrefKeys.put(2, "pref_key_running_tip");
        tipPrefKeys.put(3, "pref_key_cached_tip");
        categoryOrder = new int[]{1, 2, 3, 0};
    }

    /**
     * Static, so listeners can call it with the fragment. All checks run before any popup work,
     * and any failed check returns silently.
     */
    public static void showSmartTip(MemoryStatusFragment fragment) {
        // Only the first page shows tips. Category 0 never gets a tip, and the total-used category
        // (-1) gets one only after pieEnabled has been turned off.
        if (fragment.viewModel.position != 0 || fragment.viewModel.getTipCategory() == 0 || (fragment.viewModel.getTipCategory() == -1 && fragment.pieEnabled)) {
            return;
        }
        if (fragment.activity == null) {
            return;
        }
        // Example: root at window y 100 with height 800. An icon top at 950 or at 90 returns
        // early, while 500 goes on. Horizontally, only the icon's left edge against the root's
        // right edge is tested.
        int[] iconLocation = new int[2];
        int[] rootLocation = new int[2];
        View view = fragment.binding.getRoot();
        view.getLocationInWindow(rootLocation);
        fragment.binding.iconView.getLocationInWindow(iconLocation);
        // The tip is only shown while the icon lies inside the root view
        if (iconLocation[0] > view.getWidth() + rootLocation[0] || iconLocation[1] > view.getHeight() + rootLocation[1] || iconLocation[1] < rootLocation[1]) {
            return;
        }
        if (!fragment.tipAllowed) {
            return;
        }
        // A key with no stored value counts as enabled, so each category's tip keeps being offered
        // until disableSmartTip writes false for it.
        if (!PreferenceUtils.getPreferences(fragment.activity).getBoolean((String) tipPrefKeys.get(fragment.viewModel.selectedIndex), true)) {
            LogUtils.debug("MemoryGuardian", "showSmartTip " + fragment.viewModel.getTipCategory() + " disabled");
            return;
        }
        // The popup is created once and reused until onStop or dismissSmartTip sets it back to
        // null.
        if (fragment.tipPopup == null) {
            // The popup is anchored on the pie chart. Its action button uses the turn-off string,
            // and its click goes to the shared listener with code 3.
            fragment.tipPopup = new SemTipPopup(fragment.binding.pieChart);
            fragment.tipPopup.setAction(fragment.activity.getText(R.string.status_tip_turn_off), new MainActionClickListener(fragment, 3));
        }
        int[] iconScreenLocation = new int[2];
        fragment.binding.iconView.getLocationOnScreen(iconScreenLocation);
        // The message is picked by tip category: 3, 2 and 1 each have their own string, and any
        // other value reaching here, which can only be -1, uses the used-memory string.
        fragment.tipPopup.setMessage(fragment.activity.getString(fragment.viewModel.getTipCategory() == 3 ? R.string.status_tip_cached : fragment.viewModel.getTipCategory() == 2 ? R.string.status_tip_running : fragment.viewModel.getTipCategory() == 1 ? R.string.status_tip_system : R.string.status_tip_used));
        // The target is the icon's top-right corner in screen coordinates, while the visibility
        // test above used window coordinates.
        fragment.tipPopup.setTargetPosition(iconScreenLocation[0] + fragment.binding.iconView.getWidth(), iconScreenLocation[1]);
        // Colors are set only for a real category, because -1 has no entry in tipTextColors and
        // unboxing the missing value would throw.
        if (fragment.viewModel.getTipCategory() != -1) {
            fragment.tipPopup.setBackgroundColor(fragment.activity.getColor(DeviceMemory.getCategoryColor(fragment.viewModel.getTipCategory())));
            fragment.tipPopup.setActionTextColor(fragment.activity.getColor(((Integer) tipTextColors.get(fragment.viewModel.getTipCategory())).intValue()));
        }
        // The expanded flag comes from the view model, so an expanded tip reopens expanded after
        // onStop rebuilt it.
        fragment.tipPopup.setExpanded(fragment.viewModel.isTipExpanded());
        try {
            // Showing is skipped for a finishing or destroyed activity. Any exception from the
            // show path is logged and not rethrown, so the listener below is still set.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
                // The first pass with tipVisible off only turns it on and shows nothing. The tip
                // appears on a later call.
                if (fragment.viewModel.isTipVisible()) {
                    fragment.tipPopup.show(1);
                } else {
                    fragment.viewModel.setTipVisible(true);
                }
            }
        } catch (Exception e) {
            LogUtils.error("MemoryGuardian", "Exception " + e.getMessage());
        }
        // The state listener is set again on every call that gets this far, including the first
        // pass that only turned tipVisible on.
        fragment.tipPopup.setOnStateChangeListener(new TipStateListener(fragment));
    }

    /**
     * Requires tipPopup to be non-null. It stores false under the key of selectedIndex, so
     * showSmartTip returns early for that category from then on. apply writes the preference in
     * the background.
     */
    public static void disableSmartTip(MemoryStatusFragment fragment) {
        fragment.tipPopup.dismiss(false);
        SharedPreferences.Editor editor = PreferenceUtils.getPreferences(fragment.activity).edit();
        editor.putBoolean((String) tipPrefKeys.get(fragment.viewModel.selectedIndex), false);
        editor.apply();
    }

    /**
     * Builds the view once. A later call while binding is already set returns the same root
     * without running the setup again, and the call returns null when no activity is attached.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.activity != null) {
            if (this.binding == null) {
                this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_monitor, container, false);
                // The chart shows only slices: no entry labels, legend, description or rotation.
                // Center text stays off until setCenterText turns it on.
                this.binding.pieChart.setHoleColor(Color.TRANSPARENT);
                this.binding.pieChart.setRotationEnabled(false);
                this.binding.pieChart.getDescription().setEnabled(false);
                PieChart pieChartView = this.binding.pieChart;
                pieChartView.setExtraLeftOffset(5.0f);
                pieChartView.setExtraTopOffset(5.0f);
                pieChartView.setExtraRightOffset(5.0f);
                pieChartView.setExtraBottomOffset(5.0f);
                this.binding.pieChart.setDrawHoleEnabled(true);
                this.binding.pieChart.setDrawSlicesUnderHole(false);
                this.binding.pieChart.setDrawEntryLabels(false);
                this.binding.pieChart.setDrawCenterText(false);
                this.binding.pieChart.setTransparentCircleColor(this.activity.getColor(R.color.status_pie_ring));
                this.binding.pieChart.setTransparentCircleAlpha(110);
                // The hole covers 85 percent of the radius and the translucent ring reaches 90
                // percent, so only a thin band of each slice is visible.
                this.binding.pieChart.setHoleRadius(85.0f);
                this.binding.pieChart.setTransparentCircleRadius(90.0f);
                this.binding.pieChart.getLegend().setEnabled(false);
                // With a 270-degree sweep starting at 135 degrees, the arc ends at 45 degrees and
                // leaves a 90-degree gap between 45 and 135. onStart sets the same sweep again on
                // every start.
                this.binding.pieChart.setMaxAngle(270.0f);
                this.binding.pieChart.setRotationAngle(135.0f);
                // One fallback color per category in categoryOrder order. Index 3 (category 0)
                // gets the free-memory color, and the other three share the used color.
                for (int category : categoryOrder) {
                    if (category == 0) {
                        this.pieColors.add(Integer.valueOf(this.activity.getColor(R.color.chart_free_memory_2)));
                    } else {
                        this.pieColors.add(Integer.valueOf(this.activity.getColor(R.color.status_pie_used)));
                    }
                }
                // The view model must exist before its unselectedIndices is handed to the adapter
                // below.
                this.viewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
                this.binding.topList.setLayoutManager(new LinearLayoutManager(this.activity));
                this.binding.topList.setNestedScrollingEnabled(false);
                // With key_enable_search set, the card is hidden. getArguments must be non-null
                // here and in onResume, since neither call is checked.
                if (getArguments().getBoolean("key_enable_search", false)) {
                    this.binding.cardView.setVisibility(View.GONE);
                }
                // Both adapter lists start as the same empty list and searchText starts empty, so
                // the first filter run in selectCategory applies no text.
                ArrayList processList = new ArrayList();
                SearchableProcessAdapter processAdapter = new SearchableProcessAdapter();
                processAdapter.context = this.activity;
                processAdapter.allProcesses = processList;
                processAdapter.visibleProcesses = processList;
                processAdapter.searchText = "";
                processAdapter.selectable = true;
                processAdapter.highlightColor = this.activity.getResources().getColor(R.color.excluded_highlight, null);
                processAdapter.highlighter = new TorbeRiaDatabase();
                this.processAdapter = processAdapter;
                // The adapter keeps a back reference to this fragment.
                processAdapter.fragment = this;
                this.binding.topList.setAdapter(this.processAdapter);
                // Indices that onDetach saved. updateData applies them once to the next process
                // list and then clears them.
                this.processAdapter.unselectedIndices = this.viewModel.unselectedIndices;
                // Holds the processes shown during a clean. Its item count drives
                // scheduleSizeUpdate, and updateData and startCleaning refill it.
                TopProcessAdapter usageAdapter = new TopProcessAdapter();
                usageAdapter.processes = new ArrayList();
                usageAdapter.context = this.activity;
                this.usageAdapter = usageAdapter;
                this.binding.recentList.setLayoutManager(new GridLayoutManager(this.activity, 2));
                // The legend starts empty. colorNames is the key array of colorMap and must be
                // rebuilt each time the map is replaced, as updateData does.
                HashMap colorMap = new HashMap();
                ColorLegendAdapter legendAdapter = new ColorLegendAdapter();
                legendAdapter.context = this.activity;
                legendAdapter.colorMap = colorMap;
                legendAdapter.colorNames = (String[]) colorMap.keySet().toArray(new String[0]);
                this.legendAdapter = legendAdapter;
                this.binding.recentList.setAdapter(legendAdapter);
                // The bottom frame starts hidden. showEmptyState runs its animations only while
                // the frame is still GONE.
                this.binding.frameBottom.setVisibility(View.GONE);
                // Placeholder data: a single 100-unit entry in the free color with no drawn
                // values. It is kept in pieData for showEmptyState rather than set on the chart
                // now.
                ArrayList placeholderEntries = new ArrayList();
                placeholderEntries.add(new PieEntry(100.0f));
                PieDataSet pieDataSet = new PieDataSet(placeholderEntries, "");
                int[] colors = {this.activity.getColor(R.color.chart_free_memory_2)};
                pieDataSet.setColors(colors);
                pieDataSet.setDrawValues(false);
                this.pieData = new PieData(pieDataSet);
                this.binding.secondaryButton.setOnClickListener(this);
                this.binding.pieChart.setHighlightPerTapEnabled(true);
                // Slice taps go to ChartSelectListener. setCleaningMode later turns tap
                // highlighting off while busy or when pieEnabled is false.
                this.binding.pieChart.setOnChartValueSelectedListener(new ChartSelectListener(8, this));
                // The primary button, the select-all check box, the menu button and the tip action
                // share MainActionClickListener and are told apart by codes 0, 1, 2 and 3.
                this.binding.primaryButton.setOnClickListener(new MainActionClickListener(this, 0));
                this.binding.checkBox.setOnClickListener(new MainActionClickListener(this, 1));
                this.binding.scrollView.setOnScrollChangeListener(new ScrollChangeListener(0, this));
                this.binding.menuButton.setOnClickListener(new MainActionClickListener(this, 2));
            }
            return this.binding.getRoot();
        }
        return null;
    }

    /**
     * Runs after the view is destroyed, so it reads only the adapter and the view model, never the
     * binding.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        // Passing null removes every callback and message, so no queued 1001, 1004 or posted
        // runnable runs after detach.
        this.handler.removeCallbacksAndMessages(null);
        // From here on, the methods that need a Context find activity null and skip that work.
        this.activity = null;
        SearchableProcessAdapter processAdapter = this.processAdapter;
        ArrayList unselectedIndices = new ArrayList();
        // Saves the positions of system processes that are not selected. The view model keeps
        // them for the next process list.
        for (int i = 0; i < processAdapter.allProcesses.size(); i++) {
            ProcessInfo processInfo = (ProcessInfo) processAdapter.allProcesses.get(i);
            // Positions, not process identities, are stored. updateData unchecks whatever sits at
            // those positions in the next list, so saved [2] unchecks the third process of that
            // list.
            if (processInfo.isCleanable && !processInfo.isSelected) {
                unselectedIndices.add(Integer.valueOf(i));
            }
        }
        this.viewModel.unselectedIndices = unselectedIndices;
    }

    @Override
    public final void onStop() {
        super.onStop();
        SemTipPopup semTipPopup = this.tipPopup;
        if (semTipPopup != null) {
            // Records whether the tip was on screen, so the next show follows it.
            this.viewModel.setTipVisible(semTipPopup.isShowing());
            // The expanded flag is read before dismiss and written back after, so dismissing the tip
            // leaves it unchanged.
            boolean expanded = this.viewModel.isTipExpanded();
            this.tipPopup.dismiss(false);
            this.tipPopup = null;
            this.viewModel.setTipExpanded(expanded);
        }
    }

    /**
     * The cast throws ClassCastException for any other host. The reference lives until onDetach
     * sets it to null.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.binding.pieChart.setMaxAngle(270.0f);
    }

    /**
     * Branches on viewModel.state: 1 shows the cleaned state with search off, 3 may restart the
     * clean, and any other value runs the idle path below.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The argument is consumed once. Removing it keeps later resumes from forcing another
        // reload.
        if (getArguments().getBoolean("key_start_excluded", false)) {
            this.excludedAppsPending = true;
            getArguments().remove("key_start_excluded");
        }
        // The argument check runs before the activity check, so the pending flag survives a resume
        // that returns early here.
        if (this.activity == null) {
            LogUtils.error("MemoryGuardian", "Context is NULL");
            return;
        }
        int state = this.viewModel.state;
        if (state == 1) {
            this.homeActivity.binding.loadingView.setVisibility(View.GONE);
            this.homeController.setSearchEnabled(false);
            showEmptyState();
            return;
        }
        // State 3 means a clean was under way at onPause, which stored its processes in
        // viewModel.visibleProcesses. The clean restarts only while the primary button is enabled.
        if (state == 3) {
            this.homeActivity.binding.loadingView.setVisibility(View.GONE);
            if (this.binding.primaryButton.isEnabled()) {
                startCleaning(this.viewModel.visibleProcesses);
                return;
            }
            return;
        }
        // setCleaningMode(true) disables the controls and sets state 2. The next line puts the
        // state back to 0 while the controls stay disabled.
        setCleaningMode(true);
        this.viewModel.state = 0;
        this.binding.topList.setAdapter(this.processAdapter);
        this.homeController.setSearchEnabled(true);
        // Reloads when either cached collection is empty or the excluded-apps screen may have
        // changed the set. Otherwise a runnable is posted to the main looper with the cached data,
        // and the controls come back at once.
        if (this.viewModel.processList.isEmpty() || this.viewModel.memoryMap.isEmpty() || this.excludedAppsPending) {
            observeViewModel();
        } else {
            this.handler.post(new MultiTaskRunnable(1, this));
            setCleaningMode(false);
        }
        this.excludedAppsPending = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        MonitorBinding monitorBinding = this.binding;
        if (monitorBinding != null) {
            // Passing false clears the chart highlight without calling the value-selected
            // listener.
            monitorBinding.pieChart.highlightValue(null, false);
        }
        // While cleaning, this keeps the processes still shown and their selected usage, so
        // onResume can restart the clean from them.
        if (this.viewModel.state == 3) {
            this.viewModel.visibleProcesses = this.usageAdapter.processes;
            long usage = 0;
            for (ProcessInfo processInfo : (ArrayList<ProcessInfo>) this.usageAdapter.processes) {
                if (processInfo.isSelected) {
                    usage += processInfo.getUsage(this.viewModel.selectedIndex);
                }
            }
            this.viewModel.selectedSize = usage;
        }
    }

    /**
     * Returns true when at least one visible process is cleanable, and false for an empty visible
     * list. The temporary list only serves that emptiness test.
     */
    public final boolean hasExcludableApps() {
        SearchableProcessAdapter processAdapter = this.processAdapter;
        ArrayList cleanableProcesses = new ArrayList();
        for (int i = 0; i < processAdapter.visibleProcesses.size(); i++) {
            ProcessInfo processInfo = (ProcessInfo) processAdapter.visibleProcesses.get(i);
            if (processInfo.isCleanable) {
                cleanableProcesses.add(processInfo);
            }
        }
        return !cleanableProcesses.isEmpty();
    }

    /**
     * Switches to the finished look: the title goes in the chart center, the placeholder arc is
     * drawn, both value texts are emptied, and the ripple is stopped and hidden. The card then
     * fades out over 400 ms, followed by the bottom frame fading in.
     */
    public final void showEmptyState() {
        Context context = this.activity;
        if (context != null) {
            setCenterText(context.getString(R.string.status_cleaned));
        }
        // Dropping the saved highlight keeps updateData from reapplying a slice index from the old
        // data.
        this.viewModel.savedHighlight = null;
        this.binding.cardView.setVisibility(View.GONE);
        this.binding.primaryButton.setVisibility(View.INVISIBLE);
        this.binding.valueText.setText("");
        this.binding.rippleCircle.setText("");
        this.binding.pieChart.setData(this.pieData);
        RippleCircle rippleCircle = this.binding.rippleCircle;
        // end jumps each ripple animator to its final value before the flag is cleared, so a later
        // start begins fresh.
        if (rippleCircle.animating) {
            rippleCircle.animatorSet.end();
            rippleCircle.animating = false;
        }
        this.binding.rippleCircle.setVisibility(View.GONE);
        this.binding.pieChart.setVisibility(View.VISIBLE);
        // The value counts from 255 down to 0. The update listener is given the card's current
        // background color to work from.
        ValueAnimator cardFade = ValueAnimator.ofInt(255, 0);
        cardFade.setDuration(400L);
        cardFade.addUpdateListener(new AnimationUpdateListener(this, 0, this.binding.cardView.getCardBackgroundColor()));
        cardFade.addListener(new ChartAnimatorListener(this, 2));
        // 8 is View.GONE. cardFade is started only inside this set, so when the bottom frame is
        // already visible neither fade runs.
        if (this.binding.frameBottom.getVisibility() == 8) {
            ObjectAnimator bottomFadeIn = ObjectAnimator.ofFloat(this.binding.frameBottom, View.ALPHA.getName(), 0.0f, 1.0f);
            bottomFadeIn.setInterpolator(new LinearInterpolator());
            bottomFadeIn.setDuration(400L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(cardFade).before(bottomFadeIn);
            animatorSet.start();
        }
    }

    /**
     * Unlike onStop, it leaves the view model's visible and expanded flags as they are. The next
     * showSmartTip builds a new popup.
     */
    public final void dismissSmartTip() {
        SemTipPopup semTipPopup = this.tipPopup;
        if (semTipPopup != null) {
            semTipPopup.dismiss(false);
            this.tipPopup = null;
        }
    }

    /**
     * Recomputes the clean button from the checked processes for the selected category, then sets
     * the box. setChecked does not fire the box's click listener, so this does not loop.
     */
    public final void updateSelectAll(boolean checked) {
        updateCleanButton(this.viewModel.selectedIndex, this.processAdapter.getCheckedProcesses());
        this.binding.checkBox.setChecked(checked);
    }

    public final void scheduleSizeUpdate() {
        // While getItemCount() is positive, the ripple text shows the matching share of the stored
        // usage. That text is refreshed through message 1001 every 400 ms.
        if (this.usageAdapter.getItemCount() > 0) {
            TopProcessAdapter usageAdapter = this.usageAdapter;
            // Integer math. With getItemCount() = 3 and visibleCount = 4, percent is 75. A
            // selectedSize of 1,000,050 gives 10,000 * 75 = 750,000, because the division by
            // 100 runs first and drops the remainder.
            int percent = usageAdapter.visibleCount == 0 ? 0 : usageAdapter.getItemCount() * 100 / usageAdapter.visibleCount;
            this.binding.rippleCircle.setText(AppInfoUtils.formatFileSize(this.activity, (this.viewModel.selectedSize / 100) * percent));
            // Removing any pending 1001 first keeps at most one in the queue, so rapid calls merge
            // into a single refresh 400 ms after the last one.
            this.handler.removeMessages(1001);
            this.handler.sendEmptyMessageDelayed(1001, 400L);
            return;
        }
        // When getItemCount() reaches zero during a clean, the empty state replaces the chart.
        if (this.viewModel.state == 3) {
            showEmptyState();
        }
    }

    /**
     * Needs a non-null activity for the text color. Callers check this first. The text is
     * upper-cased, 1.7 times larger and bold.
     */
    public final void setCenterText(String text) {
        // toUpperCase uses the default locale. All three spans cover the whole string.
        String upperCase = text.toUpperCase();
        SpannableString spannableString = new SpannableString(upperCase);
        spannableString.setSpan(new RelativeSizeSpan(1.7f), 0, upperCase.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, upperCase.length(), 0);
        this.binding.pieChart.setCenterText(spannableString);
        this.binding.pieChart.setCenterTextColor(this.activity.getColor(R.color.status_center_text));
        this.binding.pieChart.setDrawCenterText(true);
        // invalidate redraws the chart so the new center text shows without setting new data.
        this.binding.pieChart.invalidate();
    }

    /**
     * An empty process list keeps the adapter's current lists. If cachedData is false, the
     * checked processes and the selected count are taken from the adapter again.
     */
    public final void updateData(HashMap memoryByCategory, ArrayList processes, boolean cachedData) {
        int analyticsKey;
        if (!processes.isEmpty()) {
            SearchableProcessAdapter processAdapter = this.processAdapter;
            LogUtils.info("MemoryGuardian", " updateData processInfoList.size = " + processes.size());
            // Saved positions from onDetach are applied once. Indices past the end of the new list
            // are skipped, and the field is cleared so later lists are left alone. Example: saved
            // [1, 5] with 3 processes unchecks only the second one.
            ArrayList savedIndices = processAdapter.unselectedIndices;
            if (savedIndices != null) {
                for (Integer index : (ArrayList<Integer>) savedIndices) {
                    if (index.intValue() < processes.size()) {
                        ((ProcessInfo) processes.get(index.intValue())).isSelected = false;
                    }
                }
                processAdapter.unselectedIndices = null;
            }
            // Both lists point at the same new list, and selectCategory later refilters from it.
            processAdapter.allProcesses = processes;
            processAdapter.visibleProcesses = processes;
        }
        // With cachedData true, the view model's earlier visibleProcesses and count are reused
        // unchanged.
        if (!cachedData) {
            this.viewModel.visibleProcesses = this.processAdapter.getCheckedProcesses();
            this.viewModel.count = this.processAdapter.getCleanableProcesses().size();
        }
        TopProcessAdapter usageAdapter = this.usageAdapter;
        MonitorViewModel monitorViewModel = this.viewModel;
        // The usage adapter is updated even while detached. Everything after this needs a Context.
        usageAdapter.setProcesses(monitorViewModel.count, monitorViewModel.visibleProcesses);
        if (this.activity == null) {
            return;
        }
        ArrayList entries = new ArrayList();
        ArrayList colors = new ArrayList();
        HashMap legend = new HashMap();
        // Entries follow categoryOrder, so slice 0 is category 1 and the last slice is category 0.
        // A category missing from the map adds no slice and shifts the later indices, which the
        // saved-highlight check below depends on.
        for (int category : categoryOrder) {
            Long size = (Long) memoryByCategory.get(Integer.valueOf(category));
            if (size != null) {
                // A negative size is drawn as 0 and turns pieEnabled off, which switches this and
                // every later update to the fallback palette.
                if (size.longValue() < 0) {
                    size = 0L;
                    this.pieEnabled = false;
                }
                long sizeValue = size.longValue();
                PieEntry pieEntry = new PieEntry(sizeValue);
                pieEntry.setData(Integer.valueOf(category));
                entries.add(pieEntry);
                colors.add(Integer.valueOf(this.activity.getColor(DeviceMemory.getCategoryColor(category))));
                // Legend keys are the formatted label strings and values are the category numbers.
                // The legend's order follows HashMap iteration, not categoryOrder.
                legend.put(String.format(this.activity.getString(R.string.status_legend_format), this.activity.getString(DeviceMemory.categoryNames.get(Integer.valueOf(category)).intValue()), AppInfoUtils.formatFileSize(this.activity, sizeValue)), Integer.valueOf(category));
                if (category == 0) {
                    analyticsKey = R.string.analytics_status_free;
                } else if (category == 1) {
                    analyticsKey = R.string.analytics_status_system;
                } else if (category == 2) {
                    analyticsKey = R.string.analytics_status_running;
                } else if (category == 3) {
                    analyticsKey = R.string.analytics_status_cached;
                } else {
                    analyticsKey = -1;
                }
                if (analyticsKey != -1) {
                    // Sizes are logged in whole MiB, since 1048576 is 1024 * 1024: 3,221,225,472
                    // bytes logs as 3072.
                    Analytics.analyticsHelper.insertLog(getString(analyticsKey), String.valueOf(sizeValue / 1048576));
                }
            }
        }
        // Available memory is free (0) plus cached (3), with each taken as 0 when absent. Example:
        // 2 GiB free and 1 GiB cached log 3072. These are the raw map values, not the clamped ones
        // above.
        long availableMemory = memoryByCategory.get(0) != null ? ((Long) memoryByCategory.get(0)).longValue() : 0L;
        if (memoryByCategory.get(3) != null) {
            availableMemory += ((Long) memoryByCategory.get(3)).longValue();
        }
        Analytics.analyticsHelper.insertLog(this.activity.getString(R.string.analytics_status_available), String.valueOf(availableMemory / 1048576));
        ColorLegendAdapter legendAdapter = this.legendAdapter;
        legendAdapter.colorMap = legend;
        // colorNames is rebuilt from the new map before notifying, so the adapter's names and map
        // stay in step.
        legendAdapter.colorNames = (String[]) legend.keySet().toArray(new String[0]);
        legendAdapter.notifyDataSetChanged();
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        if (this.pieEnabled) {
            pieDataSet.setSliceSpace(1.5f);
            pieDataSet.setColors(colors);
        } else {
            // pieColors holds four colors in categoryOrder order, all but category 0 in the single
            // used color, and the slice spacing is left off.
            pieDataSet.setColors(this.pieColors);
        }
        pieDataSet.setDrawValues(false);
        this.binding.pieChart.setData(new PieData(pieDataSet));
        // Hiding the loading view needs homeActivity to be set.
        this.homeActivity.binding.loadingView.setVisibility(View.GONE);
        // Changes are animated only when cachedData is false.
        selectCategory(this.viewModel.selectedIndex, !cachedData);
        // The saved highlight is reapplied only while its x index falls inside the new entries,
        // and a stale index clears it instead. Example: with three slices, a saved x of 3 clears.
        // An IndexOutOfBoundsException from the chart is logged and not thrown.
        Highlight chartHighlight = this.viewModel.savedHighlight;
        if (chartHighlight == null || chartHighlight.getX() >= pieDataSet.getEntryCount()) {
            this.binding.pieChart.highlightValue(null, false);
            return;
        }
        try {
            this.binding.pieChart.highlightValue(this.viewModel.savedHighlight, false);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.error("MemoryGuardian", e.toString());
        }
    }

    /**
     * busy true marks the screen busy (state 2). It disables the buttons, tabs, paging, search menu
     * and scrolling, and dims the top views to 0.3 alpha.
     */
    public final void setCleaningMode(boolean busy) {
        this.viewModel.state = busy ? 2 : 0;
        boolean idle = !busy;
        this.binding.primaryButton.setEnabled(idle);
        // Without cleanable processes, the caption and check box stay disabled even in idle mode.
        if (!hasExcludableApps()) {
            this.binding.captionText.setEnabled(false);
            this.binding.checkBox.setEnabled(false);
        } else {
            this.binding.captionText.setEnabled(idle);
            this.binding.checkBox.setEnabled(idle);
        }
        this.binding.secondaryButton.setEnabled(idle);
        SearchableProcessAdapter processAdapter = this.processAdapter;
        // notifyDataSetChanged rebinds every row so each picks up the new selectable flag.
        processAdapter.selectable = idle;
        processAdapter.notifyDataSetChanged();
        // The home screen's tabs, paging and search item follow the busy state.
        this.homeActivity.setActive(idle);
        this.binding.scrollView.setEnableScrolling(idle);
        // Tapping highlights slices only when idle and while pieEnabled is still true.
        this.binding.pieChart.setHighlightPerTapEnabled(!busy && this.pieEnabled);
        // Both modes hide the bottom frame and status text, and only idle mode brings frameTop
        // back.
        this.binding.frameBottom.setVisibility(View.GONE);
        this.binding.statusText.setVisibility(View.GONE);
        float alpha;
        if (busy) {
            this.binding.progressBar.setVisibility(View.VISIBLE);
            alpha = 0.3f;
        } else {
            this.binding.frameTop.setVisibility(View.VISIBLE);
            this.binding.progressBar.setVisibility(View.GONE);
            alpha = 1.0f;
        }
        this.binding.cardView.setAlpha(alpha);
        this.binding.frameTop.setAlpha(alpha);
        this.binding.valueText.setAlpha(alpha);
        this.binding.pieChart.setAlpha(alpha);
    }

    /**
     * Refilters the process list and usage sort for the category. It then shows the center title
     * and the "used / total" text. The value text is written only when memoryMap has an entry for
     * the category.
     */
    public final void selectCategory(int category, boolean animate) {
        this.animateUpdates = animate;
        // selectedIndex and both adapters get the same category, so the list, usage figures and
        // clean button all use one category.
        this.viewModel.selectedIndex = category;
        SearchableProcessAdapter processAdapter = this.processAdapter;
        processAdapter.category = category;
        new AdapterFilter(processAdapter, 1).filter(processAdapter.searchText);
        this.usageAdapter.category = category;
        updateListPadding();
        Long size = this.viewModel.memoryMap.get(Integer.valueOf(category));
        if (size != null) {
            // The title is resolved through the repository's context. The texts below are set only
            // while an activity is attached.
            Context context = this.viewModel.processRepository.context;
            String title;
            if (category == -1) {
                title = context.getString(R.string.status_category_used);
            } else {
                title = context.getString(DeviceMemory.categoryNames.get(Integer.valueOf(category)).intValue());
            }
            if (this.activity != null) {
                setCenterText(title);
                Context activityContext = this.activity;
                StringBuilder sb = new StringBuilder();
                sb.append(AppInfoUtils.formatFileSize(activityContext, size.longValue()));
                sb.append("\n/");
                // Total memory uses the largest unit it reaches, truncated to an int.
                // 6,000,000,000 bytes is not below 1,073,741,824, so it shows 6,000,000,000 /
                // 1,073,741,824 = 5 in the GB string.
                long totalMemory = DeviceMemory.getTotalMemory(activityContext);
                sb.append(totalMemory < 1024L
                        ? String.format(activityContext.getString(R.string.status_total_b), Integer.valueOf((int) totalMemory))
                        : totalMemory < 1048576L ? String.format(activityContext.getString(R.string.status_total_kb), Integer.valueOf((int) (totalMemory / 1024L)))
                        : totalMemory < 1073741824L
                        ? String.format(activityContext.getString(R.string.status_total_mb), Integer.valueOf((int) (totalMemory / 1048576L)))
                        : String.format(activityContext.getString(R.string.status_total_gb), Integer.valueOf((int) (totalMemory / 1073741824L))));
                String valueText = sb.toString();
                // The large bold span covers only the part before the '/' appended above.
                int slashIndex = valueText.indexOf('/');
                SpannableString spannableString = new SpannableString(valueText);
                spannableString.setSpan(new ForegroundColorSpan(this.activity.getColor(R.color.status_center_text)), 0, slashIndex, 0);
                spannableString.setSpan(new RelativeSizeSpan(2.3f), 0, slashIndex, 0);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, slashIndex, 0);
                spannableString.setSpan(new RelativeSizeSpan(1.5f), slashIndex, valueText.length(), 0);
                this.binding.valueText.setText(spannableString);
            }
        }
        // Any pending 1004 is replaced rather than queued twice, and the new one is handled 50 ms
        // later.
        ScrollHandler mainHandler = this.handler;
        mainHandler.removeMessages(1004);
        mainHandler.sendEmptyMessageDelayed(1004, 50L);
    }

    /**
     * Stores the processes, refreshes the usage adapter, logs the event, hides the tip, records
     * the clean time and system memory, launches the coroutine, then marks state 3 and animates.
     * The coroutine runs in the view model's scope rather than the view's.
     */
    public final void startCleaning(ArrayList processes) {
        this.viewModel.visibleProcesses = processes;
        this.usageAdapter.setProcesses(this.viewModel.count, processes);
        this.usageAdapter.category = this.viewModel.selectedIndex;
        Analytics.analyticsHelper.sendEvent(getString(R.string.analytics_screen_status), getString(R.string.analytics_event_clean), String.valueOf(this.viewModel.selectedIndex));
        dismissSmartTip();
        // The category is read before launching and passed to the coroutine along with the
        // processes.
        int category = this.viewModel.selectedIndex;
        // Requires memoryMap to hold key 1 whenever it is non-empty. A missing value fails
        // when it is unboxed.
        if (this.viewModel.memoryMap.size() > 0) {
            ProcessRepository repository = this.viewModel.processRepository;
            SharedPreferences.Editor editor = PreferenceUtils.getPreferences(repository.context).edit();
            // The time is wall-clock milliseconds.
            editor.putLong("pref_key_last_clean_time", System.currentTimeMillis());
            editor.putLong("pref_key_last_system_memory", repository.memoryMap.get(1).longValue());
            editor.apply();
        }
        MonitorViewModel monitorViewModel = this.viewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(monitorViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KillSelectedProcessesCoroutine(monitorViewModel, category, processes));
        // State 3 is what onPause, onResume, scheduleSizeUpdate and updateCleanButton check to
        // treat the screen as cleaning.
        this.viewModel.state = 3;
        this.binding.checkBox.setEnabled(false);
        this.binding.primaryButton.setEnabled(false);
        // The 0.4 alpha matches the disabled look that updateCleanButton uses.
        this.binding.primaryButton.setAlpha(0.4f);
        this.binding.pieChart.highlightValue(null, false);
        this.binding.pieChart.clearAnimation();
        updateListPadding();
        // The first 200 ms step dims the list and value text to half. The second lifts the list by
        // bottomRow's height while bringing it back to full alpha, fades the status and value
        // texts out and fades the ripple in. ChartAnimatorListener codes 0 and 1 tell the steps
        // apart.
        AnimatorSet dimSet = new AnimatorSet();
        dimSet.playTogether(ObjectAnimator.ofFloat(this.binding.topList, View.ALPHA.getName(), 0.5f), ObjectAnimator.ofFloat(this.binding.valueText, View.ALPHA.getName(), 0.5f));
        dimSet.setDuration(200L);
        dimSet.setInterpolator(new LinearInterpolator());
        dimSet.addListener(new ChartAnimatorListener(this, 0));
        AnimatorSet slideSet = new AnimatorSet();
        // bottomRow's height is read now, so the lift is 0 if the row has not been laid out.
        slideSet.playTogether(ObjectAnimator.ofFloat(this.binding.topList, View.ALPHA.getName(), 1.0f), ObjectAnimator.ofFloat(this.binding.topList, View.TRANSLATION_Y.getName(), this.binding.bottomRow.getHeight() * (-1)), ObjectAnimator.ofFloat(this.binding.statusText, View.ALPHA.getName(), 0.0f), ObjectAnimator.ofFloat(this.binding.valueText, View.ALPHA.getName(), 0.0f), ObjectAnimator.ofFloat(this.binding.rippleCircle, View.ALPHA.getName(), 1.0f));
        slideSet.setInterpolator(new DecelerateInterpolator());
        slideSet.setDuration(200L);
        slideSet.addListener(new ChartAnimatorListener(this, 1));
        AnimatorSet cleanSequence = new AnimatorSet();
        cleanSequence.playSequentially(dimSet, slideSet);
        cleanSequence.start();
    }

    /**
     * Sends the cleanable processes as a parcelable list under user-added to the activity for the
     * excepted-apps action. Each ProcessInfo must be Parcelable for this extra. CLEAR_TOP with
     * SINGLE_TOP reuses a running instance of that activity and closes the ones above it.
     */
    public final void openExcludedApps() {
        Intent intent = new Intent();
        ArrayList cleanableProcesses = this.processAdapter.getCleanableProcesses();
        // The system processes are sorted before they are put into the intent.
        cleanableProcesses.sort(new ProcessComparator(1));
        intent.putParcelableArrayListExtra("user-added", cleanableProcesses);
        intent.setAction("com.samsung.android.memoryguardian.ACTION_EXCEPTED_APPS");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent, null);
    }

    public final void observeViewModel() {
        // setValue must run on the main thread. Setting false before observing means a newly added
        // observer first receives false once it becomes active.
        this.viewModel.autoRefreshLiveData.setValue(Boolean.FALSE);
        MutableLiveData<Boolean> liveData = this.viewModel.autoRefreshLiveData;
        // The observer is only added while it has no active observer. When it is added, the
        // fragment's view must exist, otherwise getViewLifecycleOwner throws.
        if (!liveData.hasActiveObservers()) {
            liveData.observe(getViewLifecycleOwner(), new StateObserver(2, this));
        }
        MonitorViewModel monitorViewModel = this.viewModel;
        // The load coroutine runs in the view model's scope and is launched on every call, even
        // when the observer was already registered.
        BuildersKt.launch(ViewModelKt.getViewModelScope(monitorViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMonitorCoroutine(monitorViewModel));
    }

    /**
     * Padding comes from dimension resources, and the list scrolls back to its first row, so each
     * category change or clean starts at the top. Nothing happens while detached.
     */
    public final void updateListPadding() {
        if (this.activity != null) {
            int paddingTop = this.activity.getResources().getDimensionPixelSize(R.dimen.status_list_padding_top);
            int paddingBottom = this.activity.getResources().getDimensionPixelSize(R.dimen.status_list_padding_bottom);
            this.binding.topList.setPadding(0, paddingTop, 0, paddingBottom);
            this.binding.topList.scrollToPosition(0);
        }
    }

    /**
     * Sums the usage of the selected processes for the category. For example 300 and 200 give 500,
     * which is formatted into the button text. A sum of 0 disables the button and dims it to 0.4.
     */
    public final void updateCleanButton(int category, ArrayList processes) {
        StringBuilder sb = new StringBuilder();
        long selectedSize = 0;
        for (ProcessInfo processInfo : (ArrayList<ProcessInfo>) processes) {
            if (processInfo.isSelected) {
                selectedSize += processInfo.getUsage(category);
            }
        }
        boolean hasSelection;
        if (selectedSize > 0) {
            // With nothing selected, the size text stays empty and the none string is shown
            // instead.
            sb.append(AppInfoUtils.formatFileSize(this.activity, selectedSize));
            hasSelection = true;
        } else {
            hasSelection = false;
        }
        String sizeText = sb.toString();
        this.binding.captionText.setEnabled(hasExcludableApps());
        this.binding.checkBox.setEnabled(hasExcludableApps());
        this.binding.primaryButton.setVisibility(View.VISIBLE);
        // While cleaning (state 3) or detached, the button keeps its text and enabled state, but
        // selectedSize is still updated below.
        if (this.viewModel.state != 3 && this.activity != null) {
            this.binding.primaryButton.setEnabled(hasSelection);
            if (hasSelection) {
                this.binding.primaryButton.setAlpha(1.0f);
                this.binding.primaryButton.setText(String.format(this.activity.getString(R.string.status_clean_size), sizeText));
            } else {
                this.binding.primaryButton.setText(this.activity.getString(R.string.status_clean_none));
                this.binding.primaryButton.setAlpha(0.4f);
            }
        }
        this.viewModel.selectedSize = selectedSize;
    }

    /**
     * Only the secondary button has this fragment as its click listener. Clicks from any other id
     * are ignored.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.secondaryButton) {
            // Set before leaving, so the next onResume reloads the data with the excluded apps.
            this.excludedAppsPending = true;
            openExcludedApps();
        }
    }
}
