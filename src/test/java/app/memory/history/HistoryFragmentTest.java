/*
 * Drives the History tab inside a bare Hilt entry-point activity. PSI samples are fed through the
 * tracker SDK's addAvailableMem, and RAM is set to 4,000,000 KB so sample percents turn into whole
 * chart values. setUp fixes the default zone to UTC, so today() and the app agree on midnights,
 * and routes AsyncTask work to a single-thread executor. idle() drains that executor before
 * running the main looper, so tests call it after open() before reading loaded data. The tests
 * cover per-day aggregation, the 730-day window, when the tab reloads, axis labels and zoom kept
 * across recreation.
 */
package app.memory.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;

import app.databinding.shared.Analytics;

import chart.ChartAxisFormatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.samsung.android.memoryguardian.HostRunner;
import com.samsung.android.memoryguardian.presentation.home.history.HistoryViewModel;
import com.samsung.android.memoryguardian.presentation.widget.PsiChart;
import com.samsung.android.psitrackersdk.framework.PSITrackerServiceSDK;
import com.samsung.android.psitrackersdk.framework.SemPSIAvailableMem;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logs.LogRecord;

import memory.HistoryLoadTask;
import memory.RetentionCache;

import model.MemoryUsage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The History tab, hosted in a Hilt entry-point activity as the home screen will host it. */
@RunWith(HostRunner.class)
public class HistoryFragmentTest {
    /**
     * Milliseconds in a day; day boundaries are multiples of this from the epoch because the zone
     * is UTC.
     */
    static final long DAY = 86400000L;
    /** 4,000,000 KB of RAM, so 1% is 40,000 KB. */
    static final long PERCENT = 40000L;
    /**
     * Rebuilt by every open(); pause, resume, recreate and the fragment transactions all go
     * through it.
     */
    private ActivityController<HostActivity> host;
    /**
     * The JVM defaults before the test, restored in tearDown because setUp changes the zone and
     * one test changes the locale.
     */
    private TimeZone zone;
    private Locale locale;
    /** The app's background tasks run here, one after another. */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    /** An activity that is a Hilt entry point, as Hilt's generated base class makes one. */
    public static class HostActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
        /**
         * Created on the first request and then reused, so the activity keeps one component for
         * the Hilt-injected fragment and its view model.
         */
        private ActivityComponentManager componentManager;

