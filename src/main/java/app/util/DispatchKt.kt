/*
 * Helpers that queue work either on the main thread, placed by priority, or on the shared
 * background executor.
 */
package app.util

import app.executor.BackgroundExecutor

fun invokeWithPriority(priority: Priority = Priority.LOW, action: () -> Unit) {
    when (priority) {
        Priority.LOW -> HandlerProvider.getMainHandler().post(action)
        // HIGH runs ahead of messages already queued; LOW waits behind them.
        Priority.HIGH -> HandlerProvider.getMainHandler().postAtFrontOfQueue(action)
    }
}

fun postToBackground(action: () -> Unit) {
    BackgroundExecutor.getInstance().execute(action)
}

/** Runs [action] off the calling thread. */
fun runTask(action: () -> Unit) = postToBackground(action)
