package app.util

import android.os.Handler
import android.os.Looper
import app.executor.BackgroundExecutor
import java.util.concurrent.Executor

/**
 * The process's shared handles: the main thread's handler and the executor of the small
 * background jobs.
 */
object Application {

    val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val executor: Executor
        get() = BackgroundExecutor.getInstance()
}
