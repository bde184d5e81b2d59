package app.excluded.listener;

import app.excluded.model.AppItem;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

/** Mode 0 collects the package of each item into a list; any other mode removes one from a set. */
public final class SelectedItemUpdater implements Consumer {
    /**
     * Mode 0 expects an AppItem and an ArrayList, any other mode a String and a HashSet. A
     * mismatch throws ClassCastException in accept.
     */
    public final int mode;
    public final AbstractCollection collection;

    public SelectedItemUpdater(AbstractCollection collection, int mode) {
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final void accept(Object element) {
        switch (this.mode) {
            case 0:
                String packageName = ((AppItem) element).packageName;
                ((ArrayList) this.collection).add(packageName);
                break;
            default:
                ((HashSet) this.collection).remove((String) element);
                break;
        }
    }
}
