/*
 * Runs chart animation side effects on the host fragment, with the work chosen by the mode fixed
 * at construction. Mode 0 draws a single white pie slice when the animation starts. When it ends,
 * mode 0 loads the view model's processes into the usage list, turns the home controller off and
 * queues message 1002. Mode 1 reveals the transparent ripple circle with the selected size, then
 * hides the value text and bottom row. Any other mode only hides the progress bar, shows the
 * bottom frame and sets the view model position when the animation ends.
 */
package app.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;

import app.util.AppInfoUtils;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.monitor.MonitorViewModel;

import java.util.ArrayList;

public final class ChartAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in both callbacks; every value other than 0 and 1 falls to the shared
     * default branch.
     */
    public final int mode;
    public final MemoryStatusFragment host;

    public ChartAnimatorListener(MemoryStatusFragment fragment, int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0: {
                MemoryStatusFragment fragment = this.host;
                MonitorViewModel monitorViewModel = fragment.viewModel;
                // The adapter is filled before it is attached on the next line, so the list first
                // draws with these processes.
                fragment.usageAdapter.setProcesses(monitorViewModel.count, monitorViewModel.visibleProcesses);
                fragment.binding.topList.setAdapter(fragment.usageAdapter);
                fragment.homeController.setActive(false);
                Handler handler = fragment.handler;
                // Removing any pending 1002 before sending keeps at most one queued, so several
                // animation ends in a row trigger a single update rather than several.
                handler.removeMessages(1002);
                handler.sendEmptyMessage(1002);
                return;
            }
            case 1: {
                MemoryStatusFragment fragment = this.host;
                // The views are hidden, then reset to full alpha and zero offset so
                // they appear fully visible when shown again.
                fragment.binding.valueText.setVisibility(View.GONE);
                fragment.binding.bottomRow.setVisibility(View.GONE);
                fragment.binding.bottomRow.setAlpha(1.0f);
                fragment.binding.valueText.setAlpha(1.0f);
                fragment.binding.topList.setTranslationY(0.0f);
                fragment.binding.statusText.setText(" ");
                fragment.binding.statusText.setAlpha(1.0f);
                return;
            }
            default: {
                super.onAnimationEnd(animation);
                MemoryStatusFragment fragment = this.host;
                fragment.binding.progressBar.setVisibility(View.GONE);
                fragment.binding.frameBottom.setVisibility(View.VISIBLE);
                fragment.viewModel.position = 1;
                return;
            }
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0: {
                MemoryStatusFragment fragment = this.host;
                ArrayList entries = new ArrayList();
                // A lone entry of 100 makes one slice spanning the whole circle, painted in the
                // single white colour set below and drawn without a value label.
                entries.add(new PieEntry(100.0f));
                PieDataSet pieSliceSet = new PieDataSet(entries, "");
                int[] colors = {fragment.activity.getColor(R.color.sem_white)};
                pieSliceSet.setColors(colors);
                pieSliceSet.setDrawValues(false);
                fragment.binding.pieChart.setData(new PieData(pieSliceSet));
                return;
            }
            case 1: {
                MemoryStatusFragment fragment = this.host;
                fragment.binding.rippleCircle.setVisibility(View.VISIBLE);
                // Shown at alpha 0 so it takes space but stays unseen. The select-all row gets
                // INVISIBLE, which, unlike GONE, keeps its layout space.
                fragment.binding.rippleCircle.setAlpha(0.0f);
                // The text is the selected size formatted as a file size, set while the circle is
                // still transparent.
                fragment.binding.rippleCircle.setText(AppInfoUtils.formatFileSize(fragment.activity, fragment.viewModel.selectedSize));
                fragment.binding.progressBar.setVisibility(View.VISIBLE);
                fragment.binding.bottomRow.setVisibility(View.INVISIBLE);
                return;
            }
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
