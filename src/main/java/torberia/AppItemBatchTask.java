package torberia;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AppItemBatchTask implements Callable {
    public final int kind;
    public final AppItemRepository owner;
    public final ArrayList items;

    public AppItemBatchTask(AppItemRepository appItemRepository, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.owner = appItemRepository;
        this.items = arrayList;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ArrayList list = items;
                AppItemDao insertDao = owner.dao;
                RoomDatabase database = (MemoryRoomDataBase_Impl) insertDao.database;
                database.assertNotSuspendingTransaction();
                // Kind 0 inserts all items in one transaction with one reused statement. Either
                // every row commits or, on any failure, none do.
                database.beginTransaction();
                try {
                    EntityInsertionAdapter adapter = insertDao.insertItems;
                    adapter.insert(list);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            case 1:
                // Kind 1 leaves the transaction handling to insertAll.
                owner.dao.insertAll(items);
                return null;
            default:
                ArrayList list2 = this.items;
                AppItemDao dao = owner.dao;
                RoomDatabase adapterDatabase = (MemoryRoomDataBase_Impl) dao.database;
                adapterDatabase.assertNotSuspendingTransaction();
                adapterDatabase.beginTransaction();
                // Any other kind updates the whole list, by key, in a single transaction.
                try {
                    dao.updateItems.handleMultiple(list2);
                    adapterDatabase.setTransactionSuccessful();
                } finally {
                    adapterDatabase.endTransaction();
                }
                return null;
        }
    }
}
