package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's object pool: a pool of the given capacity, filled with copies
 * made by the object it is given.
 */
public class ObjectPool<T extends ObjectPool.Poolable> {
    public final List<Poolable> objects = new ArrayList<>();

    private ObjectPool(int capacity, Poolable object) {
        for (int i = 0; i < capacity; i++) {
            objects.add(object.instantiate());
        }
    }

    public static ObjectPool create(int capacity, Poolable object) {
        return new ObjectPool(capacity, object);
    }

    /** An object that can make a fresh copy of itself for a pool. */
    public abstract static class Poolable {
        protected abstract Poolable instantiate();
    }
}
