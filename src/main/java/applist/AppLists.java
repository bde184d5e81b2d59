package applist;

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
        return Collections.emptyList();
    }

    public static boolean containsEntry(Set<String> entries, String entry) {
        return entries.contains(entry);
    }
}
