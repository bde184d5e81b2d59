/*
 * Supplies Room with mem_guard.db's schema: its version, the SQL that creates and drops its two
 * tables, hooks that forward creation and opening to the database's callbacks, and a check that
 * the tables on disk have the expected columns. Room runs that check after migrating, and the
 * identity hash written at creation is what Room compares on later opens.
 */
package app.task;

import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase_Impl;

import java.util.Collections;
import java.util.HashMap;

/**
 * mem_guard.db's open-helper delegate (Room's generated code, written against Room 2.2.5):
 * version 2, creates both tables and checks them after an upgrade or on opening.
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final MemoryRoomDataBase_Impl database;

    public OpenHelperDelegate(MemoryRoomDataBase_Impl database) {
        super(2);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The key is a row id, so every leak report is kept, even the same package, pid and time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `leak_package_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `pid` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `leaked_time` INTEGER NOT NULL, `is_system` INTEGER NOT NULL)");
        // package_name_uid is the only key of app_item_table, so an insert with an existing
        // package_name_uid value conflicts with the stored row; package_name, reason and appName
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_item_table` (`package_name` TEXT, `package_name_uid` TEXT NOT NULL, `uid` INTEGER NOT NULL, `reason` TEXT, `header` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `is_excluded` INTEGER NOT NULL, `appName` TEXT, PRIMARY KEY(`package_name_uid`))");
        // Creates room_master_table and records the schema's identity hash in it; Room compares
        // that hash on later opens to detect a schema that changed without a version change.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery("d19d3ca6598ed7266004d6e62064cc19"));
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Room calls this when it rebuilds the file destructively instead of migrating, and all
        // rows of both tables are lost.
        db.execSQL("DROP TABLE IF EXISTS `leak_package_table`");
        db.execSQL("DROP TABLE IF EXISTS `app_item_table`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        for (RoomDatabase.Callback callback : database.getCallbacks()) {
            callback.onCreate(db);
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The database object receives the opened connection before any callback's onOpen runs.
        database.setDatabase(db);
        for (RoomDatabase.Callback callback : database.getCallbacks()) {
            callback.onOpen(db);
        }
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each column: name, type, NOT NULL, position in the primary key (0 outside it).
        String found = check(db, "leak_package_table", new TableInfo.Column("id", "INTEGER", true, 1),
                new TableInfo.Column("package_name", "TEXT", false, 0), new TableInfo.Column("pid", "INTEGER", true, 0),
                new TableInfo.Column("uid", "INTEGER", true, 0), new TableInfo.Column("leaked_time", "INTEGER", true, 0),
                new TableInfo.Column("is_system", "INTEGER", true, 0));
        // The second table is checked only when the first one matches, so the message names just
        // the first table that differs.
        if (found == null) {
            found = check(db, "app_item_table", new TableInfo.Column("package_name", "TEXT", false, 0),
                    new TableInfo.Column("package_name_uid", "TEXT", true, 1), new TableInfo.Column("uid", "INTEGER", true, 0),
                    new TableInfo.Column("reason", "TEXT", false, 0), new TableInfo.Column("header", "INTEGER", true, 0),
                    new TableInfo.Column("isChecked", "INTEGER", true, 0), new TableInfo.Column("is_excluded", "INTEGER", true, 0),
                    new TableInfo.Column("appName", "TEXT", false, 0));
        }
        // The result is valid only when both tables match; otherwise it carries the
        // expected-versus-found text for Room to report.
        return new RoomOpenHelper.ValidationResult(found == null, found);
    }

    /** Null when the table on disk has just these columns; else what was expected and found. */
    private static String check(SupportSQLiteDatabase db, String table, TableInfo.Column... columns) {
        HashMap<String, TableInfo.Column> expectedColumns = new HashMap<>();
        for (TableInfo.Column column : columns) {
            expectedColumns.put(column.name, column);
        }
        // The expected table has no foreign keys, and columns are keyed by name, so their order
        // does not matter; a missing, extra or differently typed column, or a changed NOT NULL
        // flag or key position, makes the two tables unequal.
        TableInfo expected = new TableInfo(table, expectedColumns, Collections.emptySet());
        TableInfo existing = TableInfo.read(db, table);
        return expected.equals(existing) ? null : table + "\n Expected:\n" + expected + "\n Found:\n" + existing;
    }
}
