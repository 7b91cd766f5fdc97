package app.concurrent

import app.executor.BackgroundExecutor
import java.util.concurrent.Executor

/** Where the app's small jobs run. */
object Schedulers {

    /** Off the main thread, one job after the other. */
    @JvmStatic
    fun background(): Executor = BackgroundExecutor.getInstance()
}
