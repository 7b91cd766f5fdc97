/*
 * Builds one OkHttp-backed Ktor HttpClient per instance and hands it out wrapped in an AuthApi3.
 * The constructor runs configureClient, which sets engine timeouts, a status observer, a validator
 * that turns status ranges into exceptions, a default URL and JSON content type, logging and Gson
 * content negotiation. Every service returned by getClient shares that client, so its base URL
 * comes from InjectionKeys.syncUrl and unsuccessful statuses reach callers as exceptions.
 */
package app.http

import android.util.Log
import api.AuthApi3
import api.AuthServiceTest
import app.util.InjectionKeys
import com.google.gson.GsonBuilder
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.gson.gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class NonAuthKtorClient {

    private val client: HttpClient = HttpClient(OkHttp) {
        configureClient(this)
    }

    /**
     * A getter rather than a stored value, so InjectionKeys.syncUrl is read again each time it is
     * accessed, including whenever the default request block runs.
     */
    private val baseUrl: String get() = InjectionKeys.syncUrl

    private fun configureClient(httpClient: HttpClientConfig<OkHttpConfig>) {
        httpClient.expectSuccess = true
        httpClient.engine {
            configureEngine(this)
        }
        httpClient.install(ResponseObserver) { configureResponseObserver(this) }

        httpClient.HttpResponseValidator { configureResponseValidator(this) }

        httpClient.defaultRequest { configureDefaultRequest(this) }

        httpClient.install(Logging) { configureLogging(this) }

        httpClient.install(ContentNegotiation) { configureGson(this) }
    }

    private fun configureEngine(engine: OkHttpConfig) {
        engine.config { configureTimeouts(this) }
    }

    /**
     * Applies the same 20-second limit to reading, connecting and writing on the underlying
     * OkHttpClient, so a step stalled past that fails the call.
     */
    private fun configureTimeouts(config: OkHttpClient.Builder) {
        config.readTimeout(20, TimeUnit.SECONDS)
        config.connectTimeout(20, TimeUnit.SECONDS)
        config.writeTimeout(20, TimeUnit.SECONDS)
    }

    private fun configureResponseObserver(install: ResponseObserver.Config) {
        install.onResponse { response ->
            val status = response.status.value
            println("Bankin HTTP status: $status")
        }
    }

    private fun configureResponseValidator(httpResponseValidator: HttpCallValidator.Config) {
        // Maps status ranges to Ktor exceptions: 300–399 gives a redirect exception, 400–499 a
        // client exception, 500–599 a server exception, and 600 or above a plain
        // ResponseException, while anything below 300 passes; a standard 404 throws
        // ClientRequestException with "ERROR Code: 404, message: Not Found".
        httpResponseValidator.validateResponse { response ->
            val status = response.status.value
            val message = response.status.description
            println("Bankin HTTP status: $status")
            when (status) {
                in 300..399 -> throw RedirectResponseException(response, "ERROR Code: $status, message: $message")
                in 400..499 -> throw ClientRequestException(response, "ERROR Code: $status, message: $message")
                in 500..599 -> throw ServerResponseException(response, "ERROR Code: $status, message: $message")
                else -> if (status >= 600) throw ResponseException(response, "Code: $status, message: $message")
            }
        }
        httpResponseValidator.handleResponseExceptionWithRequest { cause, request ->
            Log.e("BANKIN ERROR:", "$cause -- -$request")
        }
    }

    /**
     * Request URLs are resolved against the current syncUrl, and bodies are sent as JSON unless a
     * request overrides it.
     */
    private fun configureDefaultRequest(builder: DefaultRequest.DefaultRequestBuilder) {
        builder.url(baseUrl)
        builder.contentType(ContentType.Application.Json)
    }

    private fun configureLogging(config: Logging.Config) {
        // At LogLevel.NONE the plugin emits no request or response lines, so the Log.d logger
        // below receives nothing until the level is raised.
        config.level = LogLevel.NONE
        config.logger = object : Logger {
            override fun log(message: String) {
                Log.d("NonAuthKtorClient: HttpClient", message)
            }
        }
    }

    private fun configureGson(install: ContentNegotiation.Config) {
        install.gson { configureGsonBuilder(this) }
    }

    /**
     * Lenient mode lets Gson accept JSON that strict parsing rejects, and disabled HTML escaping
     * keeps characters such as < and & literal.
     */
    private fun configureGsonBuilder(gson: GsonBuilder) {
        gson.setLenient()
        gson.disableHtmlEscaping()
    }

    /**
     * Each call wraps the one shared HttpClient in a new AuthApi3.
     */
    fun getClient(): AuthServiceTest {
        return AuthApi3(client)
    }
}
