/*
 * Holds a title text, a LineChart and a nested legend binding, each set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartBinding extends ViewDataBinding {
    public final ChartLegendBinding legend;
    public final LineChart lineChart;
    public final TextView titleText;

    public ChartBinding(DataBindingComponent component, View root,
            ChartLegendBinding legend, LineChart lineChart,
            TextView titleText) {
        // As in AppListLayoutBinding, which also holds a nested binding, the base class gets one
        // observed local-field slot.
        super(component, root, 1);
        this.legend = legend;
        this.lineChart = lineChart;
        this.titleText = titleText;
    }
}
