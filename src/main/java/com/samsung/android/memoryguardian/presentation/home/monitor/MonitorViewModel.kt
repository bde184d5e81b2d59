package com.samsung.android.memoryguardian.presentation.home.monitor

import app.memory.ProcessRepository

import app.chart.ChartHighlight

import androidx.lifecycle.A_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class MonitorViewModel(savedStateHandle: SavedStateHandle, processRepository: ProcessRepository) :
    ViewModel() {
    var visibleProcesses: ArrayList<Pair<MemProcess, Int>> = ArrayList<Pair<MemProcess, Int>>()
    private val processRepository: ProcessRepository
    val processList: ArrayList<Pair<MemProcess, Int>>
    private val processMap: HashMap<String, HashMap<Int, Pair<Int, Int>>>
    private val autoRefreshLiveData: A_2<Boolean>
    /**
     * The index starts at -1, outside any list position. Outside code can read it but never set
     * it.
     */
    private var selectedIndex: Int = -1
    var isAutoRefresh: Boolean = true
    var lastRefreshTime: Long = 0
    var count: Int = 0
    var position: Int = 0
    var chartData: ChartHighlight? = null
    var isMonitoring: Boolean = false
    var sortedProcesses: ArrayList<MemProcess> = ArrayList<MemProcess>()

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    init {
        autoRefreshLiveData = A_2<Boolean>(false)
        this.processRepository = processRepository
        // processList and processMap come from the repository, not built here.
        this.processList = processRepository.processList
        this.processMap = processRepository.memoryMap
    }
}
