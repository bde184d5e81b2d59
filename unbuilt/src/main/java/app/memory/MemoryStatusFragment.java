package app.memory;

import android.view.View;

import com.samsung.android.memoryguardian.presentation.home.MemoryGuardianHomeActivity;

import home.ScrollEnableTask;
import home.TabTouchListener;

/**
 * The home screen's parts of MemoryStatusFragment, out of the build until the home screen
 * (MemoryGuardianHomeActivity, its binding with loadingView, setActive, ScrollEnableTask,
 * TabTouchListener) is built. Each statement is shown, unchanged, in the method it belongs to, at
 * the place the comment names; the built fragment holds the rest of each method.
 */
public class MemoryStatusFragment extends HiltFragmentBase implements View.OnClickListener {
    public MemoryGuardianHomeActivity homeController;
    public MemoryGuardianHomeActivity homeActivity;

    public final void H() {
        int state = this.viewModel.state;
        // State 1: hide loading, turn search off and show the empty chart.
        if (state == 1) {
            this.homeActivity.binding.loadingView.setVisibility(8);
            this.homeController.setSearchEnabled(false);
            // showEmptyState(); return;
        }
        if (state == 3) {
            this.homeActivity.binding.loadingView.setVisibility(8);
            // the rest of state 3
        }
        // after this.binding.topList.setAdapter(this.processAdapter):
        this.homeController.setSearchEnabled(true);
    }

    public final void updateData() {
        // after this.binding.pieChart.setData(pieChartData):
        this.homeActivity.binding.loadingView.setVisibility(8);
    }

    public final void setCleaningMode(boolean z) {
        boolean z3 = !z;
        // after processAdapter.d():
        MemoryGuardianHomeActivity memoryGuardianHomeActivity = this.homeActivity;
        if (memoryGuardianHomeActivity.binding != null) {
            for (int i = 0; i < memoryGuardianHomeActivity.binding.tabLayout.getTabCount(); i++) {
                v1.g_2 tab = memoryGuardianHomeActivity.binding.tabLayout.k(i);
                if (tab != null) {
                    tab.e.setOnTouchListener(new TabTouchListener(z3));
                }
            }
            memoryGuardianHomeActivity.binding.viewPager.setPagingEnabled(z3);
        }
        memoryGuardianHomeActivity.searchMenuEnabled = z3;
        memoryGuardianHomeActivity.handler.post(new ScrollEnableTask(memoryGuardianHomeActivity, 1));
    }
}
