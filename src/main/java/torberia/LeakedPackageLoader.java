package torberia;

import android.database.Cursor;
import android.os.AsyncTask;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase_Impl;

import java.util.ArrayList;

import memory.model.LeakRecord;

import scheduler.ChartSelectListener;

/**
 * Loads rows from leak_package_table on a background thread, as the task's result. dbHolder.owner
 * must be a TorbeRiaDatabase whose owner is the Room database.
 */
public final class LeakedPackageLoader extends AsyncTask
{
    public final ChartSelectListener dbHolder;

    public LeakedPackageLoader(ChartSelectListener dbHolder) {
        this.dbHolder = dbHolder;
    }

    @Override
    public final Object doInBackground(Object[] params) {

        return this.loadLeakedPackages();
    }

    private ArrayList loadLeakedPackages() {
        TorbeRiaDatabase dbBase = (TorbeRiaDatabase) dbHolder.owner;
        TorbeRiaDatabase database = dbBase;
        database.getClass();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM leak_package_table", 0);
        RoomDatabase roomDatabaseImpl = (MemoryRoomDataBase_Impl) database.owner;
        // The access check runs before the query is issued.
        roomDatabaseImpl.assertNotSuspendingTransaction();
        Cursor cursor = roomDatabaseImpl.query(query, null);
        try {
            // Column indexes are resolved once, before the loop, and reused for every row.
            int names = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int pids = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int uids = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int timestamps = CursorUtil.getColumnIndexOrThrow(cursor, "leaked_time");
            int systems = CursorUtil.getColumnIndexOrThrow(cursor, "is_system");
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
            return record;
        }
        finally {
            cursor.close();
            query.release();
        }

    }
}
