/*
 * Compares two processes by getUsage for the category their adapter currently shows, with the
 * smallest usage first.
 */
package app.sorting;

import app.excluded.listener.AdapterFilter;
import app.memory.SearchableProcessAdapter;

import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import java.util.Comparator;

/**
 * Orders the status list's processes by their usage in the category its adapter shows (kind 2,
 * the only one called; the filter is the adapter's AdapterFilter).
 */
public final class UsageComparator implements Comparator<ProcessInfo> {
    public final int kind;
    public final AdapterFilter filter;

    public UsageComparator(int kind, AdapterFilter filter) {
        this.kind = kind;
        this.filter = filter;
    }

    @Override
    public int compare(ProcessInfo first, ProcessInfo second) {
        // The category is read on every comparison, so a sort always uses the adapter's current
        // category; a target that is not a SearchableProcessAdapter throws ClassCastException.
        // kind is stored but never read.
        int category = ((SearchableProcessAdapter) filter.target).category;
        return Long.compare(first.getUsage(category), second.getUsage(category));
    }
}
