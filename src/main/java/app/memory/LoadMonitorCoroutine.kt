/*
 * Prepares the monitor screen. On first use it runs an InsertTask on the database executor, waits
 * for it and marks the data manager initialized. It then refreshes the process list on the IO
 * dispatcher and finally sets autoRefreshLiveData to true.
 */
package app.memory

import com.samsung.android.memoryguardian.presentation.home.monitor.MonitorViewModel
import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase
import app.work.InsertTask
import app.util.LogUtils
import memory.RetentionCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

class LoadMonitorCoroutine(
    private val model: MonitorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val repository = model.processRepository
        val dataManager = repository.dataManager
        if (!dataManager.initialized) {
            val appItemRepository = RetentionCache.appItemRepository
            val insertTask = InsertTask(1, appItemRepository)
            val future = MemoryRoomDataBase.executor.submit(insertTask)
            try {
                // The get() call blocks the current thread. An execution or interruption failure
                // is only logged, and initialized is still set afterwards, so the task does not
                // run again.
                future.get()
            } catch (e: ExecutionException) {
                LogUtils.error("MemoryGuardian", "insert Installed get exception $e")
            } catch (e: InterruptedException) {
                LogUtils.error("MemoryGuardian", "insert Installed get exception $e")
            }
            dataManager.initialized = true
        }
        withContext(repository.ioDispatcher) {
            RefreshProcessListCoroutine(repository).run()
        }
        // This runs after withContext has returned to the caller's dispatcher, and LiveData's
        // value setter requires the main thread.
        model.autoRefreshLiveData.value = true
    }
}
