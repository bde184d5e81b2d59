package app.memory;

import android.view.View;

import analytics.AnalyticsExecutor;
import analytics.AnalyticsLogger;
import analytics.LogEventTask;

import app.databinding.shared.Globals;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.presentation.home.monitor.LockableScrollView;

import java.util.Iterator;

/**
 * kind selects the action on the status screen; every action works through fragment.
 */
public final class MainActionClickListener implements View.OnClickListener {
    public final MemoryStatusFragment fragment;
    public final int kind;

    public MainActionClickListener(MemoryStatusFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MemoryStatusFragment statusFragment = fragment;
        switch (kind) {
            case 0: {
                // Only checked isSystem rows among those shown are passed on.
                statusFragment.startCleaning(statusFragment.processAdapter.getCheckedProcesses());
                return;
            }
            case 1: {
                MemoryStatusCompanion companion = MemoryStatusFragment.tipTextColors;
                String[] labels = new String[2];
                String string = labels[0] = statusFragment.o(R.string.idle);
                String string2 = labels[1] = statusFragment.o(R.string.apps_to_clean_item_other);
                AnalyticsLogger analytics = Globals.Analytics;
                int checked = statusFragment.binding.selectAllCheckBox.isChecked() ? 1 : 0;
                analytics.getClass();
                // The event is submitted to AnalyticsExecutor only when canLog accepts both
                // labels.
                if (AnalyticsLogger.canLog(labels)) {
                    AnalyticsExecutor.submit(new LogEventTask(analytics, string, string2, checked));
                }
                SearchableProcessAdapter processAdapter = statusFragment.processAdapter;
                // The select-all state is copied to isSystem rows only, and other rows keep their
                // selection; then the adapter is refreshed and the fragment told.
                boolean isChecked = statusFragment.binding.selectAllCheckBox.isChecked();
                Iterator it = processAdapter.visibleProcesses.iterator();
                while (it.hasNext()) {
                    ProcessInfo processInfo = (ProcessInfo) it.next();
                    if (processInfo.isSystem) {
                        processInfo.isSelected = isChecked;
                    }
                }
                processAdapter.d();
                processAdapter.fragment.updateSelectAll(isChecked);
                return;
            }
            case 2: {
                LockableScrollView scrollView = statusFragment.binding.scrollView;
                // Scrolls by minus the current offsets, so the view ends at the origin.
                scrollView.x(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY(), 250);
                return;
            }
            default: {
                MemoryStatusFragment.disableSmartTip(statusFragment);
                return;
            }
        }
    }
}
