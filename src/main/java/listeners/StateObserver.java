/*
 * Turns a posted true into a refresh of the fragment from its view model's current fields, while a
 * posted false does nothing. The kind field is stored but never read in this class.
 */
package listeners;

import androidx.lifecycle.Observer;

import app.memory.MemoryStatusFragment;

import com.samsung.android.memoryguardian.presentation.home.monitor.MonitorViewModel;

/**
 * Observes the Status tab's auto-refresh value (kind 2, the only one called): once a load has
 * posted true, the tab shows the new processes and memory, leaves its busy mode and updates the
 * clean button.
 */
public final class StateObserver implements Observer<Boolean> {
    public final int kind;
    public final MemoryStatusFragment fragment;

    public StateObserver(int kind, MemoryStatusFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean loaded) {
        // The clean button is recomputed last, from the view model's selected index and the
        // adapter's checked processes, after the list data has been replaced and busy mode has
        // ended.
        if (loaded) {
            MonitorViewModel viewModel = fragment.viewModel;
            fragment.updateData(viewModel.memoryMap, viewModel.processList, false);
            fragment.setCleaningMode(false);
            fragment.updateCleanButton(viewModel.selectedIndex, fragment.processAdapter.getCheckedProcesses());
        }
    }
}
