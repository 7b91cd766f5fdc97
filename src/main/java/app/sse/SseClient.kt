package app.sse

import app.auth3.AccessTokenInterceptor
import app.auth3.AuthRepository
import app.auth3.TokenAuthenticator
import com.google.gson.Gson
import ep.a_2
import ep.c_2
import ix.OkHttpClient
import ix.Request
import java.util.concurrent.TimeUnit

class SseClient(
    bankinHeaderInterceptor: AuthRepository,
    bearerTokenInterceptor: AccessTokenInterceptor,
    authenticator: TokenAuthenticator,
    private val gson: Gson,
) {
    private val client = OkHttpClient.Builder()
        .P(0, TimeUnit.SECONDS)
        .Q(true)
        .a(bankinHeaderInterceptor)
        .a(bearerTokenInterceptor)
        .c(authenticator)
        .d()

    private var eventSource: c_2? = null

    fun cancel() {
        eventSource?.close()
    }

    /**
     * Requests carry the configured header interceptors, and the authenticator handles token
     * challenges.
     */
    fun connect(url: String, listener: Listener) {
        val request = Request.Builder().i(url).b()
        // Only the latest source is kept, so a second connect leaves the earlier stream out of
        // reach of cancel.
        eventSource = a_2(client).a(
            request,
            SseEventListener(
                gson, listener
            )
        )
    }

    interface Listener {
        fun onError()
        fun onMessage(entity: SseEntity)
    }
}
