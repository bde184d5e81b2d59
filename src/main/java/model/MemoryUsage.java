/*
 * A plain holder of three public fields, with no checks.
 */
package model;

/** One day of the memory history: available, cached and running memory, in percent of RAM. */
public final class MemoryUsage {
    public long availableMem;
    public long cachedMem;
    public long runningMem;
}
