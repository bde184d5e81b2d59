/*
 * Holds a work spec and a settable future. Running it reads the spec's expedited flag and then
 * passes null to the future's j method.
 */
package app.work;

import android.content.Context;

import futures.SettableFuture;

import model.TaskExecutor;
import model.WorkSpec;

import workmanager.Logger;

public final class WorkForegroundRunnable implements Runnable {
   /**
    * Each instance creates its own future.
    */
   public final SettableFuture future = new SettableFuture();
   public final WorkSpec workSpec;

   static {
      Logger.tagWithPrefix("WorkForegroundRunnable");
   }

   public WorkForegroundRunnable(Context context, WorkSpec workSpec, z0.n_2 configuration, ForegroundUpdater foregroundUpdater, TaskExecutor taskExecutor) {
      this.workSpec = workSpec;
   }

   @Override
   public final void run() {
      boolean expedited = this.workSpec.expedited;
      this.future.j(null);
   }
}
