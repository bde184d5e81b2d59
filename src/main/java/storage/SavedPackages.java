/*
 * Two static readers. The first joins the package names of the excluded rows and then the
 * not-excluded rows, read through the shared repository. The second reads a string set from a
 * private preference file.
 */
package storage;

import android.content.Context;

import app.excluded.model.AppItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import memory.RetentionCache;

/** Package names that the excluded-apps screen reads from the store and its preferences. */
public final class SavedPackages {
    /** The packages of every row of app_item_table, excluded or not; none if the query fails. */
    public static List<String> getSavedPackages() {
        ArrayList<String> packages = new ArrayList<>();
        try {
            // Excluded rows come first in the list. A name repeats if its package has several
            // rows, for example one per uid, since nothing here removes duplicates.
            for (Object item : RetentionCache.appItemRepository.queryExcluded(true)) {
                packages.add(((AppItem) item).packageName);
            }
            for (Object item : RetentionCache.appItemRepository.queryExcluded(false)) {
                packages.add(((AppItem) item).packageName);
            }
        } catch (ExecutionException | InterruptedException e) {
            // A failure in the second query still returns the names already added by the first.
            e.printStackTrace();
        }
        return packages;
    }

    /** The suggested packages that the screen has offered (ExcludedViewModel stores them). */
    public static Set<String> getSuggestionPackages(Context context) {
        return context.getSharedPreferences("pref_key_block_add_suggestion", Context.MODE_PRIVATE)
                .getStringSet("block_add_suggestion", new HashSet<>());
    }
}
