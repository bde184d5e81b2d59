package torberia;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;

/**
 * The device's apps and memory as the app reads them.
 */
public final class DeviceMemory {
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

    /** The device's total RAM in bytes. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        context.getSystemService(ActivityManager.class).getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }
}
