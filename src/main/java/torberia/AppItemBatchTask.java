package torberia;

import app.databinding.shared.AnimationEndListener;
import app.databinding.shared.SummaryAdapter;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import roomdb.Database;

import sqlitedb.Statement;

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
                Database database = (MemoryRoomDataBase_Impl) insertDao.database;
                database.checkQueryAllowed();
                // Kind 0 inserts all items in one transaction with one reused statement. Either
                // every row commits or, on any failure, none do.
                database.beginTransaction();
                try {
                    AnimationEndListener adapter = (AnimationEndListener) insertDao.insertItems;
                    Statement statement = adapter.acquire();
                    try {
                        for (Object item : list) {
                            adapter.bind(statement, item);
                            statement.execute();
                        }
                    } finally {
                        adapter.release(statement);
                    }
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
                Database adapterDatabase = (MemoryRoomDataBase_Impl) dao.database;
                adapterDatabase.checkQueryAllowed();
                adapterDatabase.beginTransaction();
                // Any other kind runs handleAll over the whole list in a single transaction.
                try {
                    ((SummaryAdapter) dao.summaryAdapter).handleAll(list2);
                    adapterDatabase.setTransactionSuccessful();
                } finally {
                    adapterDatabase.endTransaction();
                }
                return null;
        }
    }
}
