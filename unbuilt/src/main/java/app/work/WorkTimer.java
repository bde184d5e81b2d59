/*
 * Keeps timeouts and listeners for work ids in two maps, both guarded by one lock. Stopping a
 * timer removes the id's timeout entry, and only when a non-null entry was there does it log and
 * drop the matching listener.
 */
package app.work;

import handlers.ChartSelectListener;

import java.util.HashMap;

import model.WorkSpecId;

import workmanager.Logger;

public final class WorkTimer {
   public static final String TAG;
   public final HashMap timeouts = new HashMap();
   public final HashMap listeners = new HashMap();
   public final Object lock = new Object();
   public final ChartSelectListener listener;

   static {
      TAG = Logger.tagWithPrefix("WorkTimer");
   }

   public WorkTimer(ChartSelectListener listener) {
      this.listener = listener;
   }

   public final void stopTimer(WorkSpecId id) {
      synchronized (this.lock) {
         // remove returns null both for a missing id and for an id mapped to null, so in either
         // case the listener entry is left in place.
         if (this.timeouts.remove(id) != null) {
            Logger.get().a(TAG, "Stopping timer for " + id);
            this.listeners.remove(id);
         }
      }
   }
}
