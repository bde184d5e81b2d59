package app.databinding.shared;

import android.content.Context;

import logs.LogRecord;

import torberia.TorbeRiaDatabase;

/**
 * The app's analytics facade. The Application creates it at start; status logs go to the
 * analytics log store (TorbeRiaDatabase's log database) as "key=value" records.
 */
public final class Analytics {
    public static Analytics analyticsHelper;
    public final TorbeRiaDatabase logStore;

    public Analytics(Context context) {
        this.logStore = new TorbeRiaDatabase(context);
    }

    /** A status log: its log type is 1, which the store writes as "dvc". */
    public void insertLog(String key, String value) {
        LogRecord record = new LogRecord();
        record.timestamp = System.currentTimeMillis();
        record.data = key + "=" + value;
        record.logType = 1;
        logStore.insertLog(record);
    }
}
