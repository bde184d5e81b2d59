/*
 * A binding with no view fields that takes its local-field count from the caller instead of fixing
 * it. invalidateAll stores 1 and schedules a pass, and executeBindings only clears the mask.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class EmptyOverlayBinding extends BaseContentBinding {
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
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }

    public EmptyOverlayBinding(Object obj, View root, int localFieldCount) {
        super(obj, root, localFieldCount);
    }

    static {
        viewIds = new SparseIntArray();
        // The keys here are integer literals rather than R.id constants, and the six of them map
        // to slots 1 to 6.
        viewIds.put(2131296392, 1);
        viewIds.put(2131296572, 2);
        viewIds.put(2131296393, 3);
        viewIds.put(2131296541, 4);
        viewIds.put(2131296904, 5);
        viewIds.put(2131296910, 6);
    }
}
