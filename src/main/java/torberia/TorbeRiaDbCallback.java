/*
 * Room database callback that only writes a warning under the TorbeRiaDB tag when the database is
 * first created and each time it is opened.
 */
package torberia;

import android.util.Log;

import app.util.LogUtils;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class TorbeRiaDbCallback extends RoomDatabase.Callback
{
    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
        Log.w("TorbeRiaDB", LogUtils.formatMessage("onCreate callback"));
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        Log.w("TorbeRiaDB", LogUtils.formatMessage("onOpen callback"));
    }
}
