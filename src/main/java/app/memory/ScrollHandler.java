/*
 * Runs queued fragment work on the given looper's thread. In mode 0, message codes 1001 to 1004
 * drop the top process, reschedule the size update, hide the menu button or show the smart tip.
 * Any other mode ignores every message.
 */
package app.memory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * One Handler for several targets chosen by mode: mode 0, the app's, expects a
 * MemoryStatusFragment; the library modes merged into this class stand in unbuilt/.
 */
public final class ScrollHandler extends Handler {
    public final int mode;
    public final Object target;

    public ScrollHandler(Object target, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.target = target;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException if a mode-0 target is not a
                // MemoryStatusFragment.
                MemoryStatusFragment fragment = (MemoryStatusFragment) this.target;
                switch (msg.what) {
                    case 1001:
                        TopProcessAdapter adapter = fragment.usageAdapter;
                        if (adapter != null) {
                            ArrayList processes = adapter.processes;
                            // An empty list skips the removal but still reschedules the size
                            // update, while a null adapter skips both.
                            if (!processes.isEmpty()) {
                                // The removal is by object, and remove(Object) drops the first
                                // matching occurrence, which here is the element at index 0.
                                processes.remove(processes.get(0));
                                adapter.notifyDataSetChanged();
                            }
                            fragment.scheduleSizeUpdate();
                            return;
                        }
                        return;
                    case 1002:
                        fragment.scheduleSizeUpdate();
                        return;
                    case 1003:
                        fragment.binding.menuButton.setVisibility(View.GONE);
                        return;
                    case 1004:
                        MemoryStatusFragment.showSmartTip(fragment);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
