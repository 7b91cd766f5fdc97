package app.util

object ErrorReporter : ErrorListener {

    private val fallbackListener = ThrowableLogger()
    private val noOpListener = NoOpErrorListener()

    /**
     * Starts at the logging listener; nothing shown here switches it to the no-op listener.
     */
    private var delegate: ErrorListener = fallbackListener

    override fun onError(throwable: Throwable) {
        delegate.onError(throwable)
    }
}

private class NoOpErrorListener : ErrorListener {
    override fun onError(throwable: Throwable) {}
}
