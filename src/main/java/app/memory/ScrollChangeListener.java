/*
 * On each scroll of the status tab, reschedules message 1003 on the fragment's handler and
 * dismisses the smart tip.
 */
package app.memory;

import android.os.Handler;
import android.view.View;

/**
 * Kind 0 is the app's (the status tab's scroll); the library kind merged into this class stands
 * in unbuilt/.
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final int kind;
    public final Object target;

    public ScrollChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            case 0: {
                Handler handler = ((MemoryStatusFragment) target).handler;
                // The menu button is shown only when scrollY is at least 1000 and the previous
                // offset was not 0; scrolling from 800 to 1050 shows it and waits 3000 ms, while
                // 1200 to 900 waits 500 ms.
                if (scrollY >= 1000 && oldScrollY != 0) {
                    ((MemoryStatusFragment) target).binding.menuButton.setVisibility(View.VISIBLE);
                    // Removing pending 1003 messages first means each scroll event replaces the
                    // earlier timer instead of adding another.
                    handler.removeMessages(1003);
                    handler.sendEmptyMessageDelayed(1003, 3000L);
                } else {
                    handler.removeMessages(1003);
                    handler.sendEmptyMessageDelayed(1003, 500L);
                }
                ((MemoryStatusFragment) target).dismissSmartTip();
                return;
            }
        }
    }
}
