/*
 * Tracks only whether a rebind is pending: invalidateAll marks the binding dirty and asks for a
 * rebind, and executeBindings clears the mark without touching any view. Every access to
 * dirtyFlags holds the binding's own monitor.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.memoryguardian.R;

/**
 * The search bar's binding (generated code, written by hand): it keeps only dirty state and
 * writes nothing to the views.
 */
public final class SearchViewBinding extends SearchBarBinding {
    public static final SparseIntArray viewIds;

    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        // requestRebind is called after the lock is released, so the flag is already set when the
        // scheduled pass runs.
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }

    public SearchViewBinding(DataBindingComponent component, View root, ImageButton clearButton,
            CardView cardView, EditText searchText, ImageButton voiceButton) {
        super(component, root, clearButton, cardView, searchText, voiceButton);
    }

    static {
        // Filled once when the class loads.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.searchText, 1);
        viewIds.put(R.id.voiceButton, 2);
        viewIds.put(R.id.clearButton, 3);
    }
}
