/*
 * A JUnit runner built on Robolectric's runner that prepares each test's sandbox before the base
 * setup runs. It turns on content-provider installation and resets static fields in the sandbox,
 * so every test starts as a new process would. It also offers two helpers that tests call
 * directly: device() writes the mode provider's row, and idleStore() waits for the database
 * executor. The resets must come before super.beforeTest, since that is where the base setup
 * begins.
 */
package com.samsung.android.memoryguardian;

import android.content.ContentValues;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import app.evrito.ChimeraUtil;
import app.util.BackgroundTintHelper;

import com.android.server.chimera.ChimeraProvider;
import com.samsung.android.psitrackersdk.framework.PSITrackerServiceSDK;
import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import memory.RetentionCache;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.List;

/**
 * Robolectric as the app's host: like a device, it creates the manifest's content providers
 * (WorkManager's start-up) before the Application starts. Each test starts a new process, so the
 * start-up, WorkManager, database and icon-cache singletons, the memory-mode cache and the PSI
 * samples that an earlier test left are dropped first.
 */
public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The environment belongs to the sandbox's class loader, so its setter is found and called
        // by reflection. Passing true makes the manifest's providers be created.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // These library fields are not public, so they are cleared by name through the sandbox
        // loader. Left set, WorkManager would keep an earlier test's instance.
        String[][] singletons = {{AppInitializer.class.getName(), "sInstance"},
                {WorkManagerImpl.class.getName(), "sDefaultInstance"}, {WorkManagerImpl.class.getName(), "sDelegatedInstance"}};
        for (String[] singleton : singletons) {
            Field instance = sandbox.getRobolectricClassLoader().loadClass(singleton[0]).getDeclaredField(singleton[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The fields are written through the sandbox's copies of these classes. The runner's own
        // class references come from another loader, so writing through them would not reach the
        // code under test.
        sandbox.bootstrappedClass(ChimeraUtil.class).getField("version").set(null, "");
        sandbox.bootstrappedClass(MemoryRoomDataBase.class).getField("instance").set(null, null);
        sandbox.bootstrappedClass(RetentionCache.class).getField("instance").set(null, null);
        sandbox.bootstrappedClass(BackgroundTintHelper.class).getField("instance").set(null, null);
        // The samples start as a new empty list rather than null.
        sandbox.bootstrappedClass(PSITrackerServiceSDK.class).getField("samples").set(null, new ArrayList<>());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Registers the device's memory-mode provider with the given row and empties ChimeraUtil's
     * cache, as a new process would see it.
     */
    public static void device(String version, String supported, String current) {
        ContentValues values = new ContentValues();
        values.put("VERSION", version);
        values.put("SUPPORTED_MODE", supported);
        values.put("CURRENT_MODE", current);
        // Registers a new provider under its authority and writes the row with update.
        // ChimeraUtil's cached values are then cleared so that its next read goes back to the
        // provider.
        Robolectric.setupContentProvider(ChimeraProvider.class, ChimeraProvider.AUTHORITY)
                .update(ChimeraUtil.chimeraUri, values, null, null);
        ChimeraUtil.version = "";
        ChimeraUtil.supportedMode = null;
        ChimeraUtil.currentMode = null;
    }

    /**
     * Waits until the database executor has run every task queued so far: one barrier per thread
     * holds every thread at once, which the queue's order allows only after the earlier tasks.
     */
    public static void idleStore() throws Exception {
        // One barrier is submitted per core thread. Each barrier counts down and then waits for
        // the count to reach zero, so with 4 threads the barriers can only finish once all 4
        // threads are inside them at once. Each thread must therefore have finished the tasks
        // queued before it. With a core size of 0, nothing is submitted and the method returns at
        // once.
        int threads = ((ThreadPoolExecutor) MemoryRoomDataBase.executor).getCorePoolSize();
        CountDownLatch all = new CountDownLatch(threads);
        List<Future<?>> barriers = new ArrayList<>();
        for (int i = 0; i < threads; i++) {
            barriers.add(MemoryRoomDataBase.executor.submit(() -> {
                all.countDown();
                all.await();
                return null;
            }));
        }
        // Blocks until every barrier has returned.
        for (Future<?> barrier : barriers) {
            barrier.get();
        }
    }
}
