package com.github.mikephil.charting.data;

/** Stand-in for the chart library's line data: the line data sets of a line chart. */
public class LineData extends ChartData<LineDataSet> {
}
