package app.result

/**
 * Why a live-chat operation failed, as handed to the app's callbacks: a code (-1 when there is
 * none) and a message.
 */
sealed class ErrorInfo(val code: Int, val message: String?) {

    /** An error answered by the API. */
    class Api(code: Int, message: String?) : ErrorInfo(code, message)

    /** An error built from a failed result's code and message. */
    class ErrorDetails(code: Int, message: String?) : ErrorInfo(code, message)

    object BotNotFound : ErrorInfo(-1, "Bot not found")

    object ChatNotFound : ErrorInfo(-1, "Chat not found")

    object ConversationNotFound : ErrorInfo(-1, "Conversation not found")

    /** This error, as it is handed on in an error response. */
    fun getErrorInfo(): ErrorInfo = this

    override fun toString(): String = "${javaClass.simpleName}(code=$code, message=$message)"

    companion object {
        @JvmField
        val GENERIC_FAILURE: ErrorInfo = ErrorDetails(-1, "Generic failure")
    }
}
