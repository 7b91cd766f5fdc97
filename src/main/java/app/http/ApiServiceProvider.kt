/*
 * Builds one shared Ktor HttpClient on the OkHttp engine and passes it to each API wrapper exposed
 * through getter properties. The client adds the injected OkHttp interceptors, 20-second timeouts,
 * a JSON content type and a base URL chosen from the build flavor and a stored preference. A
 * response validator turns status codes from 300 upward into exceptions. Gson, set to lenient mode
 * and given converters for the date types, handles the request and response bodies.
 */
package app.http

import android.util.Log
import app.auth3.AuthRepository
import app.auth3.DatabaseInterceptor
import app.category.RemoteJsonSource
import app.category.RemoteJsonSourceImpl
import api.AuthApi
import api.AuthApi2
import api.FeatureApi
import api.CardApiImpl
import api.CurrencyApi
import api.CurrencyApiImpl
import api.DocumentApi
import api.DeviceApi
import api.PaymentApiImpl
import app.util.BuildFlavor
import app.util.InjectionKeys
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.converter.BkDateTimeConverter
import com.cyrotia.network.converter.BkLocalDateConverter
import com.cyrotia.network.converter.InstantConverter
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import java.util.concurrent.TimeUnit
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.gson.gson
import kotlinx.datetime.Instant
import okhttp3.Interceptor

internal class ApiServiceProvider(
    loggingInterceptor: Interceptor,
    bankinHeaderInterceptor: AuthRepository,
    qaLoggingInterceptor: DatabaseInterceptor,
    private val preferences: EncryptedPreferences
) {

    private val httpClient: HttpClient = HttpClient(OkHttp) {
        install(HttpTimeout)
        // With expectSuccess on, a non-success status ends the call with an exception instead of
        // returning the response to the API wrappers.
        expectSuccess = true

        engine {
            // OkHttp runs application interceptors in the order they are added, so the logging
            // interceptor sees the request after the header interceptor has changed it; the QA
            // interceptor is added only on QA builds and runs last.
            addInterceptor(bankinHeaderInterceptor)
            addInterceptor(loggingInterceptor)
            if (BuildFlavor.isQa()) addInterceptor(qaLoggingInterceptor)
            config {
                // All three OkHttp timeouts are 20 seconds; HttpTimeout is installed above without
                // values of its own.
                val unit = TimeUnit.SECONDS
                readTimeout(20L, unit)
                connectTimeout(20L, unit)
                writeTimeout(20L, unit)
            }
        }

        install(ResponseObserver) {
            onResponse { response ->
                println("Bankin HTTP status: ${response.status.value}")
            }
        }

        HttpResponseValidator {
            validateResponse { response ->
                val statusCode: Int = response.status.value
                val message: String = response.status.description

                println("Bankin HTTP status: ${statusCode}")

                // For example, a 404 throws a ClientRequestException with the text "ERROR Code:
                // 404, message: Not Found"; 1xx and 2xx codes match no branch and pass.
                when (statusCode) {
                    in 300..399 -> throw RedirectResponseException(response, "ERROR Code: $statusCode, message: $message")
                    in 400..499 -> throw ClientRequestException(response, "ERROR Code: $statusCode, message: $message")
                    in 500..599 -> throw ServerResponseException(response,"ERROR Code: $statusCode, message: $message")
                }

                // Codes of 600 or more fall outside the ranges above and raise the base
                // ResponseException, whose text has no "ERROR" prefix.
                if (statusCode >= 600) {
                    throw ResponseException(response, buildString {
                        append("Code: ")
                        append(statusCode)
                        append(", message: ")
                        append(message)
                    })
                }
            }
            // Writes each failure to Logcat under an error tag, together with the request that
            // caused it.
            handleResponseExceptionWithRequest { exception, request ->
                Log.e("BANKIN ERROR:", exception.toString() + " -- -" + request)
            }
        }

        defaultRequest {
            // Relative request paths resolve against the QA URL or the regular URL, as chosen by
            // baseUrl().
            url(baseUrl())
            contentType(ContentType.Application.Json)
        }
        install(Logging) {
            // At LogLevel.NONE, Ktor's logging plugin writes nothing, so LogcatLogger gets no
            // messages here and traffic logging comes only from the OkHttp interceptors.
            level = LogLevel.NONE
            logger = LogcatLogger()
        }
        install(ContentNegotiation) {
            gson {
                // Lenient mode lets Gson accept JSON that does not strictly follow the format, and
                // with HTML escaping off, characters such as < and = stay literal in serialized
                // bodies.
                setLenient()
                disableHtmlEscaping()
                registerTypeAdapter(BkDateTime::class.java, BkDateTimeConverter())
                registerTypeAdapter(BkLocalDate::class.java, BkLocalDateConverter())
                registerTypeAdapter(Instant::class.java, InstantConverter())
            }
        }
    }

    /**
     * Each read of a getter creates a new wrapper object, and all of them share the one client.
     */
    internal val accountApi: AuthApi
        get() = AuthApi2(
            client = httpClient
        )
    internal val transactionApi: CurrencyApi
        get() = CurrencyApiImpl(
            client = httpClient
        )

    internal val paymentApi: DeviceApi
        get() = PaymentApiImpl(
            client = httpClient
        )

    internal val cardApi: FeatureApi
        get() = CardApiImpl(
            client = httpClient
        )
    internal val userApi: RemoteJsonSource
        get() = RemoteJsonSourceImpl(
            client = httpClient
        )
    internal val loanApi: DocumentApi
        get() = DocumentApi(
            client = httpClient
        )
    /**
     * http client logger
     */
    internal class LogcatLogger : Logger {

        override fun log(message: String) {
            Log.d("NonAuthKtorClient: HttpClient", message)
        }
    }

    /**
     * @return the base URL of the QA API or of the regular API
     */
    private fun baseUrl(): String =
        if (isQaApiEnabled()) InjectionKeys.qaSyncUrl else InjectionKeys.syncUrl

    /**
     * @return [Boolean] Whether requests go to the QA API
     */
    private fun isQaApiEnabled() = if (BuildFlavor.isQa() && !BuildFlavor.isAlpha()) {
        // On QA builds that are not alpha, the QA API is used unless the preference has been set
        // to false.
        preferences.getBoolean(Entry.USE_QA_API, true)
    } else if (BuildFlavor.isAlpha()) {
        // Alpha builds use the regular API unless the preference has been set to true.
        preferences.getBoolean(Entry.USE_QA_API, false)
    } else {
        // All other flavors always use the regular API and never read the preference.
        false
    }

}
