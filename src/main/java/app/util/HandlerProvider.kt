/*
 * Hands out the Application's main-thread handler and executor for dispatching work.
 */
package app.util

import android.os.Handler
import java.util.concurrent.Executor

object HandlerProvider {
    fun getMainHandler(): Handler = Application.mainThreadHandler
    fun getDispatcher(): Executor = Application.executor
}
