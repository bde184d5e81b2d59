package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for the chart library's axis base: the range (set by hand or taken from the data), the
 * label count, the formatter and the grid's look.
 */
public abstract class AxisBase extends ComponentBase {
    public ValueFormatter valueFormatter;
    public int gridColor = Color.GRAY;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public DashPathEffect gridDashEffect;
    public int labelCount = 6;
    public boolean forceLabels;
    public boolean customMinimum;
    public boolean customMaximum;
    public float axisMinimum;
    public float axisMaximum;
    public float axisRange;

    /** The range from the data, unless a bound was set by hand. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin;
        }
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    /** labelCount values spread evenly over min..max (ends included). */
    public float[] labelValues(float min, float max) {
        // Always spreads values evenly, as the library does only with forced labels; otherwise the
        // library rounds the step to a round number.
        int count = Math.max(labelCount, 2);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + (max - min) * i / (count - 1);
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter == null ? String.valueOf(Math.round(value)) : valueFormatter.getAxisLabel(value, this);
    }
}
