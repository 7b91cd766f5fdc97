/*
 * Sends each reported error to the default throwable handler.
 */
package app.util

internal class ThrowableLogger : ErrorListener {

    override fun onError(throwable: Throwable) {
        ThrowableHandler.Default.handle(throwable)
    }

}
