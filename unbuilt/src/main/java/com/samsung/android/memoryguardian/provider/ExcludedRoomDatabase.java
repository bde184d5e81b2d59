/*
 * Declares the Room database stored in the file "excluded.db", which exposes one AppItemDao.
 * getInstance builds it lazily from the application context, so every caller shares one instance,
 * and it registers a callback whose onCreate and onOpen only call super.
 */
package com.samsung.android.memoryguardian.provider;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.AppItemDao;

public abstract class ExcludedRoomDatabase extends RoomDatabase {
    public static volatile ExcludedRoomDatabase INSTANCE;

    public abstract AppItemDao getAppItemDao();

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that two threads calling at the same time cannot each build a database.
     */
    public static synchronized ExcludedRoomDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ExcludedRoomDatabase.class, "excluded.db")
                    .addCallback(callback)
                    .build();
        }
        return INSTANCE;
    }

    /**
     * A static field, so it is set when the class is initialized, before getInstance can pass it
     * to the builder.
     */
    public static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            super.onCreate(db);
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };

}
