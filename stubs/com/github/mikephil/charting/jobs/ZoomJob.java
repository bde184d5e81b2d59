package com.github.mikephil.charting.jobs;

import com.github.mikephil.charting.utils.ObjectPool;

/**
 * Stand-in for the chart library's zoom job; its instances come from a static pool, which the
 * home screen replaces when it is destroyed.
 */
public class ZoomJob extends ObjectPool.Poolable {
    private static ObjectPool pool = ObjectPool.create(2, new ZoomJob());

    @Override
    protected ObjectPool.Poolable instantiate() {
        return new ZoomJob();
    }
}
