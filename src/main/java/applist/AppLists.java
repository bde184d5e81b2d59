/*
 * Returns fixed package lists and checks whether a set contains an entry.
 */
package applist;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Package lists of the excluded-app store.
 */
public final class AppLists {
    /**
     * Packages that are never offered as user-added rows. No file of the app names any, so the
     * list is empty.
     */
    public static List<String> getExcludedPackages() {
        // The empty list is immutable, so a caller that tries to add to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * Packages that the excluded-apps screen suggests leaving alone. No file of the app names
     * them, so these are the clock, phone and messaging apps of the stock system.
     */
    public static List<String> getSuggestedPackages() {
        // The returned list is fixed-size: its elements can be replaced, but adding or removing
        // throws.
        return Arrays.asList("com.android.deskclock", "com.android.dialer", "com.android.messaging");
    }

    public static boolean containsEntry(Set<String> entries, String entry) {
        return entries.contains(entry);
    }
}
