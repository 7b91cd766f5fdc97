package app.executor

import android.os.Handler
import app.util.BackgroundThread
import java.util.concurrent.Executor

/**
 * Runs small jobs off the main thread, one after the other, on the app's [BackgroundThread].
 */
class BackgroundExecutor private constructor() : Executor {

    private val handler by lazy { Handler(BackgroundThread.looper) }

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    companion object {
        private val instance = BackgroundExecutor()

        @JvmStatic
        fun getInstance(): BackgroundExecutor = instance
    }
}
