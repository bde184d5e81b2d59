/*
 * Brings app_item_table in line with the launchable packages installed in this device's user
 * profiles. syncInstalledApps reads all stored rows and scans each profile's packages for ones
 * with a launch intent that are not stored under the same "package:uid" key. It then splits these
 * candidates in two: a candidate whose package is already stored for the same user replaces that
 * row and keeps its excluded flag, and the others are inserted as new rows. Deletes and
 * replacements are queued on MemoryRoomDataBase.executor without waiting, while the final insert
 * runs on the calling thread. queryExcluded is the read path and blocks until its query returns.
 */
package torberia;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.excluded.model.AppItem;

import app.util.AppInfoUtils;

import applist.AppLists;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

public final class AppItemRepository {
    public final Context context;
    public final AppItemDao dao;

    public static void syncInstalledApps(AppItemRepository appItemRepository) {
        HashSet knownPackageNameUids = new HashSet();
        HashSet knownPackageNames = new HashSet();
        AppItemDao dao = appItemRepository.dao;
        // The whole table is read once, and its keys and package names are collected into the two
        // sets above for membership checks.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_item_table", 0);
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<AppItem> storedItems;
        try {
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int packageNameUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name_uid");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int reasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reason");
            int headerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "header");
            int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChecked");
            int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_excluded");
            int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            storedItems = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AppItem appItem = new AppItem();
                appItem.packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                appItem.packageNameUid = cursor.isNull(packageNameUidIndex) ? null : cursor.getString(packageNameUidIndex);
                appItem.uid = cursor.getInt(uidIndex);
                appItem.reason = cursor.isNull(reasonIndex) ? null : cursor.getString(reasonIndex);
                // Flags are stored as integers, and any nonzero value reads as true.
                appItem.header = cursor.getInt(headerIndex) != 0;
                appItem.checked = cursor.getInt(checkedIndex) != 0;
                appItem.excluded = cursor.getInt(excludedIndex) != 0;
                appItem.appName = cursor.isNull(appNameIndex) ? null : cursor.getString(appNameIndex);
                storedItems.add(appItem);
            }
        } finally {
            // Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor is
            // still closed and the pooled query returned.
            cursor.close();
            query.release();
        }
        for (AppItem appItem : storedItems) {
            knownPackageNameUids.add(appItem.packageNameUid);
            knownPackageNames.add(appItem.packageName);
        }
        // Copied into a HashSet so that each package check below is a hash lookup.
        HashSet excludedPackages = new HashSet(AppLists.getExcludedPackages());
        Context context = appItemRepository.context;
        ArrayList ignoredUids = DeviceMemory.getIgnoredUids(context);
        ArrayList candidates = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        Iterator<UserHandle> profileIterator = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserProfiles().iterator();
        while (profileIterator.hasNext()) {
            UserHandle userHandle = profileIterator.next();
            PackageManager userPackageManager = context.getPackageManager();
            // If getIdentifier throws, userId stays -1, and that value is still passed to
            // getInstalledPackagesAsUser.
            int userId = -1;
            try {
                userId = userHandle.getIdentifier();
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<PackageInfo> installedPackagesAsUser = AppInfoUtils.getInstalledPackagesAsUser(userPackageManager, userId);
            if (installedPackagesAsUser != null && !installedPackagesAsUser.isEmpty()) {
                for (PackageInfo packageInfo : installedPackagesAsUser) {
                    String packageName = packageInfo.packageName;
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    int uid = applicationInfo.uid;
                    // Key that identifies a row; for example, package com.example with uid 1010123
                    // gives "com.example:1010123".
                    String packageNameUid = packageName + ":" + uid;
                    // Our own package is skipped only when it runs as the system uid.
                    if (!packageName.equals(context.getPackageName()) || uid != Process.SYSTEM_UID) {
                        // uid % 100000 is the app id without the user part
                        if (!DeviceMemory.isIgnoredAppId(uid % 100000)) {
                            // A package becomes a candidate only if it has a launch intent, its
                            // key is not already stored, its name is not in the excluded list and
                            // its full uid is not ignored.
                            if (packageManager.getLaunchIntentForPackage(packageName) != null && !AppLists.containsEntry(knownPackageNameUids, packageNameUid) && !excludedPackages.contains(packageName) && !ignoredUids.contains(Integer.valueOf(uid))) {
                                // New candidates start with reason "user-added", header false and
                                // excluded false.
                                candidates.add(new AppItem(packageNameUid, packageName, uid, "user-added", false, false, applicationInfo.loadLabel(packageManager).toString()));
                            }
                        }
                    }
                }
            }
        }
        ArrayList newItems = new ArrayList();
        ArrayList matchedStoredItems = new ArrayList();
        ArrayList updatedItems = new ArrayList();
        HashSet matchedPackages = new HashSet();
        Iterator candidateIterator = candidates.iterator();
        while (candidateIterator.hasNext()) {
            AppItem candidate = (AppItem) candidateIterator.next();
            // A candidate here has already failed the exact key check, so a stored row with the
            // same name and user means the app's uid changed: uids 1010050 and 1010123 both divide
            // to user 10 and match.
            if (knownPackageNames.contains(candidate.packageName)) {
                Iterator<AppItem> storedIterator = storedItems.iterator();
                while (storedIterator.hasNext()) {
                    AppItem storedItem = storedIterator.next();
                    // uid / 100000 is the user the app is installed for
                    if (candidate.packageName.equals(storedItem.packageName) && candidate.uid / 100000 == storedItem.uid / 100000) {
                        matchedStoredItems.add(storedItem);
                        matchedPackages.add(candidate.packageNameUid);
                        updatedItems.add(new AppItem(candidate.packageNameUid, candidate.packageName, candidate.uid, candidate.reason, candidate.header, storedItem.excluded, candidate.appName));
                        // Only the first stored row that matches is replaced.
                        break;
                    }
                }
            }
        }
        Iterator matchedIterator = matchedStoredItems.iterator();
        while (matchedIterator.hasNext()) {
            // Each matched old row is deleted by SuggestionWriteTask kind 1; submit does not wait,
            // so the calling thread carries on.
            MemoryRoomDataBase.executor.submit(new SuggestionWriteTask(appItemRepository, (AppItem) matchedIterator.next(), 1));
        }
        // Replacements take the new key, uid and label but keep the stored excluded flag, so the
        // user's choice survives the uid change; saveItems queues them through insertAll.
        appItemRepository.saveItems(updatedItems);
        Iterator remainingIterator = candidates.iterator();
        while (remainingIterator.hasNext()) {
            AppItem remaining = (AppItem) remainingIterator.next();
            // Matched by key, so the same package's candidates of other users are still
            // inserted.
            if (!matchedPackages.contains(remaining.packageNameUid)) {
                newItems.add(remaining);
            }
        }
        // Unlike the deletes and replacements, this insert runs on the calling thread.
        dao.insertAll(newItems);
    }

    public AppItemRepository(Context context) {
        this.context = context;
        // The dao comes from the shared database instance for this context.
        this.dao = MemoryRoomDataBase.getInstance(context).appItemDao();
    }

    /**
     * Blocks the caller on Future.get until ExcludedAppsQuery finishes on the executor; an
     * exception thrown by the query arrives wrapped in ExecutionException.
     */
    public final List queryExcluded(boolean isExcluded) throws InterruptedException, ExecutionException {
        return (List) MemoryRoomDataBase.executor.submit(new ExcludedAppsQuery(this, isExcluded)).get();
    }

    /**
     * Queued without waiting; kind 1 makes AppItemBatchTask hand the list to insertAll.
     */
    public final void saveItems(ArrayList items) {
        MemoryRoomDataBase.executor.submit(new AppItemBatchTask(this, items, 1));
    }
}
