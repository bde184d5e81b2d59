/*
 * Room database base class for mem_guard.db, with one process-wide instance and a shared
 * four-thread executor for database work. getInstance builds the instance once, registering the
 * callback and a ContextMigration before build. migrate1To2 creates app_item_table and copies
 * every row from a separate legacy excluded.db into it, replacing on conflict, then deletes the
 * legacy file. The DAO accessors are implemented by MemoryRoomDataBase_Impl.
 */
package com.samsung.android.memoryguardian.provider;

import app.task.ContextMigration;

import torberia.AppItemDao;
import torberia.TorbeRiaDatabase;
import torberia.TorbeRiaDbCallback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class MemoryRoomDataBase extends RoomDatabase {
    /**
     * Tasks submitted from anywhere, such as the leak receiver, share these four threads; extra
     * tasks wait in the pool's queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Written only under the class lock in getInstance; volatile makes the built instance visible
     * to threads that read the field directly.
     */
    public static volatile MemoryRoomDataBase instance;
    public static final TorbeRiaDbCallback callback = new TorbeRiaDbCallback();

    public abstract AppItemDao appItemDao();

    /**
     * MemoryRoomDataBase_Impl returns here a TorbeRiaDatabase whose insert adapter writes
     * LeakRecord rows into leak_package_table.
     */
    public abstract TorbeRiaDatabase leakPackageDao();

    /**
     * The first call builds the instance, and every later call returns that same object whatever
     * context it is given. The method modifier and the inner block both lock
     * MemoryRoomDataBase.class, so two threads cannot both build it.
     */
    public static synchronized MemoryRoomDataBase getInstance(Context context) {
        MemoryRoomDataBase memoryRoomDataBase;
        synchronized (MemoryRoomDataBase.class) {
            if (instance == null) {
                // The application context is used so the singleton does not hold on to the
                // caller's context, such as an activity.
                RoomDatabase.Builder<MemoryRoomDataBase> builder = Room.databaseBuilder(context.getApplicationContext(), MemoryRoomDataBase.class, "mem_guard.db");
                // The callback and the migration are added to the builder before it builds, so
                // they are attached to the one instance.
                builder.addCallback(callback);
                builder.addMigrations(new ContextMigration(context.getApplicationContext(), 2));
                instance = builder.build();
            }
            memoryRoomDataBase = instance;
        }
        return memoryRoomDataBase;
    }

    public static void migrate1To2(Context context, SupportSQLiteDatabase database) {
        Log.d("TorbeRiaDB", "Migrate from db version 1 to 2");
        // IF NOT EXISTS keeps a repeated run from failing; package_name_uid is the primary key
        // that the REPLACE insert below matches on.
        database.execSQL("CREATE TABLE IF NOT EXISTS `app_item_table` (`package_name` TEXT, `package_name_uid` TEXT NOT NULL, `uid` INTEGER NOT NULL, `reason` TEXT, `header` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `is_excluded` INTEGER NOT NULL, `appName` TEXT, PRIMARY KEY(`package_name_uid`))");
        File oldDBFile = context.getDatabasePath("excluded.db");
        // Without the legacy file, only the empty table is created.
        if (!oldDBFile.exists()) {
            Log.d("TorbeRiaDB", "!oldDBFile.exists()");
            return;
        }
        SQLiteDatabase db = null;
        try {
            // A failure is only logged, and db stays null.
            db = SQLiteDatabase.openDatabase(oldDBFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            Log.d("TorbeRiaDB", "openDatabase");
        } catch (Exception e) {
            Log.e("TorbeRiaDB", " Exception doMigration1_2: " + e.getMessage());
        }
        if (db == null) {
            Log.d("TorbeRiaDB", "oldDatabase == null");
            return;
        }
        // Reads every column of every row in the legacy table, in no set order.
        Cursor cursor = db.query("app_item_table", null, null, null, null, null,  null);
        ContentValues contentValues = new ContentValues();
        while (!cursor.isClosed() && cursor.moveToNext()) {
            // Cleared for each row so that no value from the previous row carries over.
            contentValues.clear();
            String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
            String packageNameUid = cursor.getString(cursor.getColumnIndex("package_name_uid"));
            int uid = cursor.getInt(cursor.getColumnIndex("uid"));
            String reason = cursor.getString(cursor.getColumnIndex("reason"));
            // header is read and stored as text; the INTEGER affinity of the new column turns
            // numeric text such as "1" back into an integer.
            String header = cursor.getString(cursor.getColumnIndex("header"));
            int isChecked = cursor.getInt(cursor.getColumnIndex("isChecked"));
            int isExcluded = cursor.getInt(cursor.getColumnIndex("is_excluded"));
            String appName = cursor.getString(cursor.getColumnIndex("appName"));
            contentValues.put("package_name", packageName);
            contentValues.put("package_name_uid", packageNameUid);
            contentValues.put("uid", Integer.valueOf(uid));
            contentValues.put("reason", reason);
            contentValues.put("header", header);
            contentValues.put("isChecked", Integer.valueOf(isChecked));
            contentValues.put("is_excluded", Integer.valueOf(isExcluded));
            contentValues.put("appName", appName);
            // A row whose package_name_uid already exists is overwritten instead of aborting the
            // migration.
            database.insert("app_item_table", SQLiteDatabase.CONFLICT_REPLACE, contentValues);
        }
        // The legacy database is closed before its file is deleted below.
        db.close();
        cursor.close();
        try {
            // A failure to delete is only logged, so the migration still completes with the copied
            // rows.
            context.deleteDatabase("excluded.db");
            Log.d("TorbeRiaDB", "deleteDatabase");
        } catch (Exception e) {
            Log.e("TorbeRiaDB", " Exception deleteDatabase: " + e.getMessage());
        }
    }
}
