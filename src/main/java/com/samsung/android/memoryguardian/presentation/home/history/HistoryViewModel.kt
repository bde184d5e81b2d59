package com.samsung.android.memoryguardian.presentation.home.history

import scheduler.ChartSelectListener

import app.databinding.shared.MemorySource

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import model.MemoryUsage

class HistoryViewModel(historySource: MemorySource) : ViewModel() {
    @JvmField val source: MemorySource
    @JvmField var lastSampleTime: Long = 0
    @JvmField var rangeStart: Long = 0
    @JvmField var rangeEnd: Long = 0
    @JvmField var lastUpdateTime: Long = 0
    @JvmField var scaleX: Float = 0f
    /**
     * transX starts at -1, while the other fields start at zero.
     */
    @JvmField var transX: Float= -1.0f
    @JvmField val historyLiveData: MutableLiveData<Array<MemoryUsage>>
    @JvmField val updater: ChartSelectListener

    init {
        this.source = historySource
        this.historyLiveData = MutableLiveData<Array<MemoryUsage>>()
        // A kind 7 listener holds this view model for the history load task.
        this.updater = ChartSelectListener(7, this)
    }
}
