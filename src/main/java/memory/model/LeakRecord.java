/*
 * A plain holder of public fields, with no behavior and no checks.
 */
package memory.model;

/**
 * A row of leak_package_table: one process named in a memory-leak report.
 */
public final class LeakRecord {
    public String packageName;
    public int pid;
    public int uid;
    public long leakedTime;
    public boolean isSystem;
}
