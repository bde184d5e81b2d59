/*
 * Acts as a suspend block on a CoroutineScope: it switches to the repository's IO dispatcher and
 * runs KillPidsCoroutine with the given processes and metric, so the caller resumes only after
 * that work ends.
 */
package app.memory

import com.samsung.android.memoryguardian.presentation.home.monitor.MonitorViewModel
import com.samsung.android.memoryguardian.data.model.ProcessInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class KillSelectedProcessesCoroutine(
    private val model: MonitorViewModel,
    private val metric: Int,
    private val processes: ArrayList<ProcessInfo>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val repository = model.processRepository
        withContext(repository.ioDispatcher) {
            KillPidsCoroutine(repository, processes, metric).run()
        }
    }
}
