/*
 * Loads up to the longest retention window of PSI available-memory samples in the background and
 * reduces them to one MemoryUsage per local calendar day, as percentages of total RAM. The
 * constructor arguments fix the cache, the owner whose owner is the HistoryViewModel, the end time
 * and a Calendar that gets mutated. doInBackground first publishes the day-aligned range, which
 * onProgressUpdate writes to the view model on the main thread. The per-day array, or null, then
 * reaches onPostExecute, which pushes it to historyLiveData.
 */
package memory;

import scheduler.ChartSelectListener;

import torberia.DeviceMemory;

import model.MemoryUsage;

import android.content.Context;
import android.os.AsyncTask;

import app.util.LogUtils;

import com.samsung.android.memoryguardian.presentation.home.history.HistoryViewModel;
import com.samsung.android.psitrackersdk.framework.PSITrackerServiceSDK;
import com.samsung.android.psitrackersdk.framework.SemPSIAvailableMem;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class HistoryLoadTask extends AsyncTask {
    public final RetentionCache cache;
    public final ChartSelectListener owner;

    public HistoryLoadTask(RetentionCache cache, ChartSelectListener owner, Context context, long endTime, Calendar calendar) {
        this.cache = cache;
        this.owner = owner;
        this.context = context;
        this.endTime = endTime;
        this.calendar = calendar;
    }
    public final Context context;
    public final long endTime;
    public final Calendar calendar;

    @Override
    public final Object doInBackground(Object[] params) {
        RetentionCache cache = this.cache;
        // Throws NullPointerException here if the cache is null, before any SDK call is made.
        cache.getClass();
        int sdkVersion;
        try {
            // The dotted version string loses its dots before parsing, so "1.0.4" would become
            // 104. A non-numeric string takes the fallback in the catch.
            sdkVersion = Integer.parseInt(PSITrackerServiceSDK.getVersion().replace(".", ""));
        } catch (NumberFormatException e) {
            LogUtils.error("MemoryGuardian", "PSITrackerServiceSDK.getVersion() failed " + e.getMessage());
            sdkVersion = 104;
        }
        Context context = this.context;
        // Versions below 104 use the no-argument SDK constructor. Any other version, including the
        // fallback, passes the context.
        PSITrackerServiceSDK sdk = sdkVersion < 104 ? new PSITrackerServiceSDK() : new PSITrackerServiceSDK(context);
        // Relies on the last retention period being the longest, so the query covers the widest
        // window the cache defines.
        long maxRetention = cache.retentionPeriods[cache.retentionPeriods.length - 1];
        long end = this.endTime;
        List availableMemInfo = sdk.getAvailableMemInfo(end - maxRetention, end);
        MemoryUsage[] usages = null;
        if (availableMemInfo == null || availableMemInfo.size() == 0) {
            LogUtils.error("MemoryGuardian", "getLongTermMemoryUsageHistory failed return null");
        } else {
            // The first returned sample's time, rounded down to local midnight below, anchors the
            // day grid. A later sample that falls before that midnight gets a negative index and
            // is skipped.
            long checkTime = ((SemPSIAvailableMem) availableMemInfo.get(0)).getCheckTime();
            Calendar calendar = this.calendar;
            calendar.setTimeInMillis(checkTime);
            int day = 0;
            // Truncates to local midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long timeInMillis = calendar.getTimeInMillis();
            long duration = end - timeInMillis;
            // A span of one day or less leaves usages null, so onPostExecute receives null.
            if (duration <= 86400000) {
                LogUtils.error("MemoryGuardian", "getLongTermMemoryUsageHistory too short");
            } else {
                // Progress code 1 carries the day-aligned start and the end. onProgressUpdate
                // stores them on the view model before the result arrives.
                publishProgress(1, new long[]{timeInMillis, end});
                // Integer division drops a partial last day. For a 2.5-day span, dayCount is 2,
                // and samples with index 2 are ignored by the range check below.
                int dayCount = (int) (duration / 86400000);
                long[] availableSums = new long[dayCount];
                long[] cachedSums = new long[dayCount];
                long[] runningSums = new long[dayCount];
                int[] sampleCounts = new int[dayCount];
                LogUtils.info("MemoryGuardian", "getLongTermMemoryUsageHistory: memInfoList size = " + availableMemInfo.size());
                // Used as the divisor for every percentage, so it must be nonzero or the long
                // division throws ArithmeticException.
                long ramSize = DeviceMemory.getTotalMemory(context) / 1024;
                Iterator it = availableMemInfo.iterator();
                while (it.hasNext()) {
                    SemPSIAvailableMem mem = (SemPSIAvailableMem) it.next();
                    int index = (int) ((mem.getCheckTime() - timeInMillis) / 86400000);
                    LogUtils.debug("MemoryGuardian", "SemPSIAvailableMem-raw: " + mem.getAvailMem() + " - " + mem.getCached() + " - " + mem.getRunning() + " - " + mem.getCheckTime() + " => index: " + index);
                    if (index >= 0 && index < dayCount) {
                        availableSums[index] = availableSums[index] + mem.getAvailMem();
                        cachedSums[index] = cachedSums[index] + mem.getCached();
                        runningSums[index] = runningSums[index] + mem.getRunning();
                        sampleCounts[index] = sampleCounts[index] + 1;
                    }
                }
                usages = new MemoryUsage[dayCount];
                LogUtils.info("MemoryGuardian", "Ram size = " + ramSize);
                while (day < dayCount) {
                    int count = sampleCounts[day];
                    if (count > 0) {
                        MemoryUsage usage = new MemoryUsage();
                        usages[day] = usage;
                        // Multiplies by 100 before dividing to keep integer precision. With a sum
                        // of 3000 over 3 samples and a ramSize of 4000, the result is 300000 / 3 =
                        // 100000, then / 4000 = 25.
                        usage.availableMem = ((availableSums[day] * 100) / count) / ramSize;
                        usage.cachedMem = ((cachedSums[day] * 100) / count) / ramSize;
                        usage.runningMem = ((runningSums[day] * 100) / count) / ramSize;
                    } else if (day > 0) {
                        // Days without samples repeat the previous day's values.
                        MemoryUsage copy = new MemoryUsage();
                        usages[day] = copy;
                        MemoryUsage previous = usages[day - 1];
                        copy.availableMem = previous.availableMem;
                        copy.cachedMem = previous.cachedMem;
                        copy.runningMem = previous.runningMem;
                    }
                    if (usages[day] != null) {
                        LogUtils.debug("MemoryGuardian", "AvailableMem: " + day + " - " + usages[day].toString());
                    }
                    day++;
                }
            }
        }
        return usages;
    }

    @Override
    public final void onPostExecute(Object result) {
        MemoryUsage[] usages = (MemoryUsage[]) result;
        super.onPostExecute(usages);
        // Only logs. A null or empty result is still pushed to the live data below.
        if (usages == null || usages.length == 0) {
            LogUtils.error("MemoryGuardian", "getLongTermMemoryUsageHistory failed");
        }
        HistoryViewModel historyViewModel = (HistoryViewModel) this.owner.owner;
        // Stores a fixed one-day value, not a timestamp, while lastSampleTime records the moment
        // of delivery.
        historyViewModel.lastUpdateTime = 86400000;
        historyViewModel.historyLiveData.setValue(usages);
        historyViewModel.lastSampleTime = System.currentTimeMillis();
    }

    @Override
    public final void onProgressUpdate(Object... values) {
        // Only progress code 1 is acted on. The code is parsed from its string form, so any boxed
        // integer works.
        if (Integer.parseInt(values[0].toString()) == 1) {
            long[] range = (long[]) values[1];
            long rangeStart = range[0];
            long rangeEnd = range[1];
            HistoryViewModel historyViewModel = (HistoryViewModel) this.owner.owner;
            historyViewModel.rangeStart = rangeStart;
            historyViewModel.rangeEnd = rangeEnd;
        }
    }
}
