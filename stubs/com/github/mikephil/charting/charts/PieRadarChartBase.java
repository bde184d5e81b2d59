package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for the chart library's base of round charts: where the first value starts (degrees,
 * clockwise from three o'clock), whether a drag may turn it and a tap may highlight a value, and
 * the extra offsets around it (dp).
 */
public abstract class PieRadarChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected float rotationAngle = 270f;
    /**
     * Only stored: no drag turns the chart in these stubs, while in the library a drag rotates it
     * when this is enabled.
     */
    protected boolean rotationEnabled = true;
    protected boolean highlightPerTapEnabled = true;
    protected float extraLeftOffset;
    protected float extraTopOffset;

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setExtraLeftOffset(float offsetDp) {
        extraLeftOffset = offsetDp;
    }

    public void setExtraTopOffset(float offsetDp) {
        extraTopOffset = offsetDp;
    }
}
