/*
 * Implements ExcludedRoomDatabase for Room at schema version 3 over the single table
 * app_item_table. createOpenHelper hands Room's RoomOpenHelper a delegate that creates the table
 * and the identity-hash table on a fresh file, checks the on-disk table against the expected
 * columns, drops the table on destructive migration, and on open stores the database and starts
 * invalidation tracking before running the registered callbacks. clearAllTables empties the table,
 * createInvalidationTracker watches it, and getAppItemDao creates its DAO lazily.
 */
package com.samsung.android.memoryguardian.provider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.AppItemDao;
import dao.AppItemDao_Impl;

public final class ExcludedRoomDatabase_Impl extends ExcludedRoomDatabase {
    /**
     * volatile so that the lock-free first check in getAppItemDao sees a DAO fully built by
     * another thread.
     */
    public volatile AppItemDao _appItemDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 is the schema version. The first hash passed after the delegate is the same value
        // written into room_master_table below, and RoomOpenHelper compares it with the stored
        // value when the file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // package_name_uid is the non-null primary key; package_name, reason and appName
                // may be null, and the other columns are non-null integers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_item_table` (`package_name` TEXT, `package_name_uid` TEXT NOT NULL, `uid` INTEGER NOT NULL, `reason` TEXT, `header` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `is_excluded` INTEGER NOT NULL, `appName` TEXT, PRIMARY KEY(`package_name_uid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one hash row, however many times
                // tables are created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '940a59753c6e5234e05d5ac6c9f6b50a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only app_item_table is dropped here; each registered callback then gets
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `app_item_table`");
                if (ExcludedRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ExcludedRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ExcludedRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callback was registered, so the loop is guarded.
                if (ExcludedRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ExcludedRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ExcludedRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database and invalidation tracker are set up before user callbacks run, so
                // those callbacks see an open, tracked database.
                ExcludedRoomDatabase_Impl.this.mDatabase = _db;
                ExcludedRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ExcludedRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ExcludedRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ExcludedRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsAppItemTable = new HashMap<String, TableInfo.Column>(8);
                _columnsAppItemTable.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The fourth argument is the primary-key position: 1 marks package_name_uid as the
                // only key column, and 0 means the column is not part of the key.
                _columnsAppItemTable.put("package_name_uid", new TableInfo.Column("package_name_uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppItemTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppItemTable.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppItemTable.put("header", new TableInfo.Column("header", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppItemTable.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppItemTable.put("is_excluded", new TableInfo.Column("is_excluded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppItemTable.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppItemTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppItemTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppItemTable = new TableInfo("app_item_table", _columnsAppItemTable, _foreignKeysAppItemTable, _indicesAppItemTable);
                final TableInfo _existingAppItemTable = TableInfo.read(_db, "app_item_table");
                // Any difference in column name, type, nullability or key position fails
                // validation with a message that shows the expected and found schemas.
                if (! _infoAppItemTable.equals(_existingAppItemTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_item_table(com.samsung.android.memoryguardian.data.model.AppItem).\n"
                            + " Expected:\n" + _infoAppItemTable + "\n"
                            + " Found:\n" + _existingAppItemTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "940a59753c6e5234e05d5ac6c9f6b50a", "6a77062f3820563095475b81f0a3011e");
        // The helper opens the file under configuration.name with the callback chain built above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the delete and the VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `app_item_table`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the delete throws, and the checkpoint then flushes the
            // write-ahead log.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only app_item_table is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_item_table");
    }

    @Override
    public AppItemDao getAppItemDao() {
        // The fast path skips the lock once the DAO exists; the second check inside the lock
        // ensures that only one AppItemDao_Impl is made.
        if (_appItemDao != null) {
            return _appItemDao;
        } else {
            synchronized(this) {
                if(_appItemDao == null) {
                    _appItemDao = new AppItemDao_Impl(this);
                }
                return _appItemDao;
            }
        }
    }
}
