/*
 * Every method runs for any kind, and only the two chart callbacks check kind. The caller must
 * therefore call get only on a kind 2 instance and run only on a kind 7 one, because each of those
 * methods casts owner to the type that kind carries.
 */
package scheduler;

import app.memory.MemoryStatusFragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.samsung.android.memoryguardian.MemoryGuardianApplication;

import dagger.hilt.android.internal.managers.ComponentSupplier;

import injection.ApplicationComponent;

import java.util.List;

import torberia.TorbeRiaDatabase;

/**
 * One class for several small jobs, told apart by kind. Kind 2 is Hilt's component supplier for
 * the Application (generated glue, written by hand): it builds the application component from the
 * Application it is given. Kind 11 only holds the leak DAO (RetentionCache.loader). Kind 7 runs
 * on the database executor: it stores the leak records in items through the DAO that the holder
 * it is given keeps; a kind 7 also holds the history view model for its load task
 * (HistoryViewModel.updater). Kind 9 is the history chart's value-selected listener: the files
 * give it nothing to do beyond the highlight the chart keeps. Kind 8 is the Status tab's pie
 * listener (MemoryStatusFragment).
 */
public final class ChartSelectListener implements ComponentSupplier, Runnable, OnChartValueSelectedListener {
    public final int kind;
    public final Object owner;
    public final Object items;

    /**
     * Two-argument form for kinds that carry no items; it swaps the argument order and passes
     * items as null.
     */
    public ChartSelectListener(int kind, Object owner) {
        this(owner, kind, null);
    }

    /**
     * The type of owner depends on kind: the application for 2, a MemoryStatusFragment for 8, and
     * for 7 another ChartSelectListener whose own owner is the database.
     */
    public ChartSelectListener(Object owner, int kind, Object items) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Object get() {
        return new ApplicationComponent((MemoryGuardianApplication) owner);
    }

    /**
     * Takes two hops: owner is the holder listener, and that listener's owner is the
     * TorbeRiaDatabase that receives items as a raw List.
     */
    @Override
    public void run() {
        ((TorbeRiaDatabase) ((ChartSelectListener) owner).owner).insert((List) items);
    }

    /** Kind 8: a tapped slice of the Status tab's pie selects its category and keeps the highlight. */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        if (kind == 8) {
            MemoryStatusFragment fragment = (MemoryStatusFragment) owner;
            fragment.viewModel.savedHighlight = highlight;
            // The slice's data object must be an Integer category; any other type fails the cast.
            fragment.selectCategory((Integer) ((PieEntry) entry).getData(), true);
        }
    }

    /** Kind 8: with no slice highlighted the Status tab shows all used memory again. */
    @Override
    public void onNothingSelected() {
        if (kind == 8) {
            MemoryStatusFragment fragment = (MemoryStatusFragment) owner;
            fragment.viewModel.savedHighlight = null;
            // -1 is the all-used-memory category, which has no slice of its own.
            fragment.selectCategory(-1, true);
        }
    }
}
