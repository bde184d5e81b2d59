package com.android.server.chimera;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the system's memory-mode provider (content://com.android.server.chimera.provider/v1).
 * It keeps one row of VERSION, SUPPORTED_MODE and CURRENT_MODE, and answers no row until a version
 * is set. An update sets any of those columns; MODE sets CURRENT_MODE, as the system applies it.
 * A run may give the device's state as the system properties chimera.version,
 * chimera.supported_mode and chimera.current_mode.
 */
public class ChimeraProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.server.chimera.provider";
    private String version = System.getProperty("chimera.version", "");
    private String supportedMode = System.getProperty("chimera.supported_mode", "");
    private String currentMode = System.getProperty("chimera.current_mode", "");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"VERSION", "SUPPORTED_MODE", "CURRENT_MODE"});
        if (!version.isEmpty()) {
            cursor.addRow(new Object[] {version, supportedMode, currentMode});
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (values.containsKey("VERSION")) version = values.getAsString("VERSION");
        if (values.containsKey("SUPPORTED_MODE")) supportedMode = values.getAsString("SUPPORTED_MODE");
        if (values.containsKey("CURRENT_MODE")) currentMode = values.getAsString("CURRENT_MODE");
        if (values.containsKey("MODE")) currentMode = values.getAsString("MODE");
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
