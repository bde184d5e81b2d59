/*
 * Parses a key of the form "package:userId" into a package name and a user id. Without a colon,
 * the calling process's user id is used, or -1 if that lookup throws. "com.app:10" gives
 * ("com.app", 10), and "com.app:" gives ("com.app", own user) because split drops the empty
 * trailing part. A non-numeric id makes Integer.valueOf throw.
 */
package app.util;

import android.os.UserHandle;

public final class PackageUid {
   public final String packageName;
   public final int userId;

   public PackageUid(String packageName) {
      int myUserId;
      try {
         myUserId = UserHandle.myUserId();
      } catch (Exception e) {
         LogUtils.error("PkgUid", "getMyUserId " + e.toString());
         myUserId = -1;
      }

      String userIdText = String.valueOf(myUserId);
      String name = packageName;
      String idText = userIdText;
      // Entries may be written as "package:userId".
      if (packageName.contains(":")) {
         String[] parts = packageName.split("\\:");
         if (parts != null) {
            if (parts.length != 0) {
               name = parts[0];
               idText = parts.length > 1 ? parts[1] : userIdText;
            }
         }
      }

      this.packageName = name;
      this.userId = Integer.valueOf(idText);
   }
}
