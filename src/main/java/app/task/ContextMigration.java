/*
 * Room migration whose start version is always one below the given end version; migrate hands the
 * database and the stored context to MemoryRoomDataBase.migrate1To2.
 */
package app.task;

import android.content.Context;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase;

/**
 * The upgrade of mem_guard.db to the given version from the one before it (1 to 2), done by
 * MemoryRoomDataBase.migrate1To2 with the application context.
 */
public final class ContextMigration extends Migration {
    public final Context context;

    public ContextMigration(Context context, int endVersion) {
        // Example: endVersion 2 yields a migration from 1 to 2; migrate1To2 runs whatever end
        // version is passed.
        super(endVersion - 1, endVersion);
        this.context = context;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        MemoryRoomDataBase.migrate1To2(context, database);
    }
}
