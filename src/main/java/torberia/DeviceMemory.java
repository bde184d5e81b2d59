/*
 * Static helpers over ActivityManager and PackageManager. The two maps give each memory category a
 * string and a color resource. getProcessList builds one ProcessInfo per running process, and the
 * two kill methods stop apps by uid or processes by pid. getProcessList reads excluded rows
 * through RetentionCache.appItemRepository, so that field must be set before the call, and it
 * passes on that query's ExecutionException and InterruptedException.
 */
package torberia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Process;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;

import memory.RetentionCache;

/**
 * The device's apps and memory as the app reads them. Memory categories: 0 free, 1 system,
 * 2 running, 3 cached (-1, all used memory, has no entry here).
 */
public final class DeviceMemory {
    public static final HashMap<Integer, Integer> categoryNames = new HashMap<>();
    public static final HashMap<Integer, Integer> colorResources = new HashMap<>();

    static {
        categoryNames.put(0, R.string.status_category_free);
        categoryNames.put(1, R.string.status_category_system);
        categoryNames.put(2, R.string.status_category_running);
        categoryNames.put(3, R.string.status_category_cached);
        colorResources.put(0, R.color.status_category_free);
        colorResources.put(1, R.color.status_category_system);
        colorResources.put(2, R.color.status_category_running);
        colorResources.put(3, R.color.status_category_cached);
    }

    /**
     * Uids whose apps are never offered as user-added rows. No file of the app names any, so the
     * list is empty.
     */
    public static ArrayList<Integer> getIgnoredUids(Context context) {
        return new ArrayList<>();
    }

    /** Whether an app id (a uid without its user) is left out of the lists; no file names one. */
    public static boolean isIgnoredAppId(int appId) {
        return false;
    }

    /**
     * Only categories 0 to 3 have a color. For any other category, such as -1, get returns null
     * and unboxing it to int throws NullPointerException.
     */
    public static int getCategoryColor(int category) {
        return colorResources.get(category);
    }

    /** The device's total RAM in bytes. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        context.getSystemService(ActivityManager.class).getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * The running processes with their memory (PSS, in bytes): the total, and the same amount
     * under the process's category (1 for system uids, 3 for cached processes, 2 for the others).
     * Only processes of apps that aren't excluded, and not of this app, can be cleaned (isCleanable).
     */
    public static List<ProcessInfo> getProcessList(Context context, ActivityManager activityManager) throws ExecutionException, InterruptedException {
        List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
        // The pid array keeps the order of running, and getProcessMemoryInfo answers in the order
        // given, so memory[i] and running.get(i) below describe the same process.
        int[] pids = new int[running.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = running.get(i).pid;
        }
        Debug.MemoryInfo[] memory = activityManager.getProcessMemoryInfo(pids);
        HashSet<String> excluded = new HashSet<>();
        for (Object item : RetentionCache.appItemRepository.queryExcluded(true)) {
            // Keys are packageNameUid values. The lookup below builds package name, colon, uid, so
            // only rows stored in that form ever match.
            excluded.add(((AppItem) item).packageNameUid);
        }
        PackageManager packageManager = context.getPackageManager();
        ArrayList<ProcessInfo> list = new ArrayList<>();
        for (int i = 0; i < pids.length; i++) {
            ActivityManager.RunningAppProcessInfo process = running.get(i);
            ProcessInfo info = new ProcessInfo();
            info.pid = process.pid;
            info.uid = process.uid;
            info.processName = process.processName;
            // The first package of a process stands for the whole process. A process with no
            // package list falls back to its process name, which then also feeds the label lookup.
            info.packageName = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
            try {
                ApplicationInfo app = packageManager.getApplicationInfo(info.packageName, 0);
                info.label = app.loadLabel(packageManager).toString();
                info.icon = app.loadIcon(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // Packages the manager doesn't know, such as a process name used as a package
                // name, get the process name as label and the default activity icon.
                info.label = process.processName;
                info.icon = packageManager.getDefaultActivityIcon();
            }
            // getTotalPss is in kilobytes, so multiplying by 1024L gives bytes in a long that
            // won't overflow int; for example, 150000 kB becomes 153,600,000 bytes.
            info.totalUsage = memory[i].getTotalPss() * 1024L;
            // uid % 100000 strips the user part. For example, uid 1010123 gives app id 10123,
            // which is at or above FIRST_APPLICATION_UID (10000), while uid 1000 stays 1000 and
            // gets category 1. Among app uids, an importance at or above IMPORTANCE_CACHED (higher
            // means less important) gives 3, and anything else gives 2.
            int category = process.uid % 100000 < Process.FIRST_APPLICATION_UID ? 1
                    : process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED ? 3 : 2;
            info.addUsage(category, info.totalUsage);
            // This app's own package is never cleanable, whatever its exclusion state.
            info.isCleanable = !excluded.contains(info.packageName + ":" + process.uid) && !info.packageName.equals(context.getPackageName());
            list.add(info);
        }
        return list;
    }

    /** Stops the apps of the given uids: the background processes of their running packages. */
    public static void killUids(ActivityManager activityManager, ArrayList<Integer> uids) {
        // A LinkedHashSet ensures that a package shared by several matching processes is killed
        // once, in the order it was first seen.
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (uids.contains(process.uid)) {
                packages.addAll(Arrays.asList(process.pkgList));
            }
        }
        for (String packageName : packages) {
            activityManager.killBackgroundProcesses(packageName);
        }
    }

    /** Kills processes by pid (the app runs with the system uid, whose processes these are). */
    public static void killPids(int[] pids) {
        for (int pid : pids) {
            Process.killProcess(pid);
        }
    }
}
