package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's job that moves a chart's view to an x value; its instances
 * come from a static pool, which the home screen replaces when it is destroyed.
 */
public class MoveViewJob extends ObjectPool.Poolable {
    private static ObjectPool pool = ObjectPool.create(2, new MoveViewJob(null, 0f, null, null));

    /**
     * All arguments are dropped here; the library's job keeps them to move the view when it runs.
     */
    public MoveViewJob(ViewPortHandler viewPortHandler, float xValue, Transformer transformer, View view) {
    }

    @Override
    protected ObjectPool.Poolable instantiate() {
        return new MoveViewJob(null, 0f, null, null);
    }
}
