/*
 * Splits the device's memory into cached, running, system, free and used totals and stores them in
 * a map keyed by small integers. recordMemory reads ActivityManager.MemoryInfo, the device's total
 * memory and two saved preferences, and may move part of the system figure into free shortly after
 * a clean.
 */
package app.memory;

import android.app.ActivityManager;
import android.content.Context;

import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;

import memory.RetentionCache;
import torberia.DeviceMemory;
import app.util.LogUtils;
import prefs.PreferenceUtils;

public final class ProcessRepository {
    public final Context context;
    public final RetentionCache dataManager;
    public final ArrayList<ProcessInfo> processList;
    public final CoroutineDispatcher ioDispatcher;
    public final HashMap<Integer, Long> memoryMap;
    public final Object lock;

    public ProcessRepository(Context context, CoroutineDispatcher ioDispatcher, RetentionCache iDataManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        Intrinsics.checkNotNullParameter(iDataManager, "iDataManager");
        this.context = context;
        this.ioDispatcher = ioDispatcher;
        this.dataManager = iDataManager;
        this.processList = new ArrayList<>();
        this.memoryMap = new HashMap<>();
        this.lock = new Object();
    }

    /**
     * Keys: 3 cached, 2 running, 1 system, 0 free, -1 used. Keys 0 and -1 always sum to
     * DeviceMemory.getTotalMemory(context).
     */
    public static final void recordMemory(ProcessRepository repository, ActivityManager activityManager, long cachedMemory, long runningMemory, long systemProcessMemory) {
        // Throws NullPointerException when repository is null, before any memory is read.
        repository.getClass();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        HashMap<Integer, Long> memoryMap = repository.memoryMap;
        memoryMap.put(3, cachedMemory);
        memoryMap.put(2, runningMemory);
        // Worked case: totalMem 7800 and availMem 1800 give used 6000; with a device total of
        // 8000, the unreported part is 200.
        long usedMemory = memoryInfo.totalMem - memoryInfo.availMem;
        Context context = repository.context;
        // Device memory not covered by MemoryInfo.totalMem, counted as free under key 0.
        long unreportedMemory = DeviceMemory.getTotalMemory(context) - memoryInfo.totalMem;
        // Example: 6000 used, 2500 cached and 1000 running leave 3500 system.
        long systemMemory = usedMemory - (cachedMemory + runningMemory);
        // With cached 2500 and running 1000 from the case above, system is 2500. It is not
        // clamped, so it turns negative when cached plus running exceed used. The offset stays 0
        // unless the reported system processes use less than this figure.
        long systemOffset = 0;
        if (systemProcessMemory < systemMemory) {
            long lastCleanTime = PreferenceUtils.getPreferences(context).getLong("pref_key_last_clean_time", 0L);
            long lastSystemMemory = PreferenceUtils.getPreferences(context).getLong("pref_key_last_system_memory", 0L);
            // Times are wall-clock milliseconds, so 120000 is two minutes; a non-positive
            // difference, as from a saved time ahead of the clock, also keeps the offset at 0.
            long sinceLastClean = System.currentTimeMillis() - lastCleanTime;
            // Only within two minutes after a clean and when system memory grew by more than 5%
            if (sinceLastClean > 0 && sinceLastClean < 120000 && lastSystemMemory > 0 && systemMemory > lastSystemMemory * 1.05d) {
                // Example: 3000 before and 3300 now exceed 3150, so 300 moves from system and used
                // into free. With no saved clean time the offset stays 0.
                systemOffset = systemMemory - lastSystemMemory;
            } else {
                systemOffset = 0;
            }
        }
        LogUtils.info("ProcessRepository", "getSystemOffset = " + systemOffset);
        // Free gains the unreported part and the offset, while system and used both lose the
        // offset; in the case above with no offset this stores 2000 free, 2500 system and 6000
        // used.
        memoryMap.put(0, memoryInfo.availMem + unreportedMemory + systemOffset);
        memoryMap.put(1, systemMemory - systemOffset);
        memoryMap.put(-1, usedMemory - systemOffset);
    }
}
