/*
 * Runs tasks by posting them to an Android Handler, so they run on that handler's thread. The mode
 * set at construction decides how target is read: as a HandlerHolder in mode 0, or directly as a
 * Handler otherwise.
 */
package executor;

import app.databinding.shared.HandlerHolder;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Object target;
    public final int mode;

    public HandlerExecutor(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Mode 0 posts through the holder's handler; otherwise the target is the Handler itself.
        switch (mode) {
            case 0:
                ((Handler) ((HandlerHolder) target).handler).post(runnable);
                break;
            default:
                // Null tasks fail at once here; Handler.post returns false when its looper is
                // quitting, and that becomes a RejectedExecutionException.
                Objects.requireNonNull(runnable);
                if (!((Handler) target).post(runnable)) {
                    throw new RejectedExecutionException(((Handler) target) + " is shutting down");
                }
        }
    }
}
