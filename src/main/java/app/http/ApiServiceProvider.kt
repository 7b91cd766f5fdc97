package app.http

import android.util.Log
import app.auth3.AuthRepository
import app.auth3.DatabaseInterceptor
import app.category.RemoteJsonSource
import app.category.RemoteJsonSourceImpl
import api.AuthApi
import api.AuthApi2
import api.CardApi
import api.CardApiImpl
import api.CurrencyApi
import api.CurrencyApiImpl
import api.DocumentApi
import api.DocumentApiImpl
import api.PaymentApi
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

/**
 * Builds one shared Ktor client; every API getter below wraps that same client, so its
 * interceptors, timeouts and serializer settings apply to every API.
 */
internal class ApiServiceProvider(
    loggingInterceptor: ix.w_2,
    bankinHeaderInterceptor: AuthRepository,
    qaLoggingInterceptor: DatabaseInterceptor,
    private val preferences: EncryptedPreferences
) {

    private val httpClient: tt.a_2 = tt.c_2.a(xt.a_2.a) {
        j(io.ktor.client.plugins.f_2.d)
        m(true)

        b {
            b(bankinHeaderInterceptor)
            b(loggingInterceptor)
            // The QA logging interceptor is added only in QA builds; the header and logging
            // interceptors are always added.
            if (BuildFlavor.isQa) b(qaLoggingInterceptor)
            d {
                // Each of the three timeouts is set to 20 seconds.
                val unit = TimeUnit.SECONDS
                P(20L, unit)
                e(20L, unit)
                R(20L, unit)
            }
        }

        j(cu.e_2.c) {
            c { response ->
                println("Bankin HTTP status: ${response.f().s0()}")
            }
        }

        io.ktor.client.plugins.c_2.b(this) {
            f { response ->
                val statusCode: Int = response.f().s0()
                val message: String = response.f().r0()

                println("Bankin HTTP status: ${statusCode}")

                // Status codes from 300 to 599 are mapped to Ktor's redirect, client and server
                // exception types, so callers can catch each range separately; codes below 300
                // pass through with no exception.
                when (statusCode) {
                    in 300..399 -> throw RedirectResponseException(response, "ERROR Code: $statusCode, message: $message")
                    in 400..499 -> throw ClientRequestException(response, "ERROR Code: $statusCode, message: $message")
                    in 500..599 -> throw ServerResponseException(response,"ERROR Code: $statusCode, message: $message")
                }

                // Codes of 600 and above fall outside the named ranges and are raised as a plain
                // ResponseException.
                if (statusCode >= 600) {
                    throw ResponseException(response, buildString {
                        append("Code: ")
                        append(statusCode)
                        append(", message: ")
                        append(message)
                    })
                }
            }
            d { exception, request ->
                Log.e("BANKIN ERROR:", exception.toString() + " -- -" + request)
            }
        }

        yt.d_2.b(this) {
            // The base URL is read once, when the client is built, so a later change to the QA
            // preference only takes effect when a new provider is created.
            d(baseUrl())
            ju.t_2.e(this, ju.b_2.a_2.a.b())
        }
        j(bu.f_2.e) {
            e(bu.b_2.NONE)
            f(LogcatLogger())
        }
        j(au.a_2.c) {
            nu.b_2.b(this, null, { gson ->
                gson.h()
                gson.c()
                // These converters let date-time, local-date and instant fields be read from and
                // written to JSON.
                gson.e(BkDateTime::class.java, BkDateTimeConverter())
                gson.e(BkLocalDate::class.java, BkLocalDateConverter())
                gson.e(sw.i_2::class.java, InstantConverter())
            }, 1, null)
        }
    }

    /**
     * Each read of this getter creates a new wrapper around the shared client.
     */
    internal val accountApi: AuthApi
        get() = AuthApi2(
            client = httpClient
        )
    internal val transactionApi: CurrencyApi
        get() = CurrencyApiImpl(
            client = httpClient
        )

    internal val paymentApi: PaymentApi
        get() = PaymentApiImpl(
            client = httpClient
        )

    internal val cardApi: CardApi
        get() = CardApiImpl(
            client = httpClient
        )
    internal val userApi: RemoteJsonSource
        get() = RemoteJsonSourceImpl(
            client = httpClient
        )
    internal val loanApi: DocumentApi
        get() = DocumentApiImpl(
            client = httpClient
        )
    /**
     * http client logger
     */
    internal class LogcatLogger : bu.d_2 {

        override fun a(message: String) {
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
    private fun isQaApiEnabled() = if (BuildFlavor.isQa && !BuildFlavor.isAlpha) {
        // QA builds that are not alpha default to the QA API when the USE_QA_API entry has never
        // been stored; alpha builds default to the regular API; every other build always uses the
        // regular API.
        preferences.getBoolean(Entry.USE_QA_API, true)
    } else if (BuildFlavor.isAlpha) {
        preferences.getBoolean(Entry.USE_QA_API, false)
    } else {
        false
    }

}
