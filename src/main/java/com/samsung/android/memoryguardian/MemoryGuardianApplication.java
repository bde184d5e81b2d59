package com.samsung.android.memoryguardian;

import scheduler.AnimationEndListener;
import scheduler.ChartSelectListener;
import scheduler.WorkManagerInstance;

import injection.ApplicationComponent;

import workbuilder.WorkRequestBuilder;

import usage.UsageAdapter;

import android.app.Application;
import android.content.Context;

import app.databinding.shared.Analytics;
import app.databinding.shared.IntKeyMap;
import app.util.LogUtils;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import prefs.PreferenceUtils;

import components.GeneratedComponentManager;

import workrequest.PeriodicWorkRequest;
import workrequest.PeriodicWorkRequestBuilder;

/**
 * Application entry point: runs component setup once, prepares preferences and analytics, then
 * schedules the periodic "GG.MG.Weekly.worker" job.
 */
public class MemoryGuardianApplication extends Application implements GeneratedComponentManager {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager
            = new ApplicationComponentManager(new ChartSelectListener(2, this));

    /**
     * The flag makes the component lookup happen only on the first call, but super.onCreate runs
     * on every call, so this must be called exactly once.
     */
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).getClass();
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        injectIfNeeded();

        Analytics.analyticsHelper = new UsageAdapter(this);
        LogUtils.info("GG-DiagMonLog", "setUp : " + getPackageName());
        // Setup failures, including Errors, are only logged so that work scheduling below still
        // runs.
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
            PeriodicWorkRequestBuilder builder = new PeriodicWorkRequestBuilder(TimeUnit.DAYS);
            TimeUnit timeUnit = TimeUnit.HOURS;
            IntKeyMap spec = (IntKeyMap) ((WorkRequestBuilder) builder).spec;
            // One hour, i.e. 3,600,000 ms before the first run.
            spec.initialDelay = timeUnit.toMillis(1L);
            // Rejects a delay that would overflow when added to the current time; an hour is far
            // below that limit.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= spec.initialDelay) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
            ((LinkedHashSet) ((WorkRequestBuilder) builder).tags).add("GG.MG.Weekly.worker");
            PeriodicWorkRequest request = (PeriodicWorkRequest) builder.build();
            List<PeriodicWorkRequest> requests
                    = Collections.singletonList(request);
            WorkManagerInstance instance = WorkManagerInstance.getInstance(context.getApplicationContext());
            // The same string is both the tag and the unique work name, so each app start
            // re-enqueues under that one name.
            new AnimationEndListener(instance, "GG.MG.Weekly.worker", 2, requests).enqueue();
        }
        catch (Exception e){
            LogUtils.error("GG.WeeklyWorkManager", e.toString());
        }
    }
}
