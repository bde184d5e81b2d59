/*
 * onCreate and onUpgrade are empty, so opening a file creates no table.
 */
package analyticsdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the analytics service's log database helper: opens the named SQLite file. The
 * app's log store creates its table itself.
 */
public class AnalyticsDbHelper extends SQLiteOpenHelper {
    public AnalyticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
