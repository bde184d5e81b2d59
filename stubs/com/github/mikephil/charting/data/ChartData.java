package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chart library's chart data: its data sets and the bounds over all of them. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    public List<T> dataSets = new ArrayList<>();
    public float yMax = -Float.MAX_VALUE;
    public float yMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;
    public float leftAxisMax = -Float.MAX_VALUE;
    public float leftAxisMin = Float.MAX_VALUE;
    public float rightAxisMax = -Float.MAX_VALUE;
    public float rightAxisMin = Float.MAX_VALUE;

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Recomputes the bounds; every set here plots against the left axis. */
    public void notifyDataChanged() {
        yMax = xMax = -Float.MAX_VALUE;
        yMin = xMin = Float.MAX_VALUE;
        for (T set : dataSets) {
            set.notifyDataSetChanged();
            if (set.getEntryCount() > 0) {
                xMin = Math.min(xMin, set.xMin);
                xMax = Math.max(xMax, set.xMax);
                yMin = Math.min(yMin, set.yMin);
                yMax = Math.max(yMax, set.yMax);
            }
        }
        leftAxisMin = yMin;
        leftAxisMax = yMax;
    }
}
