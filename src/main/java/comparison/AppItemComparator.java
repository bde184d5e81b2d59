/*
 * Compares two rows by the keys their AppItemOrder returns. Because that order lower-cases labels,
 * "Zoom" and "apple" compare as "zoom" and "apple", which puts apple first. kind is never read.
 */
package comparison;

import app.excluded.model.AppItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders a section's rows by the key its AppItemOrder gives (a null key first). */
public final class AppItemComparator implements Comparator<AppItem> {
    public final int kind;
    public final AppItemOrder order;

    public AppItemComparator(int kind, AppItemOrder order) {
        this.kind = kind;
        this.order = order;
    }

    @Override
    public int compare(AppItem first, AppItem second) {
        return ComparisonsKt.compareValues(order.invoke(first), order.invoke(second));
    }
}
