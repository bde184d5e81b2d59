/*
 * Loads app entries from the app repository, keeps those whose package is still installed and
 * enabled, and turns them into a sectioned list. getExcludedApps and getSuggestedApps share one
 * pipeline: a blocking repository query, then filterInstalledApps, then groupAppList, which
 * rewrites the filtered list in place. Dropped entries, and entries replaced by a later one for
 * the same package and user, go to SuggestionWriteTask jobs on the MemoryRoomDataBase executor,
 * which are not awaited. The repository is the static RetentionCache.appItemRepository, shared by
 * every instance.
 */
package app.databinding.shared;

import android.content.Context;
import android.content.pm.PackageManager;

import app.excluded.model.AppItem;
import app.util.AppInfoUtils;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase;

import comparison.AppItemComparator;
import comparison.AppItemOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

import kotlin.collections.CollectionsKt;

import memory.RetentionCache;

import torberia.AppItemRepository;
import torberia.SuggestionWriteTask;

/**
 * The excluded-apps screen's repository: the excluded and the addable rows of app_item_table,
 * without apps that are gone or disabled, grouped into sections. The library roles merged into
 * this class stand in unbuilt/.
 */
public final class AppSuggestionHelper {
    /**
     * Typed as Object; filterInstalledApps and groupAppList cast it back to Context on each use.
     */
    public final Object context;
    public final Object retentionCache;

    public AppSuggestionHelper(Context context) {
        this.context = context;
        // retentionCache is the cache for the application context, so it does not depend on the
        // lifetime of the context passed in.
        this.retentionCache = RetentionCache.getInstance(context.getApplicationContext());
    }

    public ArrayList<AppItem> getExcludedApps() {
        ArrayList result = new ArrayList<>();
        try {
            // Blocks until the query finishes; if it fails, the catch blocks leave result empty,
            // because addAll is the last step, so callers never get a partial list.
            ArrayList stored = (ArrayList) RetentionCache.appItemRepository.queryExcluded(true);
            ArrayList filtered = filterInstalledApps(stored);
            groupAppList(filtered);
            result.addAll(filtered);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that the wait cleared, so code further up the thread can
            // still see it.
            Thread.currentThread().interrupt();
        }
        return result;
    }

    public ArrayList<AppItem> getSuggestedApps() {
        ArrayList result = new ArrayList<>();
        try {
            // Same pipeline as getExcludedApps, but the query flag is false, selecting the addable
            // rows.
            ArrayList stored = (ArrayList) RetentionCache.appItemRepository.queryExcluded(false);
            ArrayList filtered = filterInstalledApps(stored);
            groupAppList(filtered);
            result.addAll(filtered);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /**
     * Builds a new list and leaves the input unchanged; order follows the input, except that a
     * replaced duplicate moves to the position of its later copy.
     */
    public ArrayList filterInstalledApps(ArrayList items) {
        ArrayList<AppItem> result = new ArrayList<>();
        Context context = (Context) this.context;
        PackageManager packageManager = context.getPackageManager();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            AppItem appItem = (AppItem) it.next();
            String packageName = appItem.packageName;
            boolean installed = true;
            try {
                // Only NameNotFoundException marks a package as missing; flags 0 asks for no extra
                // package details.
                packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if (installed) {
                int applicationEnabledSetting = context.getPackageManager().getApplicationEnabledSetting(appItem.packageName);
                // Any state other than the two disabled ones is kept, including the default state.
                if (applicationEnabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        && applicationEnabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    Iterator<AppItem> existingIt = result.iterator();
                    while (existingIt.hasNext()) {
                        AppItem existing = existingIt.next();
                        // an earlier entry for the same package of the same user is replaced
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(existing.packageName, appItem.packageName)
                                || existing.uid / 100000 != appItem.uid / 100000) {
                            continue;
                        }
                        AppItemRepository repository = RetentionCache.appItemRepository;
                        // Throws NullPointerException before submitting if the static repository
                        // is null.
                        repository.getClass();
                        MemoryRoomDataBase.executor.submit(new SuggestionWriteTask(repository, existing, 1));
                        // The break is needed: removing during iteration would make the next
                        // existingIt.next() throw ConcurrentModificationException.
                        result.remove(existing);
                        break;
                    }
                    result.add(appItem);
                    continue;
                }
            }
            AppItemRepository repository = RetentionCache.appItemRepository;
            repository.getClass();
            // Reached both for packages that are not installed and for disabled ones.
            MemoryRoomDataBase.executor.submit(new SuggestionWriteTask(repository, appItem, 1));
        }
        return result;
    }

    public void groupAppList(ArrayList items) {
        ArrayList userAdded = new ArrayList<>();
        ArrayList suggested = new ArrayList<>();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            AppItem appItem = (AppItem) it.next();
            // Overwrites each appName with the current label from the system.
            appItem.appName = AppInfoUtils.getAppName((Context) this.context, appItem.packageName);
            // Calling equals on the literal means an entry with a null reason goes to the
            // suggested group.
            if ("user-added".equals(appItem.reason)) {
                userAdded.add(appItem);
            } else {
                suggested.add(appItem);
            }
        }
        items.clear();
        // The suggested section always comes first, and a header is added only when its section
        // has entries, so empty input gives an empty list.
        if (suggested.size() > 0) {
            // section header entry
            items.add(new AppItem("null", "null", 123, "suggestion", true, false, "null"));
            AppItemOrder order = new AppItemOrder(0);
            CollectionsKt.sortWith(suggested, new AppItemComparator(0, order));
            items.addAll(suggested);
        }
        if (userAdded.size() > 0) {
            items.add(new AppItem("null", "null", 123, "user-added", true, false, "null"));
            AppItemOrder order = new AppItemOrder(1);
            CollectionsKt.sortWith(userAdded, new AppItemComparator(1, order));
            items.addAll(userAdded);
        }
    }

}
