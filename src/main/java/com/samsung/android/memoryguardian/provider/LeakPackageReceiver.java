/*
 * Receives the memory-leak broadcast and turns it into LeakRecord objects for storage. For its one
 * matching action it reads three parallel extras (package names, pids, uids) and drops the whole
 * broadcast if any extra is missing or their lengths differ. Otherwise it builds one record per
 * index, all sharing one timestamp. The batch then goes, with RetentionCache.loader and 7, into a
 * ChartSelectListener that runs on the shared database executor.
 */
package com.samsung.android.memoryguardian.provider;

import memory.RetentionCache;

import memory.model.LeakRecord;

import app.util.LogUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import scheduler.ChartSelectListener;

public class LeakPackageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.info("MemLeakPkgReceiver", "LeakPackageReceiver onReceive, action is " + action);
        // Any action other than the one below, including a null or empty one, is only logged.
        if (!TextUtils.isEmpty(action)) {
            if ("com.sec.android.sdhms.action.MEMLEAK".equals(action)) {
                // The returned instance is not kept; the call comes before RetentionCache.loader
                // is read at the end of this branch.
                RetentionCache.getInstance(context);
                ArrayList<String> packageNames = intent.getStringArrayListExtra("package_name");
                ArrayList<Integer> pidList = intent.getIntegerArrayListExtra("pid");
                ArrayList<Integer> uidList = intent.getIntegerArrayListExtra("uid");
                if (packageNames == null || pidList == null || uidList == null) {
                    LogUtils.error("MemLeakPkgReceiver", "invalid value returned from BarTender");
                    return;
                }
                int pkgSize = packageNames.size();
                int pidSize = pidList.size();
                int uidSize = uidList.size();
                // Index i must describe the same process in all three lists. For example, 3 names
                // with 2 pids is rejected here, where the loop would otherwise throw on
                // pidList.get(2).
                if (pkgSize != pidSize || pidSize != uidSize) {
                    LogUtils.error("MemLeakPkgReceiver", "invalid value returned from BarTender");
                    return;
                }
                // Every record from one broadcast gets this same leakedTime.
                long curTime = System.currentTimeMillis();
                List<LeakRecord> items = new ArrayList<>();
                for (int i = 0; i < packageNames.size(); i++) {
                    LeakRecord leakRecord = new LeakRecord();
                    String packageName = packageNames.get(i);
                    // Unboxing means a null element in pidList or uidList throws here.
                    int pid = pidList.get(i);
                    int uid = uidList.get(i);
                    leakRecord.packageName = packageName;
                    leakRecord.pid = pid;
                    leakRecord.uid = uid;
                    leakRecord.leakedTime = curTime;
                    // Only the uid sets the flag: uid 1000 (Process.SYSTEM_UID) gives isSystem
                    // true, and an app uid such as 10123 gives false.
                    if (Process.SYSTEM_UID == uid) {
                        LogUtils.debug("MemLeakPkgReceiver", "system package: " + packageName + ", pid: " + pid + ", uid: " + uid);
                        leakRecord.isSystem = true;
                    } else {
                        LogUtils.debug("MemLeakPkgReceiver", "non-system package: " + packageName + ", pid: " + pid + ", uid: " + uid);
                        leakRecord.isSystem = false;
                    }
                    items.add(leakRecord);
                }
                // hand the records to the loader on the database executor
                // Storage runs later on the shared pool, so onReceive returns before the records
                // are written.
                MemoryRoomDataBase.executor.execute(new ChartSelectListener(RetentionCache.loader, 7, items));
            }
        }
    }
}
