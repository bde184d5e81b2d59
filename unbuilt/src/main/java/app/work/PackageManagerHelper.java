/*
 * Turns one of the app's own components on or off through PackageManager. It first reads the
 * current setting and skips the write when the setting already matches the request. Each path logs
 * its outcome. Any exception while reading or writing is caught and logged with the failure, so
 * the caller never sees it.
 */
package app.work;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import workmanager.Logger;

public abstract class PackageManagerHelper {
   public static final String TAG;

   static {
      TAG = Logger.tagWithPrefix("PackageManagerHelper");
   }

   public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
      try {
         String className = componentClass.getName();
         int currentSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, className));
         boolean currentlyEnabled;
         // Only state 1, COMPONENT_ENABLED_STATE_ENABLED, counts as enabled. The default state 0
         // and the disabled states count as off, so asking to disable a component in its default
         // state still writes state 2.
         if (currentSetting == 0 || currentSetting != 1) {
            currentlyEnabled = false;
         } else {
            currentlyEnabled = true;
         }

         if (currentlyEnabled == enabled) {
            Logger logger = Logger.get();
            String tag = TAG;
            StringBuilder message = new StringBuilder();
            message.append("Skipping component enablement for ");
            message.append(componentClass.getName());
            logger.a(tag, message.toString());
         } else {
            PackageManager packageManager = context.getPackageManager();
            int newState;
            if (enabled) {
               newState = 1;
            } else {
               newState = 2;
            }

            ComponentName componentName = new ComponentName(context, componentClass.getName());
            // Flag 1 is DONT_KILL_APP, so changing the component's state does not stop the app's
            // process.
            packageManager.setComponentEnabledSetting(componentName, newState, 1);
            Logger logger = Logger.get();
            String tag = TAG;
            StringBuilder message = new StringBuilder();
            message.append(componentClass.getName());
            message.append(" ");
            String state;
            if (enabled) {
               state = "enabled";
            } else {
               state = "disabled";
            }

            message.append(state);
            logger.a(tag, message.toString());
         }
      } catch (Exception exception) {
         Logger logger = Logger.get();
         String tag = TAG;
         StringBuilder message = new StringBuilder();
         message.append(componentClass.getName());
         // No space comes before "could not be", so the class name and the phrase run together in
         // the message.
         message.append("could not be ");
         String state = "enabled";
         if (!enabled) {
            state = "disabled";
         }

         message.append(state);
         String text = message.toString();
         // 3 is Log.DEBUG
         if (logger.a <= 3) {
            Log.d(tag, text, exception);
         }
      }
   }
}
