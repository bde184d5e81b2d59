package app.memory;

import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import M2.b_2;

/**
 * Returns totalUsage of a ProcessInfo; any other argument throws ClassCastException.
 */
public final class ProcessTotals implements b_2 {
    @Override
    public final Object n(Object obj) {
        return ((ProcessInfo) obj).totalUsage;
    }
}
