package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Stand-in for the chart library's gesture listener: the chart calls it as a pinch scales it. */
public interface OnChartGestureListener {
    void onChartScale(MotionEvent event, float scaleX, float scaleY);
}
