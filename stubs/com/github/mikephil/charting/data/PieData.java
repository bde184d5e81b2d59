package com.github.mikephil.charting.data;

/** Stand-in for the chart library's pie data: the one data set of a pie chart. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        addDataSet(dataSet);
    }
}
