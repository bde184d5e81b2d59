package com.samsung.android.memoryguardian.presentation.home.monitor

import app.memory.ProcessRepository

import com.github.mikephil.charting.highlight.Highlight
import com.samsung.android.memoryguardian.data.model.ProcessInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * The Status tab's state. state: 0 idle, 2 busy, 3 cleaning (see MemoryStatusFragment);
 * selectedIndex: the chosen category (-1 all used memory); selectedSize: the summed size of
 * the checked processes.
 */
class MonitorViewModel(savedStateHandle: SavedStateHandle, @JvmField val processRepository: ProcessRepository) :
    ViewModel() {
    @JvmField var state: Int = 0
    @JvmField var tipShowing: Boolean = false
    @JvmField var viewMode: Int = 0
    /**
     * The index starts at -1, the whole used memory.
     */
    @JvmField var selectedIndex: Int = -1
    @JvmField var position: Int = 0
    @JvmField var count: Int = 0
    @JvmField var selectedSize: Long = 0
    @JvmField var visibleProcesses: ArrayList<ProcessInfo> = ArrayList()
    @JvmField var unselectedIndices: ArrayList<Int> = ArrayList()
    @JvmField var savedHighlight: Highlight? = null
    var isTipVisible: Boolean = true
    var isTipExpanded: Boolean = false
    // processList and memoryMap come from the repository, not built here.
    @JvmField val processList: ArrayList<ProcessInfo> = processRepository.processList
    @JvmField val memoryMap: HashMap<Int, Long> = processRepository.memoryMap
    @JvmField val autoRefreshLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The category whose smart tip is shown: the selected one. */
    fun getTipCategory(): Int = selectedIndex
}
