package com.samsung.android.memoryguardian.presentation.excludedapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.HostRunner;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import memory.RetentionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The excluded-apps screen, started by its intent on apps installed in the host. */
@RunWith(HostRunner.class)
public class ExcludedAppActivityTest {
    static final String ACTION = "com.samsung.android.memoryguardian.ACTION_EXCEPTED_APPS";
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void modeZeroListsTheExcludedAppsInSectionsAndStoresPassedApps() throws Exception {
        install("com.a", 10051, "Bravo");
        install("com.b", 10052, "alpha");
        install("com.c", 10053, "Charlie");
        install("com.e", 10055, "Echo");
        store(item("com.a", 10051, "suggestion", true), item("com.b", 10052, "suggestion", true),
                item("com.c", 10053, "user-added", true), item("com.d", 10054, "user-added", false));
        ProcessInfo passed = new ProcessInfo();
        passed.processName = "com.e";
        passed.uid = 10055;
        ArrayList<ProcessInfo> extra = new ArrayList<>(List.of(passed));
        ExcludedAppActivity activity = open(new Intent(ACTION).putParcelableArrayListExtra("user-added", extra)).get();
        assertEquals(List.of("[suggestion]", "Bravo", "alpha", "[user-added]", "Charlie"), rows(activity));
        assertEquals(List.of("Suggested", "Bravo", "alpha", "Added by you", "Charlie"), shown(activity));
        assertEquals(List.of("com.e:10055 user-added Echo"), table(false));
    }

    // ---- helpers

    void install(String packageName, int uid, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static AppItem item(String packageName, int uid, String reason, boolean excluded) {
        return new AppItem(packageName + ":" + uid, packageName, uid, reason, false, excluded, "");
    }

    void store(AppItem... items) throws Exception {
        RetentionCache.getInstance(app);
        MemoryRoomDataBase.executor.submit(() -> {
            RetentionCache.monitor.dao.insertAll(List.of(items));
            return null;
        }).get();
    }

    /** The rows the store holds with that excluded flag: "key reason [label]". */
    static List<String> table(boolean excluded) throws Exception {
        settle();
        List<String> rows = new ArrayList<>();
        for (Object row : RetentionCache.monitor.queryExcluded(excluded)) {
            AppItem item = (AppItem) row;
            rows.add((item.packageNameUid + " " + item.reason + " " + item.appName).trim());
        }
        return rows;
    }

    /** Starts the screen as the system would: the intent resolves to it through the manifest. */
    ActivityController<ExcludedAppActivity> open(Intent intent) throws Exception {
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        ActivityController<ExcludedAppActivity> controller = Robolectric.buildActivity(ExcludedAppActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** Lets the store's threads, the filter and the main thread finish what they were given. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) MemoryRoomDataBase.executor;
        for (int i = 0; i < 15; i++) {
            while (pool.getCompletedTaskCount() < pool.getTaskCount()) {
                Thread.sleep(5);
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The adapter's rows: "[section]" for a header, the label (with "+" when picked) for an app. */
    static List<String> rows(ExcludedAppActivity activity) {
        List<String> rows = new ArrayList<>();
        for (Object row : activity.adapter.allItems) {
            AppItem item = (AppItem) row;
            rows.add(item.header ? "[" + item.reason + "]" : item.appName + (item.checked ? "+" : ""));
        }
        return rows;
    }

    /** The texts that the list shows on screen, in order. */
    static List<String> shown(ExcludedAppActivity activity) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = activity.binding.itemList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1 ? 2131296654 : 2131296938);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
