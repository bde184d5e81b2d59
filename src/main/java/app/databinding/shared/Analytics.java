/*
 * Turns status values and screen events into timestamped log records and writes each one to the
 * log store that every instance opens when it is constructed. Both public methods build a text
 * payload and then go through store, which differs between them only in the log type.
 */
package app.databinding.shared;

import android.content.Context;

import logs.LogRecord;

import torberia.TorbeRiaDatabase;

/**
 * The app's analytics facade. The Application creates it at start; status logs and screen events
 * go to the analytics log store (TorbeRiaDatabase's log database).
 */
public final class Analytics {
    public static Analytics analyticsHelper;
    public final TorbeRiaDatabase logStore;

    public Analytics(Context context) {
        this.logStore = new TorbeRiaDatabase(context);
    }

    /** A status log, "key=value": its log type is 1, which the store writes as "dvc". */
    public void insertLog(String key, String value) {
        // Example: insertLog("mode", "2") stores "mode=2"; a null argument is written as the text
        // "null".
        store(1, key + "=" + value);
    }

    /** A screen event, "screen/event=detail", of log type 2. */
    public void sendEvent(String screen, String event, String detail) {
        store(2, screen + "/" + event + "=" + detail);
    }

    private void store(int logType, String data) {
        LogRecord record = new LogRecord();
        record.timestamp = System.currentTimeMillis();
        record.data = data;
        record.logType = logType;
        logStore.insertLog(record);
    }
}
