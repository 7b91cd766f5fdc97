/*
 * Adapts OkSse callbacks to SseClient.Listener. Each message's data is parsed into an SseEntity
 * and passed on. A stream error is passed on as onError, and the stream is not retried. Open,
 * close and comment events are ignored.
 */
package app.sse

import okhttp3.Request
import okhttp3.Response
import com.here.oksse.ServerSentEvent
import app.util.ErrorReporter
import com.google.gson.Gson
import java.io.EOFException

class SseEventListener(
    private val gson: Gson,
    private val listener: SseClient.Listener,
) : ServerSentEvent.Listener {
    override fun onOpen(eventSource: ServerSentEvent?, response: Response?) = Unit
    override fun onClosed(eventSource: ServerSentEvent?) = Unit

    override fun onRetryTime(
        eventSource: ServerSentEvent?,
        retryMs: Long
    ): Boolean {
        return true
    }

    override fun onPreRetry(
        eventSource: ServerSentEvent?,
        request: Request?
    ): Request? {
        return null
    }

    override fun onMessage(
        eventSource: ServerSentEvent?,
        id: String?,
        type: String?,
        data: String?
    ) {
        // The data is parsed as one JSON object, and malformed JSON makes fromJson throw inside
        // this callback.
        val sseEntity = gson.fromJson(data, SseEntity::class.java)
        listener.onMessage(sseEntity)
    }

    override fun onRetryError(
        eventSource: ServerSentEvent?,
        throwable: Throwable,
        response: Response?
    ): Boolean {
        // An EOF is not reported as an error
        if (throwable !is EOFException) {
            ErrorReporter.onError(throwable)
        }
        listener.onError()
        // Returning false declines a retry, so the stream stays down until connect is called
        // again.
        return false
    }

    override fun onComment(eventSource: ServerSentEvent?, comment: String?) = Unit
}
