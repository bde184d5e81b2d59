/*
 * Checks the app's work that runs without a screen, under HostRunner. Starting the app must leave
 * exactly one unique weekly job, and a second onCreate must not replace it. The weekly worker must
 * write two status records to the analytics store, based on the mode provider's row and the
 * backed-up mode. A package-replaced broadcast must start the update service, which backs up the
 * current mode, resets it and asks for a reboot.
 */
package com.samsung.android.memoryguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.samsung.android.memoryguardian.HostRunner.device;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.databinding.shared.Analytics;
import app.evrito.ChimeraUtil;

import com.samsung.android.memoryguardian.common.WeeklyWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logs.LogRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The jobs that run without a screen: app start, the weekly status log, repair after update. */
@RunWith(HostRunner.class)
public class BackgroundJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startSchedulesTheWeeklyWorkOnce() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        // Nothing in the test enqueues this work, so the single entry can only come from the app's
        // start-up. The future is waited on for at most five seconds.
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("GG.MG.Weekly.worker").get(5, TimeUnit.SECONDS);
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).getTags().contains("GG.MG.Weekly.worker"));
        assertTrue(infos.get(0).getTags().contains(WeeklyWorker.class.getName()));

        // Starting the app a second time must keep the same work id, so the unique work is kept
        // rather than replaced.
        app.onCreate();
        List<WorkInfo> again = workManager.getWorkInfosForUniqueWork("GG.MG.Weekly.worker").get(5, TimeUnit.SECONDS);
        assertEquals(1, again.size());
        assertEquals(infos.get(0).getId(), again.get(0).getId());
    }

    @Test
    public void weeklyWorkerLogsAppAndModeStatus() throws Exception {
        // Version 2.0 with Conservative stored as the backup mode is expected to report
        // FAST_SWITCHING_TEMP, where version 3.0 below reports FAST_SWITCHING.
        device("2.0", "Default,Conservative", "Default");
        app.getSharedPreferences(app.getPackageName() + "GG.MG.ChimeraUtil", Context.MODE_PRIVATE).edit()
                .putString("backup_chimera_mode", "Conservative").commit();
        OneTimeWorkRequest request = OneTimeWorkRequest.from(WeeklyWorker.class);
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info = null;
        // Polls at most 100 times, about five seconds in all. Each round runs the main looper's
        // queued tasks and sleeps so the worker's thread can move on, until the work reaches a
        // finished state.
        for (int i = 0; i < 100 && (info == null || !info.getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals(List.of("weekly_app_status=1", "weekly_memory_guard_script_status=FAST_SWITCHING_TEMP"), logs());
    }

    @Test
    public void weeklyStatusWithoutModesOrOnTheNewScheme() {
        // The first call runs before device() has registered the mode provider, so it logs status
        // 0 and NOT_SUPPORT. The second runs against a 3.0 row whose current mode is Conservative.
        WeeklyWorker.Companion.logStatus(app);
        device("3.0", "Default,Conservative", "Conservative");
        WeeklyWorker.Companion.logStatus(app);
        assertEquals(List.of("weekly_app_status=0", "weekly_memory_guard_script_status=NOT_SUPPORT",
                "weekly_app_status=1", "weekly_memory_guard_script_status=FAST_SWITCHING"), logs());
    }

    private List<String> logs() {
        List<String> logs = new ArrayList<>();
        // Reads every analytics record in insertion order and keeps only its data string, so the
        // asserts compare the exact sequence of values logged.
        for (Object record : Analytics.analyticsHelper.logStore.queryLogs("SELECT * FROM logs_v2 ORDER BY _id")) {
            logs.add(((LogRecord) record).data);
        }
        return logs;
    }

    @Test
    public void packageReplacedMovesConservativeModeToBackup() {
        device("2.0", "Default,Aggressive,Conservative", "Conservative");
        // The reboot request below is expected to go to the package this property names.
        System.setProperty("SEC_FLOATING_FEATURE_SMARTMANAGER_CONFIG_PACKAGE_NAME", "com.samsung.android.sm");
        app.sendBroadcast(new Intent("android.intent.action.MY_PACKAGE_REPLACED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is expected only to start the update service. The service is then built and
        // its onHandleIntent run on this thread with the same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.samsung.android.memoryguardian.service.action.UPDATE_COMPONENT", started.getAction());
        Robolectric.buildService(UpdateComponentService.class, started).create().get().onHandleIntent(started);

        // The current mode, Conservative, must now be saved as the backup, and reloading from the
        // provider must show Default.
        assertEquals("Conservative", app.getSharedPreferences(app.getPackageName() + "GG.MG.ChimeraUtil", Context.MODE_PRIVATE)
                .getString("backup_chimera_mode", ""));
        ChimeraUtil.loadData(app);
        assertEquals("Default", ChimeraUtil.currentMode);
        // The reboot request is the last broadcast sent, after the package-replaced broadcast
        // itself.
        Intent reboot = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.samsung.android.sm.ACTION_REBOOT_AT_EXTERNAL_REQUEST", reboot.getAction());
        assertEquals("com.samsung.android.sm", reboot.getPackage());
        assertEquals("reset Chimera mode", reboot.getStringExtra("reason"));
    }
}
