/*
 * Holds one handler for the main looper, built once when the companion loads, through
 * Handler.createAsync found by reflection.
 */
package ui.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        @JvmField
        val mainHandler: HandlerHolder?

        init {
            // runCatching leaves mainHandler null if the lookup fails, so callers must check it.
            mainHandler = runCatching { HandlerHolder(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
        }

        // Handler.createAsync is looked up reflectively
        fun createAsyncHandler(looper: Looper?): Handler {
            // createAsync is static, so invoke takes null as its receiver.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
    }
}
