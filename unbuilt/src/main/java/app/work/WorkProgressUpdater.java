package app.work;

import workmanager.Logger;

/**
 * This class has no members. Its static block only computes a prefixed log tag.
 */
public final class WorkProgressUpdater {
   static {
      Logger.tagWithPrefix("WorkProgressUpdater");
   }
}
