/*
 * Collects, from a given process list, the entries with nonzero usage for one metric and passes
 * them to DeviceMemory. Ordinary apps go once per uid through killUids. System-uid processes go
 * afterwards by pid through killPids, and any exception from that call is logged rather than
 * thrown.
 */
package app.memory

import android.app.ActivityManager
import android.os.Process
import android.util.SparseIntArray
import com.samsung.android.memoryguardian.data.model.ProcessInfo
import app.util.LogUtils
import torberia.DeviceMemory

class KillPidsCoroutine(
    private val repository: ProcessRepository,
    private val processes: ArrayList<ProcessInfo>,
    private val metric: Int
) {
    suspend fun run() {
        val manager = repository.context.getSystemService("activity") as ActivityManager
        val uids = ArrayList<Int>()
        val systemPids = SparseIntArray()
        for (info in processes) {
            if (info.getUsage(metric) == 0L || uids.contains(info.uid))
                continue
            // Taking the value modulo the per-user uid range strips the user part: uid 1001000
            // gives 1000, the system uid, and uid 1010123 gives 10123.
            val appId = info.uid % 100000
            // System-uid processes are collected by pid instead of by uid
            if (appId == Process.SYSTEM_UID) {
                val pid = info.pid
                // Keying the sparse array by pid drops duplicate pids, and its keys stay in
                // ascending order.
                systemPids.append(pid, pid)
            } else {
                uids.add(info.uid)
            }
        }
        // This call is made even when the uid list is empty.
        DeviceMemory.killUids(manager, uids)
        if (systemPids.size() > 0) {
            val pids = IntArray(systemPids.size()) { index ->
                systemPids.keyAt(index)
            }
            try {
                DeviceMemory.killPids(pids)
            } catch (exception: Exception) {
                LogUtils.error("ProcessRepository", "killPids $exception")
            }
        }
    }
}
