package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's data set: its entries, label and colors, whether its values may
 * be highlighted or drawn, and the bounds of its entries.
 */
public abstract class DataSet<T extends Entry> {
    public final List<T> entries;
    public final String label;
    public List<Integer> colors = new ArrayList<>(List.of(Color.BLUE));
    public boolean highlightEnabled = true;
    public boolean drawValues = true;
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        // A null list is kept here, so the bounds pass just below throws; the library replaces a
        // null list with an empty one.
        this.entries = entries;
        this.label = label;
        notifyDataSetChanged();
    }

    public void setColor(int color) {
        colors = new ArrayList<>(List.of(color));
    }

    public int getColor() {
        return colors.get(0);
    }

    public void addEntry(T entry) {
        entries.add(entry);
        notifyDataSetChanged();
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** Recomputes the bounds of the entries. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T entry : entries) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
    }
}
