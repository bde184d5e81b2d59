/*
 * Handles the status fragment's main buttons in one class: kind 0 starts cleaning, kind 1 applies
 * the select-all checkbox, kind 2 scrolls back to the top, and any other kind turns off the smart
 * tip. Each branch reads the fragment's binding or processAdapter at click time.
 */
package app.memory;

import android.view.View;

import app.databinding.shared.Analytics;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.presentation.home.monitor.LockableScrollView;

import java.util.Iterator;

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
                // Only checked cleanable rows among those shown are passed on.
                statusFragment.startCleaning(statusFragment.processAdapter.getCheckedProcesses());
                return;
            }
            case 1: {
                String screenName = statusFragment.getString(R.string.idle);
                String eventName = statusFragment.getString(R.string.apps_to_clean_item_other);
                int checked = statusFragment.binding.checkBox.isChecked() ? 1 : 0;
                // The event uses two string resources as its names, with "1" or "0" as its value
                // depending on whether the select-all checkbox is checked after the click.
                Analytics.analyticsHelper.sendEvent(screenName, eventName, String.valueOf(checked));
                SearchableProcessAdapter processAdapter = statusFragment.processAdapter;
                // The select-all state is copied to cleanable rows only, and other rows keep their
                // selection; then the adapter is refreshed and the fragment told.
                boolean isChecked = statusFragment.binding.checkBox.isChecked();
                Iterator it = processAdapter.visibleProcesses.iterator();
                while (it.hasNext()) {
                    ProcessInfo processInfo = (ProcessInfo) it.next();
                    if (processInfo.isCleanable) {
                        processInfo.isSelected = isChecked;
                    }
                }
                processAdapter.notifyDataSetChanged();
                processAdapter.fragment.updateSelectAll(isChecked);
                return;
            }
            case 2: {
                LockableScrollView scrollView = statusFragment.binding.scrollView;
                // Passing the negated offsets scrolls to the origin over 250 ms; for example, at
                // scrollX 0 and scrollY 1200 the call is smoothScrollBy(0, -1200, 250).
                scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY(), 250);
                return;
            }
            default: {
                // Reached for every kind other than 0, 1 and 2.
                MemoryStatusFragment.disableSmartTip(statusFragment);
                return;
            }
        }
    }
}
