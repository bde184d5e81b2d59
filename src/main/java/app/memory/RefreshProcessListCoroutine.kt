/*
 * Rebuilds the repository's process list under its lock. It fetches processes from DeviceMemory,
 * sums their usage for metrics 1, 2 and 3, and hands the totals to ProcessRepository.recordMemory.
 * It then appends a non-cleanable "unused memory" entry, sized as system memory from memoryMap[1]
 * minus the summed metric-1 usage, and sorts the whole list.
 */
package app.memory

import android.app.ActivityManager
import com.samsung.android.memoryguardian.R
import com.samsung.android.memoryguardian.data.model.ProcessInfo
import torberia.DeviceMemory

class RefreshProcessListCoroutine(private val repository: ProcessRepository) {
    suspend fun run() {
        // Holding the lock for the whole rebuild keeps other code that takes the same lock from
        // seeing the list cleared or half-filled.
        synchronized(repository.lock) {
            repository.processList.clear()
            repository.memoryMap.clear()
            val manager = repository.context.getSystemService("activity") as ActivityManager
            repository.processList.addAll(DeviceMemory.getProcessList(repository.context, manager))
            var systemUsage: Long = 0
            var runningUsage: Long = 0
            var cachedUsage: Long = 0

            for (processInfo in repository.processList) {
                systemUsage += processInfo.getUsage(1)
                cachedUsage += processInfo.getUsage(3)
                runningUsage += processInfo.getUsage(2)
            }
            ProcessRepository.recordMemory(repository, manager, cachedUsage, runningUsage, systemUsage)

            val processes: ArrayList<ProcessInfo> = repository.processList
            val context = repository.context
            // This depends on recordMemory having put key 1 back into the just-cleared memoryMap,
            // and the !! throws if it has not.
            val systemMem = repository.memoryMap[1]!!.toLong()
            // E.g. 4000000 of system memory minus 3200000 summed system usage gives 800000;
            // negative if that usage exceeds system memory.
            val unusedMem = systemMem - systemUsage

            val processInfo = ProcessInfo()
            val label = context.getString(R.string.unused_memory)
            processInfo.icon = context.getDrawable(R.drawable.ic_mem_free)
            processInfo.totalUsage = unusedMem
            processInfo.packageName = label
            processInfo.processName = label
            processInfo.uid = 100
            processInfo.pid = 100
            processInfo.label = label
            processInfo.isCleanable = false
            processInfo.isSelected = false
            processInfo.addUsage(1, unusedMem)
            // The entry is added to the shared list itself, so it stays in processList and is
            // sorted along with the real processes.
            processes.add(processInfo)

            // reversed() applies to the whole chain, so both the cleanable order and the tie-break
            // key run descending.
            ProcessTotals().let { extractor ->
                processes.sortWith(ProcessComparator(2)
                    .thenComparingLong(LongKeyExtractor(extractor))
                    .reversed())
            }
        }
    }
}
