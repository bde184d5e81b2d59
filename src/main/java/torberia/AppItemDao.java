/*
 * Holds four prepared statements on app_item_table, all built on the one RoomDatabase passed in.
 * row lays out an item's values once, so the insert and the full update bind the same order: the
 * insert takes the first eight values, and the update takes all nine, the last being the key for
 * its WHERE. insertAll wraps the insert adapter in a transaction. updateExclusion has no bind
 * method here, so whoever runs it binds its three values.
 */
package torberia;

import app.excluded.model.AppItem;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Arrays;
import java.util.List;

/**
 * The DAO of app_item_table (Room's generated code, written against Room 2.2.5): the statements
 * that the repository's tasks run.
 */
public final class AppItemDao {
    public final RoomDatabase database;
    /** Writes rows; a row whose package_name_uid is stored already is replaced. */
    public final EntityInsertionAdapter<AppItem> insertItems;
    /** Deletes the row with the item's package_name_uid. */
    public final EntityDeletionOrUpdateAdapter<AppItem> deleteAppItem;
    /** Updates the rows with the items' package_name_uid. */
    public final EntityDeletionOrUpdateAdapter<AppItem> updateItems;
    /** Binds reason, is_excluded and package_name: sets the first two on that package's rows. */
    public final SharedSQLiteStatement updateExclusion;

    public AppItemDao(RoomDatabase database) {
        this.database = database;
        this.insertItems = new EntityInsertionAdapter<AppItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `app_item_table` (`package_name`,`package_name_uid`,`uid`,`reason`,`header`,`isChecked`,`is_excluded`,`appName`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppItem item) {
                // Truncating to eight drops the trailing copy of the key, to match the insert's
                // eight placeholders. SimpleSQLiteQuery.bind binds by 1-based position and picks
                // the binder from each value's type, turning booleans into 1 or 0 and nulls into
                // bindNull.
                SimpleSQLiteQuery.bind(statement, Arrays.copyOf(row(item), 8));
            }
        };
        this.deleteAppItem = new EntityDeletionOrUpdateAdapter<AppItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `app_item_table` WHERE `package_name_uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppItem item) {
                // Only the key is bound; the rest of the item is never read.
                statement.bindString(1, item.packageNameUid);
            }
        };
        this.updateItems = new EntityDeletionOrUpdateAdapter<AppItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `app_item_table` SET `package_name` = ?,`package_name_uid` = ?,`uid` = ?,`reason` = ?,`header` = ?,`isChecked` = ?,`is_excluded` = ?,`appName` = ? WHERE `package_name_uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppItem item) {
                SimpleSQLiteQuery.bind(statement, row(item));
            }
        };
        this.updateExclusion = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE app_item_table SET reason = ?, is_excluded = ? WHERE package_name = ?";
            }
        };
    }

    /** The item's columns in table order, then its key again (an update's WHERE). */
    static Object[] row(AppItem item) {
        // This order must stay in step with the column lists of both queries; moving a field
        // shifts every later placeholder.
        return new Object[]{item.packageName, item.packageNameUid, item.uid, item.reason, item.header, item.checked, item.excluded, item.appName, item.packageNameUid};
    }

    /** Writes all items in one transaction: all rows or, on a failure, none. */
    public final void insertAll(List<AppItem> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insert(Iterable) runs the one compiled statement once per item, in list order. An
            // empty list writes nothing but still commits.
            insertItems.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
