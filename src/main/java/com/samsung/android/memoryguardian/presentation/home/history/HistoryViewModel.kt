package com.samsung.android.memoryguardian.presentation.home.history

import app.listener.ChartSelectListener

import app.databinding.shared.MemorySource

import androidx.lifecycle.A_2
import androidx.lifecycle.ViewModel

class HistoryViewModel(historySource: MemorySource) : ViewModel() {
    val source: MemorySource
    var lastSampleTime: Long = 0
    var lastSwapTime: Long = 0
    var lastTotalTime: Long = 0
    var lastUpdateTime: Long = 0
    var usageRatio: Float = 0f
    /**
     * peakRatio starts at -1, while the other fields start at zero.
     */
    var peakRatio: Float= -1.0f
    val historyLiveData: A_2<HistoryData>
    val updater: ChartSelectListener

    init {
        this.source = historySource
        this.historyLiveData = A_2<HistoryData>()
        // The listener gets the count 7 and this view model.
        this.updater = ChartSelectListener(7, this)
    }
}
