/*
 * Wraps android.util.Log so each message is prefixed with the thread id and the calling
 * Class.method, as in "[2] AppInfoUtils.getAppName: appInfo is null". It also picks a supported
 * display locale and stores the last update result code in preferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

import prefs.PreferenceUtils;

public abstract class LogUtils {
   public static final String[] supportedLocales = new String[]{"vi-VN", "ko-KR", "zh-Hans"};

   public static void debug(String tag, String message) {
      Log.d(tag, formatMessage(message));
   }

   public static void error(String tag, String message) {
      Log.e(tag, formatMessage(message));
   }

   public static String formatMessage(String message) {
      // Frame 0 is this method and frame 1 is debug, error or info, so frame 2 is their caller;
      // calling this method directly would name the caller's caller instead.
      StackTraceElement[] stackTrace = (new Throwable()).fillInStackTrace().getStackTrace();
      String caller = "<unknown>";

      // Starts past this method and the logging wrapper that called it.
      for (int i = 2; i < stackTrace.length; ++i) {
         if (!stackTrace[i].getClass().equals(LogUtils.class)) {
            String className = stackTrace[i].getClassName();
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            // Keeps the part after the last '.' and then after the last '$', so
            // "app.util.Outer$Inner" becomes "Inner".
            caller = simpleName.substring(simpleName.lastIndexOf('$') + 1) + "." + stackTrace[i].getMethodName();
            break;
         }
      }

      long threadId = Thread.currentThread().getId();
      StringBuilder builder = new StringBuilder("[");
      builder.append(threadId);
      builder.append("] ");
      builder.append(caller);
      builder.append(": ");
      builder.append(message);
      return builder.toString();
   }

   /**
    * Matches by prefix of the language tag: "zh-Hans-CN" matches "zh-Hans", but "zh-CN" does not,
    * and any unmatched locale falls back to English.
    */
   public static Locale getSupportedLocale() {
      Locale locale = Locale.getDefault();

      for (String languageTag : supportedLocales) {
         if (locale.toLanguageTag().startsWith(languageTag)) {
            return locale;
         }
      }

      return Locale.ENGLISH;
   }

   public static void info(String tag, String message) {
      Log.i(tag, formatMessage(message));
   }

   public static void saveLastUpdateResultCode(Context context, String resultCode) {
      SharedPreferences.Editor editor = PreferenceUtils.getPreferences(context).edit();
      editor.putString("key_last_update_result_code", resultCode);
      // apply() writes to disk in the background, so this returns before the value is stored.
      editor.apply();
   }
}
