/*
 * Reads every row of leak_package_table through Room on an AsyncTask worker thread and hands them
 * back as a list of LeakRecord objects. doInBackground only delegates to loadLeakedPackages. That
 * method reaches the Room database in two hops: dbHolder.owner, then that object's own owner. The
 * pooled query and the cursor are given back in a finally block, so this happens even when a
 * column lookup throws.
 */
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
    /**
     * Read when the task runs, not when it is built, so owner only has to be set by the time
     * doInBackground executes.
     */
    public final ChartSelectListener dbHolder;

    public LeakedPackageLoader(ChartSelectListener dbHolder) {
        this.dbHolder = dbHolder;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return this.loadLeakedPackages();
    }

    private ArrayList loadLeakedPackages() {
        TorbeRiaDatabase dao = (TorbeRiaDatabase) dbHolder.owner;
        // Dereferences the holder's owner up front, so a null owner fails with
        // NullPointerException before any query is acquired.
        dao.getClass();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM leak_package_table", 0);
        RoomDatabase roomDatabase = (MemoryRoomDataBase_Impl) dao.owner;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = roomDatabase.query(query, null);
        try {
            // Each lookup throws IllegalArgumentException if the table lacks the column; the
            // finally block still closes the cursor and releases the query.
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int pidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int leakedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "leaked_time");
            int isSystemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_system");
            // Presized to the cursor's row count, so an empty table yields an empty list, not
            // null.
            ArrayList records = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                // Only package_name is null-checked; the numeric columns go straight to the
                // primitive getters.
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                int pid = cursor.getInt(pidIndex);
                int uid = cursor.getInt(uidIndex);
                long leakedTime = cursor.getLong(leakedTimeIndex);
                // is_system is stored as an integer: 0 gives false and any other value gives true,
                // so 1 or 2 both count as a system package.
                boolean isSystem = cursor.getInt(isSystemIndex) != 0;
                LeakRecord leak = new LeakRecord();
                leak.packageName = packageName;
                leak.pid = pid;
                leak.uid = uid;
                leak.leakedTime = leakedTime;
                leak.isSystem = isSystem;
                records.add(leak);
            }
            return records;
        }
        finally {
            // Closing the cursor before releasing the query returns the query object to Room's
            // pool only after its results are no longer read.
            cursor.close();
            query.release();
        }

    }
}
