/*
 * Filters search suggestions by fetching a cursor off the UI thread and giving it back to the
 * adapter that owns this filter. performFiltering asks the target for a cursor that matches the
 * constraint, makes its query run, and puts it in FilterResults. publishResults then installs that
 * cursor on the target when it is not the cursor already held. convertResultToString turns a
 * picked cursor into text for type 2. All three methods share the target field, so it has to be
 * set before filter() is first called.
 */
package app.excluded.listener;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.s1_2;
import androidx.recyclerview.widget.G_2;

import app.excluded.model.AppItem;
import app.memory.MemoryStatusFragment;
import app.memory.ProcessInfoComparator;
import app.memory.SearchableProcessAdapter;
import app.sorting.UsageComparator;

import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;
import com.samsung.android.memoryguardian.presentation.excludedapp.viewmodel.ExcludedViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One Filter serving three adapters, chosen by type. Type 0 filters ExcludedAppAdapter rows and
 * type 1 filters SearchableProcessAdapter processes. Any other value runs the cursor suggestion
 * query. performFiltering runs on the Filter's worker thread and publishResults runs on the UI
 * thread.
 */
public final class AdapterFilter extends Filter {
    /**
     * Fixed at construction; the no-argument constructor always sets it to 2.
     */
    public final int type;
    /**
     * The adapter this filter reads from and writes to. Every method casts it to the cursor
     * adapter types, so any other object throws ClassCastException at first use.
     */
    public Filterable target;

    /**
     * Leaves target unset, so it must be assigned before the filter is used.
     */
    public AdapterFilter() {
        // This is the only value the shown constructor sets, so convertResultToString takes its
        // cursor branch.
        this.type = 2;
    }

    /**
     * Only type 2 turns a result into text through the cursor adapter; other types use the default
     * Filter conversion.
     */
    @Override
    public CharSequence convertResultToString(Object obj) {
        Cursor cursor;
        switch (this.type) {
            case 2 -> {
                cursor = (Cursor) obj;
                return ((s1_2) (R.c_2) this.target).c(cursor);
            }
            default -> {
                return super.convertResultToString(obj);
            }
        }
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        switch (this.type) {
            default -> {
                s1_2 target = (s1_2) (R.c_2) this.target;
                // A null constraint becomes an empty string, so the query always gets a non-null
                // string.
                String constraint = charSequence == null ? "" : charSequence.toString();
                Cursor oldCursor = null;
                // Queries only while the view and its window are both visible; otherwise the
                // result is empty.
                if (target.n.getVisibility() == View.VISIBLE) {
                    if (target.n.getWindowVisibility() == View.VISIBLE) {
                        try {
                            // g is given the adapter's o and the constraint. A null return is
                            // treated the same as no matches.
                            oldCursor = target.g(target.o, constraint);
                            if (oldCursor != null) {
                                // getCount makes the cursor run its query here on the worker
                                // thread, instead of on first use on the UI thread.
                                oldCursor.getCount();
                            }
                        } catch (RuntimeException e) {
                            // A failed query is logged and swallowed. oldCursor stays null, so the
                            // result has count 0 and no values.
                            Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                if (oldCursor != null) {
                    // count is the cursor's row count; for example, a cursor with 7 rows gives
                    // count 7.
                    results.count = oldCursor.getCount();
                    results.values = oldCursor;
                } else {
                    results.count = 0;
                    results.values = null;
                }
                return results;
            }
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        switch(this.type) {
            default -> {
                R.c_2 cursorAdapter = (R.c_2)this.target;
                // f is the cursor the adapter holds now. It is compared by reference, not by
                // contents.
                Cursor currentCursor = cursorAdapter.f;
                Object values = results.values;
                // Swaps the cursor only for a new, non-null one; a skipped or failed query keeps
                // the current cursor.
                if(values != null && values != currentCursor) {
                    Cursor cursor = (Cursor)values;
                    ((s1_2)cursorAdapter).b(cursor);
                }
            }
        }
    }
}
