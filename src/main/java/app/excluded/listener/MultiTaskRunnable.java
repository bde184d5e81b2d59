package app.excluded.listener;

import app.memory.MemoryStatusFragment;

import com.samsung.android.memoryguardian.presentation.home.monitor.MonitorViewModel;

/**
 * Runs one of two small tasks, picked by the mode given at construction: 0 refreshes the rows of
 * the ExcludedAppAdapter that an AdapterFilter filters, 1 (the Status tab's) refreshes its process
 * list. The library tasks merged into this class stand in unbuilt/.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public MultiTaskRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((ExcludedAppAdapter) ((AdapterFilter) this.target).target).notifyDataSetChanged();
                break;
            case 1:
                MemoryStatusFragment memoryStatusFragment = (MemoryStatusFragment) this.target;
                MonitorViewModel monitorViewModel = memoryStatusFragment.viewModel;
                memoryStatusFragment.updateData(monitorViewModel.memoryMap, monitorViewModel.processList, true);
                memoryStatusFragment.updateCleanButton(memoryStatusFragment.viewModel.selectedIndex, memoryStatusFragment.processAdapter.getCheckedProcesses());
                break;
        }
    }
}
