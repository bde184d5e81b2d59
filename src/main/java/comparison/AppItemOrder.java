/*
 * Returns a row's label, lowered with the default locale, as its sort key; a null appName throws
 * NullPointerException, and kind does not change the result.
 */
package comparison;

import app.excluded.model.AppItem;

import kotlin.jvm.functions.Function1;

/**
 * The sort key of a section's rows (one instance per section, told apart by kind): the app's
 * label in lower case.
 */
public final class AppItemOrder implements Function1<AppItem, Comparable<?>> {
    public final int kind;

    public AppItemOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(AppItem item) {
        return item.appName.toLowerCase();
    }
}
