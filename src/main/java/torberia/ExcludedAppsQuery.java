/*
 * Returns, as a list of AppItem, every row of app_item_table whose is_excluded column equals the
 * flag given at construction, mapping each column by name. The query runs on whichever thread
 * calls it; AppItemRepository.queryExcluded submits it to the executor and waits for the list.
 */
package torberia;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import app.excluded.model.AppItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ExcludedAppsQuery implements Callable {
    public final boolean excluded;
    public final AppItemRepository repository;

    public ExcludedAppsQuery(AppItemRepository repository, boolean excluded) {
        this.repository = repository;
        this.excluded = excluded;
    }

    @Override
    public final Object call() {
        AppItemDao dao = repository.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_item_table WHERE is_excluded==?", 1);
        // The flag is stored as an integer, so true binds 1 and false binds 0 at the single
        // placeholder.
        query.bindLong(1, excluded ? 1L : 0L);
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            // getColumnIndexOrThrow throws if the table lacks a named column, and the finally
            // below still closes the cursor.
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int packageNameUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name_uid");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int reasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reason");
            int headerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "header");
            int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChecked");
            int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_excluded");
            int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            // Sized to the row count; when nothing matches, an empty list is returned rather than
            // null.
            ArrayList items = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AppItem appItem = new AppItem();
                appItem.packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                appItem.packageNameUid = cursor.isNull(packageNameUidIndex) ? null : cursor.getString(packageNameUidIndex);
                appItem.uid = cursor.getInt(uidIndex);
                appItem.reason = cursor.isNull(reasonIndex) ? null : cursor.getString(reasonIndex);
                // Any nonzero integer in a flag column reads as true.
                appItem.header = cursor.getInt(headerIndex) != 0;
                appItem.checked = cursor.getInt(checkedIndex) != 0;
                appItem.excluded = cursor.getInt(excludedIndex) != 0;
                appItem.appName = cursor.isNull(appNameIndex) ? null : cursor.getString(appNameIndex);
                items.add(appItem);
            }
            return items;
        } finally {
            // Also runs after the return value is built, so the pooled query is released on every
            // path; the returned list does not depend on the cursor.
            cursor.close();
            query.release();
        }
    }
}
