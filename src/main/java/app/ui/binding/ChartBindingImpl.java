/*
 * Gives the chart binding its rebind cycle, which carries over to the nested legend binding, and
 * its slot tables. invalidateAll stores 2 and invalidates the legend before it schedules a pass.
 * executeBindings clears the mask and then runs the legend's pending work, which only clears the
 * legend's own mask.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.samsung.android.memoryguardian.R;

public final class ChartBindingImpl extends ChartBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;

    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        // A legend that is still dirty keeps this binding pending even after its own mask is 0.
        return legend.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) { dirtyFlags = 2L; }
        legend.invalidateAll();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
        executeBindingsOn(legend);
    }

    public ChartBindingImpl(DataBindingComponent component, View root,
            ChartLegendBinding legend, LineChart lineChart,
            TextView titleText) {
        super(component, root, legend, lineChart, titleText);
    }

    static {
        // 6 slots: the root at 0 hosts the legend include, the legend takes slot 1, and the four
        // id-mapped views fill slots 2 to 5.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // the chart legend layout is included into the root view (index 0)
        includedLayouts.setIncludes(0, new String[]{"layout_chart_legend"}, new int[]{1}, new int[]{R.layout.layout_chart_legend});

        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvChartTitle, 2);
        viewIds.put(R.id.chartFrame, 3);
        viewIds.put(R.id.lineChart, 4);
        viewIds.put(R.id.lineChartText, 5);
    }
}
