package com.github.mikephil.charting.components;

/** Stand-in for the chart library's y axis, on the left or right of the content. */
public class YAxis extends AxisBase {
    public final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
