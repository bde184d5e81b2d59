package torberia;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase_Impl;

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
                RoomDatabase database = (MemoryRoomDataBase_Impl) dao.database;
                database.assertNotSuspendingTransaction();
                SharedSQLiteStatement helper = dao.helper;
                SupportSQLiteStatement statement = helper.acquire();
                statement.bindString(1, "suggestion");
                statement.bindLong(2, 1L);
                String value = (String) this.payload;
                // A null payload binds SQL NULL to parameter 3 instead of throwing.
                if (value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value);
                }
                // If execute throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the write back. The statement is still released.
                database.beginTransaction();
                try {
                    statement.execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    helper.release(statement);
                }
                return null;
            default:
                AppItem item = (AppItem) this.payload;
                AppItemDao itemDao = this.owner.dao;
                RoomDatabase itemDatabase = (MemoryRoomDataBase_Impl) itemDao.database;
                itemDatabase.assertNotSuspendingTransaction();
                itemDatabase.beginTransaction();
                try {
                    EntityDeletionOrUpdateAdapter adapter = itemDao.deleteAppItem;
                    adapter.handle(item);
                    itemDatabase.setTransactionSuccessful();
                } finally {
                    itemDatabase.endTransaction();
                }
                return null;
        }
    }
}
