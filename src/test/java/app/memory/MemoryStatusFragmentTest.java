/*
 * Drives the home screen's Status tab under Robolectric against a fake device whose activity
 * manager holds six seeded processes, each with its own memory use. The Device shadow answers
 * memory queries from a static PSS table and removes a package's processes when it is killed. Each
 * test first calls seed(), which clears that shared state. It then calls open(), which builds the
 * activity and waits until loading has finished. The helpers rows(), row() and select() read and
 * tap the list and the pie chart, and waitFor() runs main-looper work until background results
 * arrive.
 */
package app.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Intent;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.shared.Analytics;
import app.ui.binding.MonitorAltBindingImpl;
import app.ui.binding.MonitorBinding;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.samsung.android.memoryguardian.HostRunner;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.presentation.home.MemoryGuardianHomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import logs.LogRecord;

import memory.RetentionCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;

import prefs.PreferenceUtils;

/** The Status tab in the home screen, on processes seeded in the host's activity manager. */
@RunWith(HostRunner.class)
@Config(shadows = MemoryStatusFragmentTest.Device.class)
public class MemoryStatusFragmentTest {
    /**
     * Bytes per megabyte: the seeded memory and the pie values are in bytes and are divided by
     * this to compare whole megabytes.
     */
    static final long MB = 1L << 20;
    final Application app = RuntimeEnvironment.getApplication();
    final ActivityManager am = app.getSystemService(ActivityManager.class);

    /** The device: each process's memory (PSS) and, when its app is killed, its processes go. */
    @Implements(ActivityManager.class)
    public static class Device extends ShadowActivityManager {
        /**
         * PSS per pid in KB, filled by process(). It is static because Robolectric creates the
         * shadow itself, so seed() must clear it before each test.
         */
        static final HashMap<Integer, Integer> pssKb = new HashMap<>();
        /**
         * Package names passed to killBackgroundProcesses, in call order, so a test can check that
         * a package with two processes is killed only once.
         */
        static final List<String> killed = new ArrayList<>();

