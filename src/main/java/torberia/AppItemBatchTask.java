/*
 * Performs one batch write of app items through the owning repository's DAO when called, choosing
 * the operation by kind: 0 inserts the list inside an explicit transaction, 1 passes it to the
 * DAO's insertAll, and any other value updates it. AppItemRepository.saveItems submits it with
 * kind 1 to the shared executor.
 */
package torberia;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AppItemBatchTask implements Callable {
    public final int kind;
    public final AppItemRepository owner;
    public final ArrayList items;

    public AppItemBatchTask(AppItemRepository owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                AppItemDao insertDao = owner.dao;
                RoomDatabase database = insertDao.database;
                // endTransaction in finally rolls back unless setTransactionSuccessful was
                // reached, so an insert that throws leaves none of the batch written.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertDao.insertItems.insert(items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            case 1:
                // Unlike the other two kinds, this path opens no transaction of its own.
                owner.dao.insertAll(items);
                return null;
            default:
                AppItemDao dao = owner.dao;
                RoomDatabase adapterDatabase = dao.database;
                adapterDatabase.assertNotSuspendingTransaction();
                adapterDatabase.beginTransaction();
                // Any other kind updates the whole list, by key, in a single transaction.
                try {
                    dao.updateItems.handleMultiple(items);
                    adapterDatabase.setTransactionSuccessful();
                } finally {
                    adapterDatabase.endTransaction();
                }
                return null;
        }
    }
}
