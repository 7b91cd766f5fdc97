package app.sse

import app.util.ErrorReporter
import com.google.gson.Gson
import ep.c_2
import ix.Request
import ix.Response
import java.io.EOFException

class SseEventListener(
    private val gson: Gson,
    private val listener: SseClient.Listener,
) : c_2.a_2 {
    override fun a(eventSource: c_2?, response: Response?) = Unit
    override fun b(eventSource: c_2?) = Unit

    override fun c(
        eventSource: c_2?,
        retryMs: Long
    ): Boolean {
        // Returning true accepts whatever retry delay the server sends.
        return true
    }

    override fun d(
        eventSource: c_2?,
        request: Request?
    ): Request? {
        // Null means no replacement request is built for a reconnect.
        return null
    }

    override fun e(
        eventSource: c_2?,
        id: String?,
        type: String?,
        data: String?
    ) {
        // Each event's data is parsed whole as one SseEntity and passed on unfiltered.
        val sseEntity = gson.fromJson(data, SseEntity::class.java)
        listener.onMessage(sseEntity)
    }

    override fun f(
        eventSource: c_2?,
        throwable: Throwable,
        response: Response?
    ): Boolean {
        // An EOF is not reported as an error
        if (throwable !is EOFException) {
            ErrorReporter.onError(throwable)
        }
        listener.onError()
        // Returning false after reporting gives up on this stream; the listener decides whether to
        // connect again.
        return false
    }

    override fun g(eventSource: c_2?, comment: String?) = Unit
}
