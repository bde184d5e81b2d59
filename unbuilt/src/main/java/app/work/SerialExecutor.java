/*
 * Queues tasks and hands them one at a time to a wrapped executor. Kind 0 wraps an ExecutorService
 * and kind 1 another executor type, and each kind wraps queued tasks in its own way, passing this
 * executor to the wrapper. The field active holds the task last handed over. Calling scheduleNext
 * moves the queue on to the next task.
 */
package app.work;

import handlers.LeakRecordBatchTask;
import handlers.RunnableWrapper;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
   /**
    * Null means no task has been handed over, or the queue was empty at the last poll.
    */
   public Runnable active;
   public final int kind;
   public final Object lock;
   public final ArrayDeque tasks;
   public final Executor executor;

   public SerialExecutor(ExecutorService executor) {
      this.kind = 0;
      this.executor = executor;
      this.tasks = new ArrayDeque();
      this.lock = new Object();
   }

   public SerialExecutor(androidx.appcompat.app.m_2 executor) {
      this.kind = 1;
      this.lock = new Object();
      this.tasks = new ArrayDeque();
      this.executor = executor;
   }

   // Hands the next queued task, if any, to the wrapped executor.
   public final void scheduleNext() {
      switch (this.kind) {
         // No lock is taken here; when execute calls this method it already holds the lock.
         case 0: {
            Runnable next = (Runnable)this.tasks.poll();
            this.active = next;
            if (next != null) {
               ((ExecutorService)this.executor).execute(next);
            }

            return;
         }
         default:
            synchronized (this.lock) {
               Runnable next = (Runnable)this.tasks.poll();
               this.active = next;
               if (next != null) {
                  ((androidx.appcompat.app.m_2)this.executor).execute(next);
               }
            }

            return;
      }
   }

   @Override
   public final void execute(Runnable runnable) {
      switch (this.kind) {
         case 0:
            synchronized (this.lock) {
               this.tasks.add(new RunnableWrapper(this, runnable, 4, false));
               // Only an idle executor starts the queue at once; otherwise the new task waits
               // until scheduleNext runs again.
               if (this.active == null) {
                  scheduleNext();
               }
            }

            return;
         default:
            synchronized (this.lock) {
               this.tasks.add(new LeakRecordBatchTask(this, 10, runnable));
               if (this.active == null) {
                  scheduleNext();
               }
            }

            return;
      }
   }
}
