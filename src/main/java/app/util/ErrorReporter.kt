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

    // Other names under which callers report an error; all go to the same listener.
    @JvmStatic
    fun error(throwable: Throwable) = onError(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = onError(throwable)

    @JvmStatic
    fun e(throwable: Throwable) = onError(throwable)
}

private class NoOpErrorListener : ErrorListener {
    override fun onError(throwable: Throwable) {}
}
