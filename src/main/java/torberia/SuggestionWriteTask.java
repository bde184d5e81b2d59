package torberia;

import app.databinding.shared.AnimationEndListener;
import app.databinding.shared.SharedQueryHelper;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase_Impl;

import java.util.concurrent.Callable;

import model.AppItem;

import roomdb.Database;

import sqlitedb.Statement;

import stats.ProcessTotals;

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
        // Kind 0 writes a String payload; every other kind, including the 1 that syncInstalledApps
        // passes, expects an AppItem.
        switch (this.kind) {
            case 0:
                AppItemDao dao = this.owner.dao;
                Database database = (MemoryRoomDataBase_Impl) dao.database;
                database.checkQueryAllowed();
                ProcessTotals helper = (SharedQueryHelper) dao.helper;
                Statement statement = helper.acquire();
                // bindString takes the value first and the index second; bindLong takes index
                // first.
                statement.bindString("suggestion", 1);
                statement.bindLong(2, 1L);
                String value = (String) this.payload;
                // A null payload binds SQL NULL to parameter 3 instead of throwing.
                if (value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(value, 3);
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
                Database itemDatabase = (MemoryRoomDataBase_Impl) itemDao.database;
                itemDatabase.checkQueryAllowed();
                itemDatabase.beginTransaction();
                try {
                    AnimationEndListener adapter = (AnimationEndListener) itemDao.insertAppItem;
                    Statement itemStatement = adapter.acquire();
                    // The statement is released before the transaction ends, even when bind or
                    // execute fails.
                    try {
                        adapter.bind(itemStatement, item);
                        itemStatement.execute();
                    } finally {
                        adapter.release(itemStatement);
                    }
                    itemDatabase.setTransactionSuccessful();
                } finally {
                    itemDatabase.endTransaction();
                }
                return null;
        }
    }
}
