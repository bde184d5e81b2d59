/*
 * Lays out a RecyclerView list top to bottom without reversing it, and keeps a layout pass that
 * fails with an index error from ending the app.
 */
package com.samsung.android.memoryguardian.common;

import android.content.Context;

import app.util.LogUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout manager that logs an IndexOutOfBoundsException during layout
 * instead of crashing the app.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Holds the full name of the runtime class, which is used as the log tag.
     */
    public final String tag = getClass().getName();

    public WrapContentLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException exception) {
            LogUtils.error(tag, "meet a IOOBE in RecyclerView");
        }
    }
}