        @Override
        public Object generatedComponent() {
            if (componentManager == null) {
                componentManager = new ActivityComponentManager(this);
            }
            return componentManager.generatedComponent();
        }
    }

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // With UTC as the default, the app's day boundaries fall where today() puts them.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Routes AsyncTask work onto the single thread, so idle() can wait for it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // totalMem is in bytes: 100 percent × 40,000 KB × 1024.
        memory.totalMem = 100 * PERCENT * 1024;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
        // shutdown lets queued tasks finish but accepts no new ones.
        background.shutdown();
    }

    private static long today() {
        // Midnight of the current day: the epoch milliseconds floored to a whole DAY.
        return System.currentTimeMillis() / DAY * DAY;
    }

    /** A PSI sample with available, cached and running memory in percent of RAM. */
    private static void sample(long time, long available, long cached, long running) {
        // Percents are scaled into KB, so an available value of 40 stores 1,600,000 KB, which is
        // 40% of RAM.
        PSITrackerServiceSDK.addAvailableMem(new SemPSIAvailableMem(time, available * PERCENT, cached * PERCENT, running * PERCENT));
    }

    private HistoryFragment open() {
        host = Robolectric.buildActivity(HostActivity.class).setup();
        HistoryFragment fragment = new HistoryFragment();
        // commitNow makes the view exist on return, and the tag lets the recreate test find the
        // restored fragment.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "history").commitNow();
        return fragment;
    }

    /** Waits for the app's background tasks, then runs what they posted to the main thread. */
    private void idle() throws Exception {
        // On a single thread, an empty task finishes only after every earlier one, so get()
        // returns once loading is done; the looper idle then delivers what it posted.
        background.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The y values of a series, in entry order.
     */
    private static float[] values(LineDataSet set) {
        float[] values = new float[set.getEntryCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = set.getEntryForIndex(i).getY();
        }
        return values;
    }

    @Test
    public void showsTheSampledDaysInTheChart() throws Exception {
        // Samples on the day three days back, on the next day and today; the day in between has
        // none.
        long start = today() - 3 * DAY;
        sample(start + 9 * 3600000L, 40, 10, 30);
        sample(start + 20 * 3600000L, 60, 20, 30);
        sample(start + DAY + 3600000L, 25, 5, 50);
        sample(today() + 3600000L, 70, 12, 18);
        HistoryFragment fragment = open();
        idle();

        PsiChart chart = fragment._binding.psiChart;
        LineChart lineChart = chart.binding.lineChart;
        assertEquals(start, chart.startTime);
        assertEquals(3L, chart.dayCount);
        assertEquals(0f, lineChart.getXAxis().axisMinimum, 0f);
        assertEquals(3f, lineChart.getXAxis().axisMaximum, 0f);
        assertEquals(4, lineChart.getXAxis().labelCount);
        assertEquals(6, lineChart.getData().getDataSets().size());
        // The first series is the mean available percent per day: (40 + 60) / 2 = 50 on day 0,
        // then 25 on day 1, 25 again on day 2 with no sample, and 70 today.
        assertArrayEquals(new float[]{50, 25, 25, 70}, values(chart.memoryHistorySet), 0f);
        // The second series is cached plus running: (10 + 30 + 20 + 30) / 2 = 45, then 5 + 50 = 55
        // twice, then 12 + 18 = 30. The third is running alone: 30, 50, 50, 18.
        assertArrayEquals(new float[]{45, 55, 55, 30}, values(chart.firstFreeMemorySet), 0f);
        assertArrayEquals(new float[]{30, 50, 50, 18}, values(chart.secondFreeMemorySet), 0f);
        // x is the day index from startTime, so today lands at 3, the axis maximum.
        assertEquals(3f, chart.memoryHistorySet.getEntryForIndex(3).getX(), 0f);
        assertEquals(100f, lineChart.getAxisLeft().axisMaximum, 0f);
    }

    @Test
    public void loadsSevenHundredThirtyDaysBeforeTheNextMidnight() {
        // end is the next midnight, and the window is [end − 730 days, end). The samples 1 ms
        // before it and at end itself are left out; their 90s would show if they were counted.
        long end = today() + DAY;
        sample(end - 730 * DAY - 1, 90, 90, 90);
        sample(end - 730 * DAY, 10, 20, 30);
        sample(end - 730 * DAY + 1, 30, 40, 50);
        sample(end - 1, 80, 5, 6);
        sample(end, 90, 90, 90);
        HistoryViewModel viewModel = open().viewModel;
        HistoryLoadTask task = new HistoryLoadTask(RetentionCache.getInstance(host.get()), viewModel.updater, host.get(), end, Calendar.getInstance());
        // doInBackground is called on the test thread, so no idle() is needed.
        MemoryUsage[] days = (MemoryUsage[]) task.doInBackground(new Void[0]);
        assertEquals(730, days.length);
        // Both samples on day 0 are averaged: (10 + 30) / 2, (20 + 40) / 2 and (30 + 50) / 2.
        assertArrayEquals(new long[]{20, 30, 40}, new long[]{days[0].availableMem, days[0].cachedMem, days[0].runningMem});
        // Days without a sample carry day 0's values forward up to day 728.
        assertEquals(20, days[728].availableMem);
        assertArrayEquals(new long[]{80, 5, 6}, new long[]{days[729].availableMem, days[729].cachedMem, days[729].runningMem});
    }

    @Test
    public void reloadsOnlyAfterSixHoursOrAfterLeavingTheTab() throws Exception {
        HistoryFragment fragment = open();
        HistoryViewModel viewModel = fragment.viewModel;
        idle();
        // With no samples yet, loading yields no history.
        assertNull(viewModel.historyLiveData.getValue());

        sample(today() - 2 * DAY, 50, 10, 10);
        // The sample added now is not loaded on resume, because the last load was less than six
        // hours ago.
        host.pause().resume();
        idle();
        assertNull(viewModel.historyLiveData.getValue());

        // Moving lastSampleTime back exactly six hours (21,600,000 ms) lets the next resume
        // reload.
        viewModel.lastSampleTime = System.currentTimeMillis() - 21600000L;
        host.pause().resume();
        idle();
        assertNotNull(viewModel.historyLiveData.getValue());

        // Clearing the value shows that the reload reset lastSampleTime, so another immediate
        // resume loads nothing.
        viewModel.historyLiveData.setValue(null);
        host.pause().resume();
        idle();
        assertNull(viewModel.historyLiveData.getValue());
        // Detaching zeroes lastSampleTime, so attaching reloads regardless of the six hours,
        // giving three days from the sample two days back through today.
        host.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertEquals(0L, viewModel.lastSampleTime);
        host.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
        assertEquals(3, viewModel.historyLiveData.getValue().length);
        // However often the tab was resumed, one observer draws each update.
        assertEquals(1, observers(viewModel.historyLiveData));
    }

    /** How many observers the live data holds. */
    private static int observers(LiveData<?> data) throws Exception {
        // Reads LiveData's private observer map by reflection, since there is no public count.
        Field field = LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        return ((SafeIterableMap<?, ?>) field.get(data)).size();
    }

    @Test
    public void axisLabelsAreTheDaysAfterTheStart() {
        PsiChart chart = open()._binding.psiChart;
        ChartAxisFormatter formatter = new ChartAxisFormatter(chart);
        chart.startTime = 1709596800000L; // 2024-03-05 00:00 UTC
        assertEquals("Mar 5", formatter.getFormattedValue(0f));
        // Fractional x is cut to whole days, so 2.7 gives the label of the day two after the
        // start.
        assertEquals("Mar 7", formatter.getFormattedValue(2.7f));
        chart.startTime += 13 * 3600000L;
        assertEquals("Mar 6", formatter.getFormattedValue(0f));
        // The formatter reads the default locale on each call, so a change between calls changes
        // the label; tearDown restores the locale.
        Locale.setDefault(Locale.forLanguageTag("vi-VN"));
        assertEquals("6 thg 3", formatter.getFormattedValue(0f));
        Locale.setDefault(Locale.FRANCE);
        assertEquals("Mar 6", formatter.getFormattedValue(0f));
    }

    @Test
    public void zoomIsKeptAcrossPauseAndResume() throws Exception {
        // One sample per day for the past 40 days, giving the chart enough days to zoom into.
        for (int day = 1; day <= 40; day++) {
            sample(today() - day * DAY, 30 + day, 10, 20);
        }
        HistoryFragment fragment = open();
        idle();
        LineChart lineChart = fragment._binding.psiChart.binding.lineChart;
        lineChart.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 120));
        // A pinch: the second pointer lands 50 px from the first, then both spread to 100 px
        // apart, which doubles the x scale to 2.
        lineChart.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 170));
        lineChart.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 95, 195));
        lineChart.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 95));
        float scale = lineChart.getScaleX();
        float lowest = lineChart.getLowestVisibleX();
        assertEquals(2f, scale, 0.01f);
        // Scale 2 is zoom level 1, and the analytics log records it as a graph_zoom event.
        assertEquals(1, fragment._binding.psiChart.zoomLevel);
        LogRecord event = (LogRecord) Analytics.analyticsHelper.logStore.queryLogs("SELECT * FROM logs_v2").peek();
        assertEquals("history/graph_zoom=1", event.data);

        // Pausing copies the chart's scale and lowest visible x into the view model. The view
        // model outlives recreate, and the new chart is set back to those values.
        host.pause();
        assertEquals(scale, fragment.viewModel.scaleX, 0f);
        assertEquals(lowest, fragment.viewModel.transX, 0f);
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryFragment restored = (HistoryFragment) host.get().getSupportFragmentManager().findFragmentByTag("history");
        LineChart restoredChart = restored._binding.psiChart.binding.lineChart;
        assertEquals(scale, restoredChart.getScaleX(), 0.01f);
        assertEquals(lowest, restoredChart.getLowestVisibleX(), 0.01f);
    }

    /**
     * One pointer per x, with ids from 0 upward, all at y 100. Down and event time are 0, and
     * pressure and size are 1.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
