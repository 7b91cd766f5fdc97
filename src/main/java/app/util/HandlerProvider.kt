package app.util

import android.os.Handler
import app.scheduler.Scheduler

object HandlerProvider {
    /**
     * Both come from Application, so they exist only once it is initialised.
     */
    fun getMainHandler(): Handler = Application.mainThreadHandler
    fun getDispatcher(): Scheduler = Application.executor
}
