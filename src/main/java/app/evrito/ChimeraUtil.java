/*
 * Reads and writes a system memory mode through a content provider, and keeps a backup of the
 * chosen mode in private preferences. loadData copies the provider's first row into three static
 * fields. hasVersionData and supportsConservative load only while version is empty, while
 * getCurrentMode reloads on each call. When the provider reports Default but the backup holds
 * Conservative, getCurrentMode still reports FAST_SWITCHING. This lets reapplyConservativeMode and
 * ModeApplier write Default yet keep that mode shown as chosen.
 */
package app.evrito;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.feature.SemFloatingFeature;

import app.util.LogUtils;

public abstract class ChimeraUtil {
    public static final Uri chimeraUri;
    static {
        chimeraUri = Uri.parse("content://com.android.server.chimera.provider/v1");
    }
    /**
     * Cached provider values, also read directly by ModeSettingsFragment. They keep their last
     * values when a load fails or finds no row.
     */
    public static String version = "";
    public static String supportedMode;
    public static String currentMode;

    /**
     * Records Conservative as the backup before writing Default, so getCurrentMode keeps reporting
     * FAST_SWITCHING. The currentMode checked here is the cached value, which is reloaded only if
     * version was empty.
     */
    public static void reapplyConservativeMode(Application context) {
        if (ChimeraUtil.hasVersionData(context) && ChimeraUtil.supportsConservative(context) && ChimeraUtil.isOsSupported() && "Conservative".equals(currentMode)) {
            LogUtils.info("GG.MG.ChimeraUtil","forceUpdateCurrentMode ");
            ChimeraUtil.saveBackupMode(context,"Conservative");
            ChimeraUtil.setMode(context,"Default");
            // On API 35 the reset is followed by a reboot request to Smart Manager.
            if (Build.VERSION.SDK_INT == 35) {
                Intent intent = new Intent();
                intent.setAction("com.samsung.android.sm.ACTION_REBOOT_AT_EXTERNAL_REQUEST");
                // The broadcast goes only to the package named by this floating-feature value.
                String smartManagerConfigPackageName = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SMARTMANAGER_CONFIG_PACKAGE_NAME");
                intent.setPackage(smartManagerConfigPackageName);
                intent.putExtra("reason", "reset Chimera mode");
                context.sendBroadcast(intent);
            }
        }
    }

    public static GuardMode getCurrentMode(Context context) {
        loadData(context);
        // Aggressive maps to FOCUS_ONE_APP, Conservative to FAST_SWITCHING, and anything else,
        // null included, to DEFAULT.
        GuardMode currentMode = "Aggressive".equals(ChimeraUtil.currentMode) ? GuardMode.FOCUS_ONE_APP : ("Conservative".equals(ChimeraUtil.currentMode) ? GuardMode.FAST_SWITCHING : GuardMode.DEFAULT);
        LogUtils.info("GG.MG.ChimeraUtil"," getCurrentMode : " + currentMode);
        if (currentMode == GuardMode.DEFAULT) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName()+"GG.MG.ChimeraUtil", Context.MODE_PRIVATE);
            // A backup other than Conservative leaves the result at DEFAULT.
            String prefCurrentMode = prefs.getString("backup_chimera_mode","");
            LogUtils.info("GG.MG.ChimeraUtil"," getPrefCurrentMode : " + prefCurrentMode);
            if ("Conservative".equals(prefCurrentMode)) {
                currentMode = GuardMode.FAST_SWITCHING;
                LogUtils.info("GG.MG.ChimeraUtil"," getFixedCurrentMode : " + currentMode);
                // This is a lexicographic string comparison. "3.1" counts as at least "3.0", while
                // "2.9" does not. The backup is cleared only once the provider took the mode.
                if ("3.0".compareTo(version) <= 0 && ChimeraUtil.setMode(context, "Conservative")) {
                    ChimeraUtil.saveBackupMode(context, "");
                }
            }
        }
        return currentMode;
    }

    /**
     * True only up to API level 35 with a version that sorts before "3.0". For example, "2.5" on
     * API 34 gives true, while "3.1" gives false.
     */
    public static boolean isOsSupported() {
        return Build.VERSION.SDK_INT <= 35 && "3.0".compareTo(version) > 0;
    }

    public static boolean hasVersionData(Context context) {
        if(TextUtils.isEmpty(ChimeraUtil.version)) {
            loadData(context);
        }
        LogUtils.info("GG.MG.ChimeraUtil","version = " + version + " supportedMode = "+ supportedMode + " currentMode = " + currentMode);
        return !TextUtils.isEmpty(ChimeraUtil.version);
    }

    public static boolean supportsConservative(Context context) {
        if(TextUtils.isEmpty(ChimeraUtil.version)) {
            loadData(context);
        }
        // A substring test on the supported-mode text.
        return !TextUtils.isEmpty(ChimeraUtil.supportedMode) && supportedMode.contains("Conservative");
    }

    /**
     * Only the first row is read, and a null or empty cursor changes nothing. A missing column
     * makes getColumnIndexOrThrow throw, which is logged, and fields assigned before the throw
     * keep their new values.
     */
    public static void loadData(Context context) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ChimeraUtil.chimeraUri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                ChimeraUtil.version = cursor.getString(cursor.getColumnIndexOrThrow("VERSION"));
                ChimeraUtil.supportedMode = cursor.getString(cursor.getColumnIndexOrThrow("SUPPORTED_MODE"));
                ChimeraUtil.currentMode = cursor.getString(cursor.getColumnIndexOrThrow("CURRENT_MODE"));
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.error("GG.MG.ChimeraUtil","loadData fail " + e);
        }finally {
            // Covers an empty cursor or an exception, and the isClosed check keeps the normal path
            // from closing the cursor twice.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
    /**
     * Writes the same preferences file and key that getCurrentMode reads. apply saves in memory at
     * once and to disk in the background.
     */
    public static void saveBackupMode(Context context , String modeName) {
        LogUtils.info("GG.MG.ChimeraUtil"," savePrefCurrentMode : ".concat(modeName));
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName()+"GG.MG.ChimeraUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("backup_chimera_mode", modeName);
        edit.apply();
    }
    public static boolean setMode(Context context,String modeName) {
        try {
            LogUtils.info("GG.MG.ChimeraUtil","setMode : ".concat(modeName));
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("MODE", modeName);
            // Failures are logged and give false.
            resolver.update(chimeraUri, values, null, null);
            // True means only that update did not throw, since the returned row count is not
            // checked.
            return true;
        } catch (Exception e) {
            LogUtils.error("GG.MG.ChimeraUtil" , " setMode fail " + e);
            return false;
        }
    }
}
