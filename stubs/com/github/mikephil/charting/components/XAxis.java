package com.github.mikephil.charting.components;

/** Stand-in for the chart library's x axis (labels below the content). */
public class XAxis extends AxisBase {
    /**
     * The library's default is TOP.
     */
    public XAxisPosition position = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }
}
