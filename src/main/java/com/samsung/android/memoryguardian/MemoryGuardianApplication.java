/*
 * Starts the app process by building the dependency component once, running Application.onCreate,
 * setting up a shared analytics helper and preferences, and enqueuing a weekly background job. The
 * component manager is built from a ChartSelectListener that holds this application, and it hands
 * out the generated component on request. onCreate must go through injectIfNeeded first, because
 * that is where super.onCreate runs. Setup failures and scheduling failures are each caught and
 * logged, so neither one stops the app from starting.
 */
package com.samsung.android.memoryguardian;

import scheduler.ChartSelectListener;

import injection.ApplicationComponent;

import android.app.Application;
import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import app.databinding.shared.Analytics;
import app.util.LogUtils;

import com.samsung.android.memoryguardian.common.WeeklyWorker;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import prefs.PreferenceUtils;

import dagger.hilt.internal.GeneratedComponentManager;

public class MemoryGuardianApplication extends Application implements GeneratedComponentManager {
    /**
     * Guards injectIfNeeded so the component is fetched at most once per process; nothing in this
     * class resets it.
     */
    public boolean injected = false;
    public final ApplicationComponentManager componentManager
            = new ApplicationComponentManager(new ChartSelectListener(2, this));

    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).getClass();
        }
        // super.onCreate runs here on every call, not only on the first one, so onCreate must not
        // call it again.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        injectIfNeeded();

        Analytics.analyticsHelper = new Analytics(this);
        LogUtils.info("GG-DiagMonLog", "setUp : " + getPackageName());
        try {
            PreferenceUtils.setUp(this);
            PreferenceUtils.start(this);
        } catch (Exception e) {
            LogUtils.error("GG-DiagMonLog", " setup exception " + e);
        } catch (Error e) {
            LogUtils.error("GG-DiagMonLog", " setup error " + e);
        }
        Context context = getApplicationContext();
        try {
            // The period is 7 days, and the first run is delayed by 1 hour, which is 3,600,000 ms.
            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(WeeklyWorker.class, 7L, TimeUnit.DAYS);
            TimeUnit timeUnit = TimeUnit.HOURS;
            builder.setInitialDelay(1L, timeUnit);
            // Throws when the current time plus the 1-hour delay would pass Long.MAX_VALUE; the
            // catch below logs the error, and no request is enqueued.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= timeUnit.toMillis(1L)) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
            builder.addTag("GG.MG.Weekly.worker");
            PeriodicWorkRequest request = builder.build();
            List<PeriodicWorkRequest> requests
                    = Collections.singletonList(request);
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(context.getApplicationContext());
            // The same string is both the tag and the unique work name; KEEP leaves a request
            // already enqueued under that name in place.
            new WorkContinuationImpl(workManager, "GG.MG.Weekly.worker", ExistingWorkPolicy.KEEP, requests).enqueue();
        }
        catch (Exception e){
            LogUtils.error("GG.WeeklyWorkManager", e.toString());
        }
    }
}
