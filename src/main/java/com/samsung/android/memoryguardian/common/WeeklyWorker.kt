/*
 * Runs as a WorkManager worker and records two analytics events on each run: whether ChimeraUtil
 * has version data, and the current guard mode. The companion logStatus can also be called
 * directly with any context. doWork logs and swallows Exceptions and Errors, so the run still
 * reports success and is not retried.
 */
package com.samsung.android.memoryguardian.common

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.databinding.shared.Analytics

import app.evrito.ChimeraUtil
import app.evrito.GuardMode

import app.util.LogUtils

import com.samsung.android.memoryguardian.R

class WeeklyWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    /**
     * The application context is kept so the worker does not hold a shorter-lived context.
     */
    private val appContext = context.applicationContext

    override fun doWork(): Result {
        try {
            logStatus(appContext)
        } catch (e: Exception) {
            LogUtils.error("GG.MG.WeeklyWorker", e.toString())
        } catch (e: Error) {
            LogUtils.error("GG.MG.WeeklyWorker", e.toString())
        }
        return Result.success()
    }

    companion object {
        fun logStatus(context: Context) {
            LogUtils.info("GG.MG.WeeklyWorker", "sendStatusLog")
            // The event value is "1" when version data exists and "0" otherwise.
            Analytics.analyticsHelper.insertLog(context.getString(R.string.analytics_event_weekly_app_status), if (ChimeraUtil.hasVersionData(context.applicationContext)) "1" else "0")
            // Without version data the value is "NOT_SUPPORT". Otherwise it is the mode's string,
            // and a FAST_SWITCHING mode on a supported OS gets "_TEMP" appended to that string.
            Analytics.analyticsHelper.insertLog(context.getString(R.string.analytics_event_weekly_memory_guard_script_status), if (ChimeraUtil.hasVersionData(context.applicationContext)) {
                val mode = ChimeraUtil.getCurrentMode(context.applicationContext)
                var status = mode.toString()
                if (mode == GuardMode.FAST_SWITCHING && ChimeraUtil.isOsSupported()) {
                    status += "_TEMP"
                }
                status
            } else {
                "NOT_SUPPORT"
            })
        }
    }
}
