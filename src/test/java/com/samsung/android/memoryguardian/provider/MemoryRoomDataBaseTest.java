/*
 * Exercises the app's database from three sides: the leak broadcast, whose rows
 * LeakedPackageLoader reads back; the upgrade that runs on version-1 files written to disk; and
 * AppItemRepository's saving, splitting and syncing of app rows. Every write is followed by idling
 * the main looper and HostRunner.idleStore() before anything is read back. Reads go through the
 * same loader and repository the app uses. The UserPackages shadow lets the sync test install apps
 * with chosen uids.
 */
package com.samsung.android.memoryguardian.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.HostRunner;

import java.util.ArrayList;
import java.util.List;

import memory.RetentionCache;
import memory.model.LeakRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import torberia.AppItemRepository;
import torberia.LeakedPackageLoader;

/** mem_guard.db: the leak broadcast's rows, the upgrade from version 1, the excluded-app store. */
@RunWith(HostRunner.class)
@Config(shadows = MemoryRoomDataBaseTest.UserPackages.class)
public class MemoryRoomDataBaseTest {
    /**
     * The version-1 app_item_table schema, keyed by package_name_uid in the form package:uid. It
     * is used for the old excluded.db and, when rows are given, for an app table already present
     * in the old mem_guard.db.
     */
    private static final String APP_ITEMS = "CREATE TABLE IF NOT EXISTS app_item_table (package_name TEXT, package_name_uid TEXT NOT NULL, uid INTEGER NOT NULL, reason TEXT, header INTEGER NOT NULL, isChecked INTEGER NOT NULL, is_excluded INTEGER NOT NULL, appName TEXT, PRIMARY KEY(package_name_uid))";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void leakBroadcastStoresOneRowPerProcess() throws Exception {
        long before = System.currentTimeMillis();
        leak(List.of("com.a", "com.b"), List.of(11, 12), List.of(10050, 10051));
        List<String> rows = leaks();
        assertEquals(List.of("com.a 11 10050 false", "com.b 12 10051 false"), rows.subList(0, 2));
        // The receiver stamps rows with the current time, so the last row's time must lie between
        // before and the moment of reading.
        long time = Long.parseLong(rows.get(2));
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void leakBroadcastNeedsEqualListsAndFlagsOnlyUid1000() throws Exception {
        // The first broadcast has two packages but one pid, and the second has no uid list.
        // Because the third broadcast's rows come first in the result, neither of the first two
        // stored anything. Only uid 1000 itself is flagged as system: 1001000 is app id 1000 in
        // user 10 (1001000 / 100000 = 10) and is stored as false.
        leak(List.of("com.a", "com.b"), List.of(11), List.of(10050, 10051));
        leak(List.of("com.a"), List.of(11), null);
        leak(List.of("android", "com.c"), List.of(1, 2), List.of(1000, 1001000));
        assertEquals(List.of("android 1 1000 true", "com.c 2 1001000 false"), leaks().subList(0, 2));
    }

    private void leak(List<String> packages, List<Integer> pids, List<Integer> uids) throws Exception {
        Intent intent = new Intent("com.sec.android.sdhms.action.MEMLEAK")
                .putStringArrayListExtra("package_name", new ArrayList<>(packages))
                .putIntegerArrayListExtra("pid", new ArrayList<>(pids));
        // A null uids list leaves the uid extra out rather than sending an empty list.
        app.sendBroadcast(uids == null ? intent : intent.putIntegerArrayListExtra("uid", new ArrayList<>(uids)));
        shadowOf(Looper.getMainLooper()).idle();
        HostRunner.idleStore();
    }

    /** The rows as LeakedPackageLoader reads them, then the time of the last. */
    private List<String> leaks() throws Exception {
        List<String> rows = new ArrayList<>();
        LeakRecord last = null;
        // execute().get() blocks until the loader's list is ready. Rows become text such as "com.a
        // 11 10050 false", which is why callers take subList(0, n) to leave out the appended time.
        for (Object row : (List) new LeakedPackageLoader(RetentionCache.loader).execute().get()) {
            last = (LeakRecord) row;
            rows.add(last.packageName + " " + last.pid + " " + last.uid + " " + last.isSystem);
        }
        rows.add(String.valueOf(last.leakedTime));
        return rows;
    }

    @Test
    public void upgradeCopiesTheOldExcludedListAndDeletesIt() throws Exception {
        // excluded.db holds both rows and mem_guard.db holds only the leak table. Once items()
        // reads through the repository, com.a (is_excluded 1) is in the excluded list, com.b (0)
        // is in the other list, and excluded.db is gone.
        oldDatabase("excluded.db", "com.a:10050 suggestion 1", "com.b:10051 user-added 0");
        oldDatabase("mem_guard.db");
        assertEquals(List.of("com.a:10050 com.a 10050 suggestion true A"), items(true));
        assertEquals(List.of("com.b:10051 com.b 10051 user-added false A"), items(false));
        assertFalse(app.getDatabasePath("excluded.db").exists());
    }

    @Test
    public void upgradeReplacesAStoredKey() throws Exception {
        // The key com.a:10050 is in both files, and the row from excluded.db replaces
        // mem_guard.db's user-added row, so the key shows as suggestion and excluded and the other
        // list is empty.
        oldDatabase("excluded.db", "com.a:10050 suggestion 1");
        oldDatabase("mem_guard.db", "com.a:10050 user-added 0");
        assertEquals(List.of("com.a:10050 com.a 10050 suggestion true A"), items(true));
        assertEquals(List.of(), items(false));
    }

    @Test
    public void upgradeWithoutAnOldListCreatesAnEmptyTable() throws Exception {
        oldDatabase("mem_guard.db");
        assertEquals(List.of(), items(true));
        assertTrue(app.getDatabasePath("mem_guard.db").exists());
    }

    /** A version-1 mem_guard.db (the leak table) or excluded.db, with app rows "key reason excluded". */
    private void oldDatabase(String name, String... rows) {
        // Writes the file with plain SQLite before the app opens it, then sets its version to 1
        // and closes it.
        SQLiteDatabase db = app.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        db.execSQL(name.equals("excluded.db") ? APP_ITEMS : "CREATE TABLE `leak_package_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `pid` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `leaked_time` INTEGER NOT NULL, `is_system` INTEGER NOT NULL)");
        // For excluded.db this second CREATE does nothing because of IF NOT EXISTS. For
        // mem_guard.db it adds the app table beside the leak table only when rows are to be
        // inserted.
        if (rows.length > 0) {
            db.execSQL(APP_ITEMS);
        }
        for (String row : rows) {
            // "com.b:10051 user-added 0" gives key com.b:10051, package com.b, uid 10051, reason
            // user-added and is_excluded 0. Header and isChecked are always 0 and appName is
            // always A.
            String[] values = row.split(" ");
            String[] key = values[0].split(":");
            db.execSQL("INSERT INTO app_item_table VALUES (?, ?, ?, ?, 0, 0, ?, 'A')", new Object[]{key[0], values[0], key[1], values[1], values[2]});
        }
        db.setVersion(1);
        db.close();
    }

    @Test
    public void storeSavesRowsAndSplitsThemByExcluded() throws Exception {
        AppItemRepository store = repository();
        // The sixth constructor argument is what items() reports as excluded: com.a goes in with
        // true and com.b with false.
        store.saveItems(new ArrayList<>(List.of(new AppItem("com.a:10050", "com.a", 10050, "suggestion", false, true, "A"),
                new AppItem("com.b:10051", "com.b", 10051, "user-added", false, false, "B"))));
        HostRunner.idleStore();
        assertEquals(List.of("com.a:10050 com.a 10050 suggestion true A"), items(true));
        // Saving the key com.a:10050 again replaces that row instead of adding one: the key leaves
        // the excluded list and now follows com.b in the other list.
        store.saveItems(new ArrayList<>(List.of(new AppItem("com.a:10050", "com.a", 10050, "user-added", false, false, "A"))));
        HostRunner.idleStore();
        assertEquals(List.of(), items(true));
        assertEquals(List.of("com.b:10051 com.b 10051 user-added false B", "com.a:10050 com.a 10050 user-added false A"), items(false));
    }

    @Test
    public void syncAddsLaunchableAppsSkipsTheRestAndRekeysMovedApps() throws Exception {
        AppItemRepository store = repository();
        store.saveItems(new ArrayList<>(List.of(new AppItem("com.known:10062", "com.known", 10062, "suggestion", false, true, "K"),
                new AppItem("com.moved:10063", "com.moved", 10063, "suggestion", false, true, "M"))));
        HostRunner.idleStore();
        // The app's own package gets uid 1000 and a launcher activity. The asserts show it ends up
        // in neither list, while com.settings, which has the same uid, is added.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.uid = 1000;
        launcher(app.getPackageName());
        // com.known keeps its stored uid, com.moved now has 10070 instead of the stored 10063, and
        // com.hidden gets no launcher activity.
        install("com.known", 10062, true);
        install("com.moved", 10070, true);
        install("com.settings", 1000, true);
        install("com.hidden", 10061, false);
        // Runs the sync on the database's executor and waits for it to finish, then drains the
        // store before reading.
        MemoryRoomDataBase.executor.submit(() -> AppItemRepository.syncInstalledApps(store)).get();
        HostRunner.idleStore();
        // com.known is unchanged. com.moved is rekeyed to com.moved:10070 and stays excluded,
        // taking reason user-added and its package name as app name. com.settings is added as not
        // excluded, and com.hidden is skipped.
        assertEquals(List.of("com.known:10062 com.known 10062 suggestion true K", "com.moved:10070 com.moved 10070 user-added true com.moved"), items(true));
        assertEquals(List.of("com.settings:1000 com.settings 1000 user-added false com.settings"), items(false));
    }

    private void install(String packageName, int uid, boolean launchable) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            launcher(packageName);
        }
    }

    private void launcher(String packageName) throws Exception {
        // Names the activity package.Main and gives it a MAIN/LAUNCHER filter, so launcher queries
        // resolve to it.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private AppItemRepository repository() {
        // Called first so that RetentionCache is built from the application before its static
        // appItemRepository is read.
        RetentionCache.getInstance(app);
        return RetentionCache.appItemRepository;
    }

    /** queryExcluded's rows as "key package uid reason excluded name". */
    private List<String> items(boolean excluded) throws Exception {
        List<String> rows = new ArrayList<>();
        for (Object row : repository().queryExcluded(excluded)) {
            AppItem item = (AppItem) row;
            rows.add(String.join(" ", item.packageNameUid, item.packageName, String.valueOf(item.uid), item.reason,
                    String.valueOf(item.excluded), item.appName));
        }
        return rows;
    }

    /** The host's package manager lists a user's installed packages (Robolectric answers null). */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class UserPackages extends ShadowApplicationPackageManager {
        @Implementation
        protected List<PackageInfo> getInstalledPackagesAsUser(int flags, int userId) {
            List<PackageInfo> infos = new ArrayList<>();
            for (PackageInfo info : getInstalledPackages(flags)) {
                // The user is uid / 100000, so 10062 and 1000 fall in user 0 and 1001000 falls in
                // user 10.
                if (info.applicationInfo.uid / 100000 == userId) {
                    infos.add(info);
                }
            }
            return infos;
        }
    }
}
