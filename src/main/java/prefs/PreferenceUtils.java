/*
 * Keeps one shared SharedPreferences handle in a static field, opened in private mode under the
 * package name plus a suffix. getPreferences opens the handle on first use if setUp has not run
 * yet, and start only logs how many entries it holds.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.LogUtils;

/**
 * The app's own preference file. The Application sets it up once at start; readers get it
 * through getPreferences.
 */
public final class PreferenceUtils {
    public static SharedPreferences preferences;

    public static void setUp(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void start(Context context) {
        LogUtils.info("GG-DiagMonLog", "start : " + getPreferences(context).getAll().size() + " preferences");
    }

    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            setUp(context.getApplicationContext());
        }
        return preferences;
    }

    private PreferenceUtils() {
    }
}
