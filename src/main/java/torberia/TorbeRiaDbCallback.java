package torberia;

import android.util.Log;

import app.util.LogUtils;

import dbapi.DatabaseHandle;

import persistence.DatabaseCallback;

/**
 * Only logs a warning on create and open; it does no schema work.
 */
public final class TorbeRiaDbCallback extends DatabaseCallback
{
    @Override
    public final void onCreate(DatabaseHandle database) {
        Log.w("TorbeRiaDB", LogUtils.formatMessage("onCreate callback"));
    }

    @Override
    public final void onOpen(DatabaseHandle database) {
        Log.w("TorbeRiaDB", LogUtils.formatMessage("onOpen callback"));
    }
}
