package torberia;

import android.database.Cursor;
import android.os.AsyncTask;

import app.databinding.shared.CursorColumns;

import charts.ChartSelectListener;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase_Impl;

import java.util.ArrayList;

import leaks.LeakRecord;

import persistence.DatabaseBase;
import persistence.QueryStatement;

/**
 * Loads rows from leak_package_table on a background thread. dbHolder.store must be a
 * TorbeRiaDatabase whose owner is the Room database.
 */
public final class LeakedPackageLoader extends AsyncTask
{
    public final ChartSelectListener dbHolder;

    public LeakedPackageLoader(ChartSelectListener dbHolder) {
        this.dbHolder = dbHolder;
    }

    @Override
    public final Object doInBackground(Object[] params) {

        this.loadLeakedPackages();
        return null;
    }

    private void loadLeakedPackages() {
        TorbeRiaDatabase dbBase = (TorbeRiaDatabase) dbHolder.store;
        TorbeRiaDatabase database = dbBase;
        database.getClass();
        QueryStatement query = QueryStatement.acquire("SELECT * FROM leak_package_table", 0);
        DatabaseBase roomDatabaseImpl = (MemoryRoomDataBase_Impl) database.owner;
        // The access check runs before the query is issued.
        roomDatabaseImpl.checkAccess();
        Cursor cursor = roomDatabaseImpl.query(query, null);
        try {
            // Column indexes are resolved once, before the loop, and reused for every row.
            int names = CursorColumns.indexOf(cursor, "package_name");
            int pids = CursorColumns.indexOf(cursor, "pid");
            int uids = CursorColumns.indexOf(cursor, "uid");
            int timestamps = CursorColumns.indexOf(cursor, "leaked_time");
            int systems = CursorColumns.indexOf(cursor, "is_system");
            ArrayList record = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                // A null package_name is kept as null, and any nonzero is_system counts as true.
                String packageName = cursor.isNull(names) ? null : cursor.getString(names);
                int pid = cursor.getInt(pids);
                int uid = cursor.getInt(uids);
                long leakedTime = cursor.getLong(timestamps);
                boolean isSystem = cursor.getInt(systems) != 0;
                LeakRecord leak = new LeakRecord();
                leak.packageName = packageName;
                leak.pid = pid;
                leak.uid = uid;
                leak.leakedTime = leakedTime;
                leak.isSystem = isSystem;
                record.add(leak);
            }

        }
        finally {
            cursor.close();
            query.release();
        }

    }
}
