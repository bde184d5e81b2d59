/*
 * Maps a layout's views into binding slots, binds included layouts through DataBindingUtil, and
 * runs rebinds posted on the root. A binding contained in another defers to the outer one.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.memoryguardian.R;

/**
 * Stand-in for the data-binding runtime's base binding: it maps a layout's views into slots (the
 * root and views tagged binding_N by their place, the others by id, includes by their own
 * bindings), keeps the binding on its root, and runs executeBindings after a rebind request.
 */
public abstract class ViewDataBinding {
    private final View root;
    public ViewDataBinding mContainingBinding;
    private boolean pendingRebind;

    protected ViewDataBinding(DataBindingComponent component, View root, int localFieldCount) {
        this((Object) component, root, localFieldCount);
    }

    /**
     * component and localFieldCount are ignored, whereas the library keeps the component and
     * creates one observer slot per local field, so no field listeners exist in this stub.
     */
    protected ViewDataBinding(Object component, View root, int localFieldCount) {
        this.root = root;
    }

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    public View getRoot() {
        return root;
    }

    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    /**
     * Posts to the root's queue once per batch, whereas the library uses a Choreographer frame
     * callback on API 16 and up and skips the rebind while a lifecycle owner is not started.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else if (!pendingRebind) {
            pendingRebind = true;
            root.post(this::executePendingBindings);
        }
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
            return;
        }
        pendingRebind = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag(R.id.dataBinding) != null) {
            return;
        }
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && includes != null && includes.layouts[index] != null && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                String name = childTag.substring(childTag.indexOf('/') + 1);
                String[] layouts = includes.layouts[index];
                boolean included = false;
                for (int k = 0; k < layouts.length && !included; k++) {
                    if (name.equals(layouts[k] + "_0")) {
                        bindings[includes.indexes[index][k]] = DataBindingUtil.bind(child, includes.layoutIds[index][k]);
                        included = true;
                    }
                }
                if (included) {
                    continue;
                }
            }
            mapBindings(child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Which layouts are included in which bound view, and the slots their bindings take. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
