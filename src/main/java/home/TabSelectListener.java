/*
 * On every tab selection it logs an event for the page being left, records the new position,
 * allows search only on position 0, and scrolls the status list to the top when position 0 is
 * selected and its view exists. kind is never read.
 */
package home;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.MemoryGuardianHomeActivity;

/**
 * The home screen's tab listener (kind 0): it reports the selected tab against the page being
 * left, offers search on the Status tab only, and scrolls Status back to the top when it is
 * selected again.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final MemoryGuardianHomeActivity activity;
    public final int kind;

    public TabSelectListener(MemoryGuardianHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int left = activity.savedTabPosition;
        // Position 0 maps to the status screen, 1 to history, and any other position to the
        // settings screen.
        int screen = left == 0 ? R.string.screen_status : left == 1 ? R.string.screen_history : R.string.analytics_screen_mode_settings;
        // The report runs before savedTabPosition is updated, which is why the screen it names is
        // the one being left.
        MemoryGuardianHomeActivity.reportEvent(activity, screen, R.string.event_select_tab, tab.getPosition());
        activity.savedTabPosition = tab.getPosition();
        activity.setSearchEnabled(tab.getPosition() == 0);
        // binding is null while the list fragment has no view, and the scroll is skipped then.
        if (tab.getPosition() == 0 && activity.listFragment.binding != null) {
            activity.listFragment.binding.scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
