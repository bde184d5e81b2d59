/*
 * Redraws the history chart whenever the observed days change. It runs the range updater with the
 * view model's range, appends one point per day to three sets, rebuilds the chart data with six
 * sets in a fixed order, and reapplies the saved zoom and scroll.
 */
package handlers;

import androidx.lifecycle.Observer;

import app.memory.history.ChartRangeUpdater;
import app.memory.history.HistoryFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.samsung.android.memoryguardian.presentation.home.history.HistoryViewModel;
import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

import model.MemoryUsage;

/**
 * Kind 1: hands the history's days to the fragment's chart. The range updater sets the chart's
 * range and new data sets; day i gets available memory in the history set, and running memory
 * with cached memory stacked on it in the first two free-memory sets (drawn filled, the first
 * under the second). The zoom state the fragment restored is then applied.
 */
public final class HistoryObserver implements Observer<MemoryUsage[]> {
    public final int kind;
    public final Object owner;

    public HistoryObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(MemoryUsage[] days) {
        HistoryFragment fragment = (HistoryFragment) owner;
        if (days == null || days.length == 0) {
            // Null or empty history leaves the chart as it was, without a range update.
            return;
        }
        HistoryViewModel viewModel = fragment.viewModel;
        new ChartRangeUpdater(fragment, viewModel.rangeStart, viewModel.rangeEnd).run();
        PsiChart psiChart = fragment._binding.psiChart;
        // The x value is the day's index. For example, running 1000 and cached 500 give 1500 in
        // the first set and 1000 in the second, so the gap between the two sets is the cached
        // part.
        for (int day = 0; day < days.length; day++) {
            psiChart.memoryHistorySet.addEntry(new Entry(day, days[day].availableMem));
            psiChart.firstFreeMemorySet.addEntry(new Entry(day, days[day].runningMem + days[day].cachedMem));
            psiChart.secondFreeMemorySet.addEntry(new Entry(day, days[day].runningMem));
        }
        LineData data = psiChart.chartData;
        // Clearing first stops sets from earlier calls from being added twice; memoryHistorySet
        // goes last, so it is drawn over the filled sets.
        data.dataSets.clear();
        data.addDataSet(psiChart.firstFreeMemorySet);
        data.addDataSet(psiChart.secondFreeMemorySet);
        data.addDataSet(psiChart.thirdFreeMemorySet);
        data.addDataSet(psiChart.fourthFreeMemorySet);
        data.addDataSet(psiChart.memoryLimitSet);
        data.addDataSet(psiChart.memoryHistorySet);
        LineChart lineChart = psiChart.binding.lineChart;
        lineChart.setData(data);
        // fitScreen resets any zoom before the saved values are applied; a scale of 0 and a
        // translation of -1 mean nothing was saved, and zoom scales only the x axis.
        lineChart.fitScreen();
        if (psiChart.scaleXNow != 0.0F) {
            lineChart.zoom(psiChart.scaleXNow, 1.0F, 0.0F, 0.0F);
        }
        if (psiChart.transXNow != -1.0F) {
            lineChart.moveViewToX(psiChart.transXNow);
        }
    }
}
