/*
 * Holds a constant $stable of 0 and builds a log tag when the class loads, which it does not keep.
 */
package app.work;

import workmanager.Logger;

public abstract class ProcessUtils {
   public static final int $stable = 0;

   static {
      Logger.tagWithPrefix("ProcessUtils");
   }
}
