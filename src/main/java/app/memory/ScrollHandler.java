package app.memory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * One Handler for several targets chosen by mode: mode 0, the app's, expects a
 * MemoryStatusFragment; the library modes merged into this class stand in unbuilt/.
 */
public final class ScrollHandler extends Handler {
    public final int mode;
    public final Object target;

    public ScrollHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.mode = i;
        this.target = obj;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        Object obj = this.target;
        switch (this.mode) {
            case 0: {
                MemoryStatusFragment fragment = (MemoryStatusFragment) obj;
                switch (msg.what) {
                    // Drops the first process row, then calls scheduleSizeUpdate even when the
                    // list was already empty. With no adapter nothing happens.
                    case 1001:
                        TopProcessAdapter adapter = fragment.usageAdapter;
                        if (adapter != null) {
                            ArrayList processes = adapter.processes;
                            if (!processes.isEmpty()) {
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
                        fragment.binding.menuButton.setVisibility(8);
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
