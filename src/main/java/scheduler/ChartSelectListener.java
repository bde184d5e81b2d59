package scheduler;

import com.samsung.android.memoryguardian.MemoryGuardianApplication;

import dagger.hilt.android.internal.managers.ComponentSupplier;

import injection.ApplicationComponent;

/**
 * Hilt's component supplier for the Application (generated glue, written by hand): kind 2 builds
 * the application component from the Application it is given.
 */
public final class ChartSelectListener implements ComponentSupplier {
    public final int kind;
    public final Object owner;

    public ChartSelectListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object get() {
        return new ApplicationComponent((MemoryGuardianApplication) owner);
    }
}
