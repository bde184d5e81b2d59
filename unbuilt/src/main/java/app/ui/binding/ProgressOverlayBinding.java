/*
 * Has the same shape as EmptyOverlayBinding: no view fields, a local-field count supplied by the
 * caller, and a cycle that binds nothing. invalidateAll stores 1 and schedules a pass, and
 * executeBindings clears the mask.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class ProgressOverlayBinding extends BaseContentBinding {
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

    public ProgressOverlayBinding(Object obj, View root, int localFieldCount) {
        super(obj, root, localFieldCount);
    }

    static {
        viewIds = new SparseIntArray();
        // Five integer-literal keys map to slots 1 to 5, and none of them appears in
        // EmptyOverlayBinding's table.
        viewIds.put(2131296345, 1);
        viewIds.put(2131296420, 2);
        viewIds.put(2131296885, 3);
        viewIds.put(2131296875, 4);
        viewIds.put(2131296877, 5);
    }
}
