/*
 * Room's entry points call in here. createOpenHelper wraps an OpenHelperDelegate in a
 * RoomOpenHelper and passes it as the callback of the platform helper built from the
 * configuration's factory; that delegate reaches RoomDatabase's protected state through
 * setDatabase and getCallbacks. The invalidation tracker watches leak_package_table and
 * app_item_table, and clearAllTables empties both in one transaction. Each DAO field is filled
 * once under the instance lock and afterwards read without locking.
 */
package com.samsung.android.memoryguardian.provider;

import app.task.OpenHelperDelegate;

import memory.model.LeakRecord;

import torberia.AppItemDao;
import torberia.TorbeRiaDatabase;

import java.util.HashMap;
import java.util.List;

import androidx.room.DatabaseConfiguration;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Concrete database: declares the two tables and creates each DAO lazily. The members that
 * newer Room versions' generated code adds stand in unbuilt/.
 */
public final class MemoryRoomDataBase_Impl extends MemoryRoomDataBase {
    public static final int INITIAL_VALUE;
    /**
     * volatile so that the unlocked first read in each getter sees a fully built DAO.
     */
    public volatile AppItemDao _appItemDao;
    public volatile TorbeRiaDatabase _leakPackageDao;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no shadow tables or views; only the two named tables
        // are tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "leak_package_table", "app_item_table");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two hash strings are passed as given; RoomOpenHelper runs the delegate's create,
        // open and migration steps when the file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new OpenHelperDelegate(this), "d19d3ca6598ed7266004d6e62064cc19", "2535dcb13bdd325e3c4376c3b1013d6e");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    public final void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // If the second DELETE throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back the first, so the tables are never half cleared.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `leak_package_table`");
            db.execSQL("DELETE FROM `app_item_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** RoomDatabase's protected state that the open-helper delegate (OpenHelperDelegate) sets and reads. */
    public final void setDatabase(SupportSQLiteDatabase db) {
        // The field is set before the tracker is initialised with the same database.
        this.mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    public final List<Callback> getCallbacks() {
        return this.mCallbacks;
    }

    @Override
    public final AppItemDao appItemDao() {
        if (this._appItemDao != null) {
            return this._appItemDao;
        }
        synchronized (this) {
            // Re-checked under the lock so that two threads that both saw null on the fast path
            // create only one DAO.
            if (this._appItemDao == null) {
                this._appItemDao = new AppItemDao(this);
            }
        }
        return this._appItemDao;
    }

    @Override
    public final TorbeRiaDatabase leakPackageDao() {
        // Same lazy pattern as appItemDao, with the insert adapter set before the DAO is
        // published to the field.
        if (this._leakPackageDao != null) {
            return this._leakPackageDao;
        }
        synchronized (this) {
            if (this._leakPackageDao == null) {
                TorbeRiaDatabase dao = new TorbeRiaDatabase();
                dao.owner = this;
                dao.delegate = new EntityInsertionAdapter<LeakRecord>(this) {
                    @Override
                    public String createQuery() {
                        // OR ABORT means a row that breaks a table constraint fails its insert
                        // rather than replacing an existing row.
                        return "INSERT OR ABORT INTO `leak_package_table` (`package_name`,`pid`,`uid`,`leaked_time`,`is_system`) VALUES (?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement, LeakRecord leak) {
                        // Values bind to the five placeholders in column order.
                        // SimpleSQLiteQuery.bind stores the Boolean isSystem as 1 or 0, so a
                        // record with a system uid gets is_system 1.
                        SimpleSQLiteQuery.bind(statement, new Object[]{leak.packageName, leak.pid, leak.uid, leak.leakedTime, leak.isSystem});
                    }
                };
                this._leakPackageDao = dao;
            }
        }
        return this._leakPackageDao;
    }
}
