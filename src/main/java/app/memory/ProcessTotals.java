/*
 * Kotlin function that maps a ProcessInfo argument to its totalUsage; any other argument type
 * fails the cast.
 */
package app.memory;

import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import kotlin.jvm.functions.Function1;

public final class ProcessTotals implements Function1 {
    @Override
    public final Object invoke(Object process) {
        return ((ProcessInfo) process).totalUsage;
    }
}
