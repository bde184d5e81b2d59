/*
 * Reads installed-package data through PackageManager (icon, label, version code, per-user package
 * list) and also formats byte counts, sets or clears the full-screen window flag and starts an
 * activity for a given user. All methods are static and share no state. The icon and label lookups
 * log and return null or "" when the name is null or not installed. The two per-user methods find
 * a hidden method by reflection, trying getMethod and then getDeclaredMethod, and swallow any
 * failure.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.memoryguardian.R;

import java.lang.reflect.Method;
import java.util.List;

public abstract class AppInfoUtils {

   /**
    * Returns null when packageName is null or the package is not installed, after logging;
    * IconLoadHandler passes this result straight to getUserBadgedIcon.
    */
   public static Drawable getAppIconDrawable(Context context, String packageName) {
      StringBuilder logMessage = new StringBuilder();
      logMessage.append("getAppIconDrawable ");
      logMessage.append(packageName);
      LogUtils.info("GalaxyLabs", logMessage.toString());
      ApplicationInfo applicationInfo = null;
      if (packageName != null) {
         try {
            applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.error("GalaxyLabs", e.getMessage());
         }
      } else {
         LogUtils.error("GalaxyLabs", " getAppIconDrawable packageName is null");
      }

      if (applicationInfo != null) {
         return context.getPackageManager().getApplicationIcon(applicationInfo);
      } else {
         LogUtils.error("GalaxyLabs", " appInfo is null");
         return null;
      }
   }

   /**
    * Returns "" on a null or unknown package, so callers can always use the result as text.
    */
   public static String getAppName(Context context, String packageName) {
      ApplicationInfo applicationInfo = null;
      String appName = "";
      if (packageName != null) {
         try {
            applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.error("GalaxyLabs", e.getMessage());
         }
      } else {
         LogUtils.error("GalaxyLabs", " getAppName packageName is null");
      }

      if (applicationInfo != null) {
         appName = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
         if (!appName.isEmpty()) {
            // Line breaks in a label become spaces, so "Memory\nGuardian" is returned as "Memory
            // Guardian"; the separator is used as a regular expression pattern.
            appName = appName.replaceAll(System.getProperty("line.separator"), " ");
         }
         return appName;
      } else {
         LogUtils.error("GalaxyLabs", " appInfo is null");
         return appName;
      }
   }

   /** The installed version code of the package, or -1 when it is not installed. */
   public static int getVersionCode(Context context, String packageName) {
      try {
         return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         return -1;
      }
   }

   /**
    * Calls PackageManager's getInstalledPackagesAsUser(int, int) by reflection and returns null
    * when the method cannot be found or the call throws, so callers must check for null.
    */
   public static List getInstalledPackagesAsUser(PackageManager packageManager, int userId) {
      Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE};
      Object result = null;
      Method method;
      if (!TextUtils.isEmpty("getInstalledPackagesAsUser")) {
         try {
            method = PackageManager.class.getMethod("getInstalledPackagesAsUser", parameterTypes);
         } catch (NoSuchMethodException e) {
            try {
               // getDeclaredMethod also finds non-public methods declared on PackageManager
               // itself.
               method = PackageManager.class.getDeclaredMethod("getInstalledPackagesAsUser", parameterTypes);
            } catch (NoSuchMethodException e1) {
               method = null;
            }
         }
      } else {
         method = null;
      }

      // The first int is passed as 0 (no extra flags) and the second is the user id.
      Object[] arguments = new Object[]{0, userId};
      if (method != null) {
         try {
            // Needed because a method found through getDeclaredMethod may not be public.
            method.setAccessible(true);
            result = method.invoke(packageManager, arguments);
         } catch (Exception e) {
            // A failed reflective call leaves the result null.
         }
      }

      return (List)result;
   }

   /**
    * Uses binary units: 1536 bytes gives 1536 / 1024.0 = 1.5 in the KB string, 5,000,000 gives
    * about 4.77 MB; values under 1024 are cast to int for the byte string.
    */
   public static String formatFileSize(Context context, long size) {
      if (context == null) {
         return "";
      } else if (size < 1024L) {
         return String.format(context.getString(R.string.status_total_b), (int)size);
      } else if (size < 1048576L) {
         return String.format(context.getString(R.string.size_kb), size / 1024.0);
      } else if (size < 1073741824L) {
         return String.format(context.getString(R.string.size_mb), size / 1.048576E06);
      } else {
         return String.format(context.getString(R.string.size_gb), size / 1.073741824E09);
      }
   }

   public static void setFullScreenFlag(AppCompatActivity activity) {
      // Full screen only when the tablet property is not "1", the multi-window mode is 0, the
      // screen is landscape and the smallest width is under 420dp. Otherwise the flag is cleared.
      if (!"1".equals(System.getProperty("screen.res.tablet", "0")) && (new SemMultiWindowManager()).getMode() == 0 && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && activity.getResources().getConfiguration().smallestScreenWidthDp < 420) {
         activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else {
         activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
   }

   /**
    * Calls the Context's startActivityAsUser by reflection, so the caller gets no signal when the
    * method is missing or the launch throws.
    */
   public static void startActivityAsUser(Context activity, Intent intent, UserHandle userHandle) {
      Method method;
      Object[] arguments;
      try {
         Class[] parameterTypes = new Class[]{Intent.class, UserHandle.class};
         method = null;
         if (!TextUtils.isEmpty("startActivityAsUser")) {
            try {
               method = Context.class.getMethod("startActivityAsUser", parameterTypes);
            } catch (NoSuchMethodException e) {
               try {
                  method = Context.class.getDeclaredMethod("startActivityAsUser", parameterTypes);
               } catch (NoSuchMethodException e1) {
                  // Method stays null when the lookup fails.
               }
            }
         }
         arguments = new Object[]{intent, userHandle};
         // Returns without launching when neither lookup found the method.
         if (method == null) {
            return;
         }
      } catch (Exception e) {
         LogUtils.debug("GalaxyLabs", "startActivityAsUser Failed " + e);
         return;
      }

      try {
         // Needed for a non-public method found through getDeclaredMethod.
         method.setAccessible(true);
         method.invoke(activity, arguments);
      } catch (Exception e) {
         // Failures of the reflective call are ignored.
      }
   }
}