        /**
         * Answers with one MemoryInfo per pid, carrying its PSS in otherPss. Every pid asked for
         * must have been seeded through process(), because the lookup unboxes the stored value.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPss = pssKb.get(pids[i]);
            }
            return infos;
        }

        /**
         * Records the package and drops every running process whose pkgList holds it, so the next
         * load no longer sees them; for com.maps, both pid 102 and its :service process 103 go.
         */
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            List<RunningAppProcessInfo> left = new ArrayList<>(getRunningAppProcesses());
            left.removeIf(process -> Arrays.asList(process.pkgList).contains(packageName));
            setProcesses(left);
        }
    }

    @Before
    public void seed() {
        Device.pssKb.clear();
        Device.killed.clear();
        ShadowProcess.clearKilledProcesses();
        List<RunningAppProcessInfo> processes = new ArrayList<>();
        // Importance 400 processes (maps 500 MB, notes 0) make the 500 MB cached total. Camera
        // 300, maps:service 100 and the app's own 50 make the 450 MB running. The android process,
        // uid 1000, falls under the system category.
        processes.add(process(101, 10101, "com.camera", 100, 300));
        processes.add(process(102, 10102, "com.maps", 400, 500));
        processes.add(process(103, 10102, "com.maps", 300, 100));
        processes.add(process(104, 1000, "android", 100, 200));
        processes.add(process(105, 10105, "com.notes", 400, 0));
        processes.add(process(106, 10106, app.getPackageName(), 100, 50));
        shadowOf(am).setProcesses(processes);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 6144 * MB;
        // 6144 MB less 2560 MB free leaves 3584 MB used; taking away 450 running and 500 cached
        // leaves the 2634 MB system slice.
        memory.availMem = 2560 * MB;
        shadowOf(am).setMemoryInfo(memory);
    }

    /**
     * The process name is its package, except that pid 103 gets a ":service" suffix so the two
     * com.maps processes show as separate rows sharing one uid. PSS is stored in KB (pssMb ×
     * 1024).
     */
    RunningAppProcessInfo process(int pid, int uid, String pkg, int importance, int pssMb) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(pkg + (pid == 103 ? ":service" : ""), pid, new String[]{pkg});
        info.uid = uid;
        info.importance = importance;
        Device.pssKb.put(pid, pssMb * 1024);
        return info;
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), running posted main-thread work each round
     * so background results get delivered. The final assert fails the test if the condition never
     * holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The activity from the latest open(); every call builds a new one, and tests pause, resume
     * and recreate it through this field.
     */
    public ActivityController<MemoryGuardianHomeActivity> host;

    /** The home screen as the launcher starts it; its first tab is the Status tab. */
    public MemoryStatusFragment open() throws InterruptedException {
        // In touch mode, as on a phone: no view takes focus and scrolls the tab by itself.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        host = Robolectric.buildActivity(MemoryGuardianHomeActivity.class).setup();
        MemoryStatusFragment fragment = host.get().listFragment;
        // Waits until the view model reports state 0 and the adapter has rows, so the assertions
        // see a finished load.
        waitFor(() -> fragment.viewModel.state == 0 && !fragment.processAdapter.allProcesses.isEmpty());
        return fragment;
    }

    /**
     * Labels of the rows the adapter currently shows, in order, after any category selection or
     * search filter.
     */
    static List<String> rows(MemoryStatusFragment fragment) {
        List<String> rows = new ArrayList<>();
        for (Object process : fragment.processAdapter.visibleProcesses) {
            rows.add(((ProcessInfo) process).label);
        }
        return rows;
    }

    static View row(MemoryStatusFragment fragment, String label) {
        RecyclerView list = fragment.binding.topList;
        // Lays the list out 5000 px tall so every row gets a bound child view. The child index
        // then equals the row's position in rows(), which holds only while all rows fit.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(rows(fragment).indexOf(label));
    }

    void select(MemoryStatusFragment fragment, int slice) throws InterruptedException {
        // Highlights a slice with the listener fired, as a tap would, then reads the category
        // stored as the entry's data. It waits until every shown row has a nonzero usage in that
        // category.
        fragment.binding.pieChart.highlightValue(new Highlight(slice, 0, 0), true);
        int category = (Integer) fragment.binding.pieChart.getData().getDataSets().get(0).getEntryForIndex(slice).getData();
        waitFor(() -> fragment.processAdapter.visibleProcesses.stream().allMatch(process -> ((ProcessInfo) process).getUsage(category) != 0));
    }

    @Test
    public void seeMemoryStatus() throws Exception {
        MemoryStatusFragment fragment = open();
        List<Float> slices = new ArrayList<>();
        for (PieEntry entry : fragment.binding.pieChart.getData().getDataSets().get(0).entries) {
            // Entry values are bytes; dividing by MB gives whole megabytes.
            slices.add(entry.getValue() / MB);
        }
        // System (used less running and cached), running, cached, free.
        assertEquals(List.of(2634f, 450f, 500f, 2560f), slices);
        assertEquals(4, fragment.legendAdapter.getItemCount());
        assertTrue(fragment.binding.valueText.getText().toString().endsWith("/6 GB"));
        assertEquals(List.of("com.maps", "com.camera", "android", "com.maps:service", "com.notes", "Unused memory", "Memory"),
                rows(fragment));
        // "Unused memory" is the system slice less the android process: 2634 − 200 = 2434 MB, read
        // under category 1.
        assertEquals(2434 * MB, ((ProcessInfo) fragment.processAdapter.visibleProcesses.get(5)).getUsage(1));
        assertEquals(View.GONE, fragment.binding.progressBar.getVisibility());
        // Loading writes the running total to the analytics log, and the newest matching row
        // carries 450.
        LogRecord log = (LogRecord) Analytics.analyticsHelper.logStore.queryLogs("SELECT * FROM logs_v2 WHERE data LIKE 'status_running_mb=%'").peek();
        assertEquals("status_running_mb=450", log.data);
    }

    @Test
    public void pickACategoryAndItsTipShowsOnceUntilTurnedOff() throws Exception {
        MemoryStatusFragment fragment = open();
        select(fragment, 1);
        // Slice 0 is system memory (category 1), so slice 1 selects category 2, the running
        // memory.
        assertEquals(2, fragment.viewModel.selectedIndex);
        // Only rows with running memory remain: camera 300, maps:service 100 and the app's own 50,
        // whose sum of 450 heads the value text.
        assertEquals(List.of("com.camera", "com.maps:service", "Memory"), rows(fragment));
        assertEquals("RUNNING", fragment.binding.pieChart.getCenterText().toString());
        assertTrue(fragment.binding.valueText.getText().toString().startsWith("450"));
        // The tip is posted with a delay: it is absent right after the selection and shows once 60
        // ms of main-looper time pass.
        assertNull(fragment.tipPopup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(fragment.tipPopup.isShowing());
        ViewGroup tip = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(app.getString(com.samsung.android.memoryguardian.R.string.status_tip_running), ((TextView) tip.getChildAt(0)).getText().toString());
        // The tip's second child closes it and stores false under the running tip's key.
        // Reselecting running therefore shows no tip, while the cached category keeps its own tip.
        tip.getChildAt(1).performClick();
        assertFalse(fragment.tipPopup.isShowing());
        assertFalse(PreferenceUtils.getPreferences(app).getBoolean("pref_key_running_tip", true));
        select(fragment, 0);
        select(fragment, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertFalse(fragment.tipPopup.isShowing());
        select(fragment, 2);
        // Of the cached rows, only maps (500 MB) is listed; notes has 0 and is left out.
        assertEquals(List.of("com.maps"), rows(fragment));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(fragment.tipPopup.isShowing());
    }

    @Test
    public void selectProcessesSumsTheirSizeOnTheCleanButton() throws Exception {
        MemoryStatusFragment fragment = open();
        Button clean = fragment.binding.primaryButton;
        // With nothing checked, the button shows the empty label and stays disabled.
        assertEquals(app.getString(com.samsung.android.memoryguardian.R.string.status_clean_none), clean.getText().toString());
        assertFalse(clean.isEnabled());
        assertTrue(fragment.binding.checkBox.isEnabled());
        ((CheckBox) row(fragment, "com.maps").findViewById(com.samsung.android.memoryguardian.R.id.select_app_checkbox)).performClick();
        // Checking maps by its checkbox and camera by tapping its row both count: 500 + 300 = 800
        // MB.
        row(fragment, "com.camera").performClick();
        assertEquals("Clean 800 MB", clean.getText().toString());
        assertTrue(clean.isEnabled());
        assertEquals(1f, clean.getAlpha(), 0f);
        // Rows that can't be cleaned take no taps.
        assertFalse(row(fragment, "Memory").isClickable());

        // Select-all checks the five process rows: 500 + 300 + 200 + 100 + 0 = 1100 MB, which is
        // 1100 / 1024 ≈ 1.07 GB. The two summary rows are not checked.
        fragment.binding.checkBox.performClick();
        assertEquals(5, fragment.processAdapter.getCheckedProcesses().size());
        assertEquals("Clean 1.07 GB", clean.getText().toString());
        fragment.binding.checkBox.performClick();
        assertEquals(app.getString(com.samsung.android.memoryguardian.R.string.status_clean_none), clean.getText().toString());
        // Unchecking all brings back the empty label and dims the button to 0.4 alpha.
        assertEquals(0.4f, clean.getAlpha(), 0f);

        // With no row that can be cleaned, select-all is off.
        shadowOf(am).setProcesses(List.of(process(106, 10106, app.getPackageName(), 100, 50)));
        // With only the app's own process seeded, the fresh screen offers no row to clean.
        fragment = open();
        assertFalse(fragment.binding.checkBox.isEnabled());
    }

    @Test
    public void cleanKillsTheCheckedProcessesAndTheyAreGoneAfterwards() throws Exception {
        MemoryStatusFragment fragment = open();
        for (String label : List.of("com.maps", "com.maps:service", "android", "com.notes")) {
            // Checks four rows totalling 500 + 100 + 200 + 0 = 800 MB, including the zero-sized
            // row and the system process.
            row(fragment, label).performClick();
        }
        List<String> countdown = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        // Records each countdown text together with the usage list's size at that moment and the
        // uptime, so the spacing of the steps can be checked.
        fragment.binding.rippleCircle.textView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                countdown.add(text + " " + fragment.usageAdapter.getItemCount());
                times.add(SystemClock.uptimeMillis());
            }
        });
        // The tap moves the view model to state 3 at once and stores the clean time and the system
        // memory at that moment (2634 MB), which recordMemory later reads.
        fragment.binding.primaryButton.performClick();
        assertEquals(3, fragment.viewModel.state);
        assertTrue(System.currentTimeMillis() - PreferenceUtils.getPreferences(app).getLong("pref_key_last_clean_time", 0) < 5000);
        assertEquals(2634 * MB, PreferenceUtils.getPreferences(app).getLong("pref_key_last_system_memory", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The 800 MB checked, then the share of the 5 cleanable rows still listed, one row less every 400 ms.
        assertEquals(List.of("800 MB 4", "640 MB 4", "480 MB 3", "320 MB 2", "160 MB 1", " 0"), countdown);
        // Steps are 800 / 5 = 160 MB apart and 400 ms apart, within 15 ms.
        assertEquals(400, times.get(3) - times.get(2), 15);
        // Once the countdown ends, the ripple hides, the bottom panel returns and the chart's
        // centre reads as cleaned.
        assertEquals(View.GONE, fragment.binding.rippleCircle.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.frameBottom.getVisibility());
        assertEquals("MEMORY CLEANED", fragment.binding.pieChart.getCenterText().toString());
        // Kills happen after the animation, so the test waits for both the package kill and the
        // pid kill of the android process.
        waitFor(() -> Device.killed.size() == 1 && ShadowProcess.wasKilled(104));
        // One uid is killed once for its two processes; the zero-sized one is left; system processes go by pid.
        assertEquals(List.of("com.maps"), Device.killed);
        assertFalse(ShadowProcess.wasKilled(102) || ShadowProcess.wasKilled(105));

        // A fresh open reloads from the shadow's list, which the package kill has already shrunk;
        // notes remains because it was never killed.
        List<String> after = rows(open());
        assertFalse(after.contains("com.maps") || after.contains("com.maps:service"));
        assertTrue(after.contains("com.notes"));
    }

    @Test
    public void excludedAppsButtonSendsTheCleanableProcessesSortedAndReloadsOnReturn() throws Exception {
        MemoryStatusFragment fragment = open();
        // The secondary button starts the excluded-apps screen with the cleanable processes as
        // parcelables, sorted by label rather than by size as in the list.
        fragment.binding.secondaryButton.performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.memoryguardian.ACTION_EXCEPTED_APPS", sent.getAction());
        List<String> added = new ArrayList<>();
        for (ProcessInfo process : sent.<ProcessInfo>getParcelableArrayListExtra("user-added")) {
            added.add(process.label);
        }
        assertEquals(List.of("android", "com.camera", "com.maps", "com.maps:service", "com.notes"), added);

        // The process list changes while the activity is paused; resuming reloads it, and the
        // adapter's count drops to 2.
        host.pause();
        shadowOf(am).setProcesses(List.of(process(101, 10101, "com.camera", 100, 300)));
        host.resume();
        waitFor(() -> fragment.processAdapter.allProcesses.size() == 2);
    }

    @Test
    public void searchFiltersAndHighlightsTheListAndGoToTopShowsPast1000px() throws Exception {
        // Adds 40 processes of 10 MB each, so the 7 rows seen before become 47 and the tab is long
        // enough to scroll.
        List<RunningAppProcessInfo> many = new ArrayList<>(am.getRunningAppProcesses());
        for (int i = 0; i < 40; i++) {
            many.add(process(200 + i, 10200 + i, "com.app" + i, 400, 10));
        }
        shadowOf(am).setProcesses(many);
        MemoryStatusFragment fragment = open();
        // Filtering runs asynchronously, hence the wait; "maps" matches both com.maps rows.
        fragment.processAdapter.getFilter().filter("maps");
        waitFor(() -> rows(fragment).equals(List.of("com.maps", "com.maps:service")));
        TextView title = row(fragment, "com.maps").findViewById(com.samsung.android.memoryguardian.R.id.select_app_name);
        // The match in the title carries exactly one colour span within its first 8 characters,
        // the length of "com.maps".
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, 8, ForegroundColorSpan.class).length);
        fragment.processAdapter.getFilter().filter("");
        waitFor(() -> rows(fragment).size() == 47);

        // Scrolling to 100 and then 1100 px crosses the 1000 px mark that shows the go-to-top
        // button. The click scrolls back to the top within 4 s of looper time and hides the
        // button.
        fragment.binding.scrollView.scrollTo(0, 100);
        fragment.binding.scrollView.scrollTo(0, 1100);
        assertEquals(View.VISIBLE, fragment.binding.menuButton.getVisibility());
        fragment.binding.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, fragment.binding.scrollView.getScrollY());
        assertEquals(View.GONE, fragment.binding.menuButton.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBindingMapsItsOwnSlots() throws Exception {
        // In landscape, the generated binding is the alternate implementation, and its shared
        // fields point at that layout's own view ids.
        MonitorBinding binding = open().binding;
        assertTrue(binding instanceof MonitorAltBindingImpl);
        assertEquals(com.samsung.android.memoryguardian.R.id.monitorScrollView, binding.scrollView.getId());
        assertEquals(com.samsung.android.memoryguardian.R.id.monitorStatusText, binding.statusText.getId());
        assertEquals(com.samsung.android.memoryguardian.R.id.monitorProgressBar, binding.progressBar.getId());
    }

    @Test
    public void recordMemoryTakesTheGrowthSinceACleanOutOfSystemMemory() {
        // Builds the repository directly, with the IO dispatcher and the retention cache, so its
        // static recordMemory can be called without the screen.
        ProcessRepository repository = new ProcessRepository(app, kotlinx.coroutines.Dispatchers.getIO(), RetentionCache.getInstance(app));
        // Used 3584 MB: 500 cached and 450 running leave 2634 system.
        ProcessRepository.recordMemory(repository, am, 500 * MB, 450 * MB, 200 * MB);
        // mb() reads keys 0, 1, 2, 3 and −1: free 2560, system 2634, running 450, cached 500 and
        // used 3584.
        assertEquals(Arrays.asList(2560L, 2634L, 450L, 500L, 3584L), mb(repository));

        long[][] cases = {
                // minutes since the clean, system memory then (MB), offset expected
                {3, 2400, 0}, {1, 2550, 0}, {1, 2400, 234}};
        // Each case writes a clean time and the system memory at that time. Only a clean one
        // minute back, with system memory grown from 2400 to 2634 MB, moves the 234 MB difference
        // from system and used into free. A three-minute-old clean or an 84 MB growth changes
        // nothing.
        for (long[] testCase : cases) {
            PreferenceUtils.getPreferences(app).edit().putLong("pref_key_last_clean_time", System.currentTimeMillis() - testCase[0] * 60000)
                    .putLong("pref_key_last_system_memory", testCase[1] * MB).apply();
            ProcessRepository.recordMemory(repository, am, 500 * MB, 450 * MB, 200 * MB);
            assertEquals(Arrays.asList(2560 + testCase[2], 2634 - testCase[2], 450L, 500L, 3584 - testCase[2]), mb(repository));
        }
        // No offset when the processes of the system category already cover it.
        ProcessRepository.recordMemory(repository, am, 500 * MB, 450 * MB, 3000 * MB);
        // The last case's preferences, a clean one minute back at 2400 MB, are still set, so only
        // the 3000 MB system-category argument differs from the case that got an offset.
        assertEquals(2634L, repository.memoryMap.get(1) / MB);
    }

    /**
     * Reads memoryMap in the fixed key order and converts bytes to whole megabytes.
     */
    static List<Long> mb(ProcessRepository repository) {
        List<Long> values = new ArrayList<>();
        for (int key : new int[]{0, 1, 2, 3, -1}) {
            values.add(repository.memoryMap.get(key) / MB);
        }
        return values;
    }
}


