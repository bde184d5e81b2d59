/*
 * Runs each task right away on the calling thread, inside execute.
 */
package app.work;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
   @Override
   public final void execute(Runnable runnable) {
      runnable.run();
   }
}
