package com.github.mikephil.charting.data;

/** Stand-in for the chart library's pie entry: one slice's value and the data the app keeps on it. */
public class PieEntry extends Entry {
    private Object data;

    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
