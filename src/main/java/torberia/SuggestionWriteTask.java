/*
 * Performs one write on app_item_table through the repository's DAO, each in its own transaction:
 * kind 0 runs the DAO's shared updateExclusion statement for one package name, and other kinds
 * delete one AppItem. The payload's type must fit the kind, a String for 0 and an AppItem
 * otherwise, or the cast fails with ClassCastException.
 */
package torberia;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.excluded.model.AppItem;

import java.util.concurrent.Callable;

public final class SuggestionWriteTask implements Callable {
    public final int kind;
    public final AppItemRepository owner;
    public final Object payload;

    public SuggestionWriteTask(AppItemRepository owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        // Kind 0 marks a package (String payload) as an excluded suggestion; every other kind,
        // including the 1 that syncInstalledApps passes, deletes an AppItem's row.
        switch (this.kind) {
            case 0:
                AppItemDao dao = this.owner.dao;
                RoomDatabase database = dao.database;
                database.assertNotSuspendingTransaction();
                SharedSQLiteStatement updateExclusion = dao.updateExclusion;
                // The shared statement is acquired here and returned in the finally below after
                // the transaction ends, so that later calls can reuse it.
                SupportSQLiteStatement statement = updateExclusion.acquire();
                // Placeholders are bound by position: 1 takes "suggestion", 2 takes 1 and 3 takes
                // the package name.
                statement.bindString(1, "suggestion");
                statement.bindLong(2, 1L);
                String packageName = (String) this.payload;
                if (packageName == null) {
                    // A null package is bound as SQL NULL rather than being passed to bindString.
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, packageName);
                }
                database.beginTransaction();
                try {
                    statement.execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    updateExclusion.release(statement);
                }
                return null;
            default:
                AppItem item = (AppItem) this.payload;
                AppItemDao itemDao = this.owner.dao;
                RoomDatabase itemDatabase = itemDao.database;
                itemDatabase.assertNotSuspendingTransaction();
                itemDatabase.beginTransaction();
                try {
                    // Room's delete adapter finds the row by the item's primary key.
                    itemDao.deleteAppItem.handle(item);
                    itemDatabase.setTransactionSuccessful();
                } finally {
                    itemDatabase.endTransaction();
                }
                return null;
        }
    }
}
