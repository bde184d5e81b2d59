package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Stand-in for the chart library's line data set: the line's width, dash and mode, the fill
 * below it (color, alpha or drawable) and the circle and highlight settings the app gives.
 */
public class LineDataSet extends DataSet<Entry> {
    public float lineWidth = 2.5f;
    public DashPathEffect dashPathEffect;
    public Mode mode;
    public float cubicIntensity = 0.2f;
    public boolean drawFilled;
    public int fillColor;
    public Drawable fillDrawable;
    public int fillAlpha = 85;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public List<Integer> circleColors;
    public boolean drawVerticalHighlightIndicator = true;
    public boolean drawHorizontalHighlightIndicator = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Held within 0.2 and 10 as the library does. */
    public void setLineWidth(float width) {
        // The clamped width is stored as given here, while the library also converts it from dp to
        // pixels.
        lineWidth = Math.min(Math.max(width, 0.2f), 10f);
    }

    public enum Mode {
        STEPPED, CUBIC_BEZIER
    }
}
