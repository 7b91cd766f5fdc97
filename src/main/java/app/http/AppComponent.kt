/*
 * Builds one shared Ktor HttpClient on the OkHttp engine and hands it, wrapped in a per-API client
 * object, to the rest of the app. Construction runs configureClient once. It layers OkHttp
 * interceptors and timeouts under Ktor plugins for status logging, response validation, a default
 * base URL and JSON type, Gson conversion and bearer-token refresh. The base URL is chosen from
 * the build flavor and an encrypted preference. Each getter builds a new wrapper on every call,
 * but all wrappers share the same client, so its connection pool and interceptors are common to
 * them.
 */
package app.http

import android.util.Log
import api.TransactionApi as ApiTransactionApi
import api.AccountApiImpl
import api.ApiMarkerImpl
import api.ArticlesApiImpl
import api.ArticlesService
import api.BalanceHistoryClient
import api.BankCountryApi2
import api.BudgetService
import api.CashbackApiClient
import api.CategoriesApiImpl
import api.ChargesApiImpl
import api.ChargesService
import api.CoachApi
import api.CoachApiImpl
import api.ConnectTokenApi
import api.CreditApi
import api.CreditLineClient
import api.DeviceTokenApi
import api.DspSessionApi
import api.EventDispatcher
import api.FeatureClient
import api.GoodDealApiClient
import api.HttpTransport
import api.IbanApi
import api.IbanApiClient
import api.ItemsExportClient
import api.NotificationApi
import api.NotificationApi2
import api.OpportunityApi
import api.OpportunityApiClient
import api.ProgressionApi
import api.RateApi
import api.RateApiImpl
import api.NorsaRaApi
import api.NorsaRaServiceImpl
import api.SearchStore
import api.SectionStoreApi
import api.SectionStoreClient
import api.StockService
import api.StockUpdateClient
import api.TierScreenApi
import api.TierScreenApiClient
import api.TileApi
import api.TileApiClient
import api.TrackingApiImpl
import api.TransactionService
import api.TransferApi
import api.TransferServiceImpl
import api.UserApi
import api.UserApi2
import api.UserApiClient
import api.UserApiImpl
import api.UserSettingsApi
import app.auth3.AccessTokenInterceptor
import app.auth3.AuthRepository
import app.auth3.CookieInterceptor
import app.auth3.CookieInterceptor2
import app.auth3.DatabaseInterceptor
import app.auth3.DeviceIdInterceptor
import app.auth3.TokenAuthenticator
import app.category.CategoryApiImpl
import app.category.FloaApiClient
import app.category.ItemApiClient
import app.category.OfferwallService
import app.category.ReceiptApi2
import app.category.SubscriptionApiImpl
import app.util.BuildFlavor
import app.util.CrashReporter
import app.util.InjectionKeys
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.converter.BkDateTimeConverter
import com.cyrotia.network.converter.BkLocalDateConverter
import com.cyrotia.network.converter.InstantConverter
import com.google.gson.GsonBuilder
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.HttpTimeout
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.gson.gson
import kotlinx.datetime.Instant
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.auth.providers.BearerAuthConfig
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer

/**
 * The constructor takes the interceptors, token authenticator and preferences ready-made, and the
 * client is built from them while this class initializes, so all of them must be usable before
 * construction.
 */
class AppComponent(
    private val loggingInterceptor: Interceptor,
    private val bankinHeaderInterceptor: AuthRepository,
    private val bearerTokenInterceptor: AccessTokenInterceptor,
    private val dsp2TokenInterceptor: DeviceIdInterceptor,
    private val addCookiesInterceptor: CookieInterceptor,
    private val receivedCookiesInterceptor: CookieInterceptor2,
    private val qaLoggingInterceptor: DatabaseInterceptor,
    private val authenticationManager: TokenAuthenticator,
    private val preferences: EncryptedPreferences,
) {
    /**
     * Created eagerly during initialization and never closed here, so the client lives as long as
     * this component does.
     */
    private val client: HttpClient = HttpClient(OkHttp) {
        configureClient()
    }

    private fun HttpClientConfig<OkHttpConfig>.configureClient() {
        // Installed with no values, so this plugin sets no request, connect or socket limits of
        // its own; the 20-second limits come from the OkHttp builder further down.
        install(HttpTimeout)
        // Makes Ktor check every response with the call validator, so responses outside the 2xx
        // range are not returned silently.
        expectSuccess = true

        // The engine block only shapes the OkHttp client that runs beneath every plugin installed
        // after it.
        engine { configureEngine() }
        install(ResponseObserver) { configureStatusLogging() }
        HttpResponseValidator { configureResponseValidation() }
        defaultRequest { configureDefaultRequest(this@AppComponent) }
        install(Logging) { configureLogging() }
        install(ContentNegotiation) { configureContentNegotiation() }
        install(Auth) { configureAuth() }
    }

    /**
     * Application interceptors run once per call in the order added, so the header, bearer and
     * device-id steps have already changed the request by the time the logging interceptor sees
     * it.
     */
    private fun OkHttpConfig.configureEngine() {
        addInterceptor(bankinHeaderInterceptor)
        addInterceptor(bearerTokenInterceptor)
        addInterceptor(dsp2TokenInterceptor)
        // Network interceptors run after all application interceptors and once per actual network
        // exchange, including redirects OkHttp follows itself, so both cookie steps see the
        // request as sent and the raw response.
        addNetworkInterceptor(addCookiesInterceptor)
        addNetworkInterceptor(receivedCookiesInterceptor)
        addInterceptor(loggingInterceptor)
        // This extra interceptor is added only on the QA flavor, and it sits last among the
        // application interceptors.
        if (BuildFlavor.isQa()) {
            addInterceptor(qaLoggingInterceptor)
        }

        // config exposes the underlying OkHttpClient.Builder, so these limits apply to every
        // request made through this client.
        config {
            configureTimeouts()
        }
    }

    /**
     * Each limit is 20 seconds; for example, reading a slow response body fails once 20 seconds
     * pass with no data arriving.
     */
    private fun OkHttpClient.Builder.configureTimeouts() {
        readTimeout(20, TimeUnit.SECONDS)
        connectTimeout(20, TimeUnit.SECONDS)
        writeTimeout(20, TimeUnit.SECONDS)
    }

    /**
     * Prints each response status to standard output; the validator below prints the same status
     * again, so each response produces two such lines.
     */
    private fun ResponseObserver.Config.configureStatusLogging() {
        onResponse {
            println("Finlo HTTP status: ${it.status.value}")
        }
    }

    /**
     * Codes below 300 pass untouched. The single 4xx code returned by HttpStatusCode.Unauthorized is not
     * thrown here, so that response reaches the rest of the pipeline instead of failing as a
     * ClientRequestException. Anything from 600 up falls into the generic ResponseException
     * branch.
     */
    private fun HttpCallValidator.Config.configureResponseValidation() {
        validateResponse {
            val code = it.status.value
            val description = it.status.description
            println("Finlo HTTP status: $code")
            // For example, 302 takes the first branch, 404 the second, 503 the third and 700 the
            // last, each thrown with the code and status description in its message; the 400..499
            // list is rebuilt by the filter on every response.
            when (code) {
                in 300..399 -> throw RedirectResponseException(it, "ERROR Code: $code, message: $description")
                // Every 4xx code except the one given by HttpStatusCode.Unauthorized
                in (400..499).filter { clientCode -> clientCode != HttpStatusCode.Unauthorized.value } -> throw ClientRequestException(it, "ERROR Code: $code, message: $description")
                in 500..599 -> throw ServerResponseException(it, "ERROR Code: $code, message: $description")
                in 600..Int.MAX_VALUE -> throw ResponseException(it, "Code: $code, message: $description")
            }
        }
        // Only writes the exception and the request to the Android error log under a fixed tag; it
        // does not catch or replace the exception, which still reaches the caller.
        handleResponseExceptionWithRequest {
                cause, request -> Log.e("FINLO ERROR:", "$cause" + " -- -" + request)
        }
    }

    /**
     * Ktor runs this block for each request, so baseUrl, and with it the QA preference, is read
     * again on every call. Relative request paths resolve against that URL, and each request is
     * marked as JSON.
     */
    private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest(appComponent: AppComponent) {
        url(appComponent.baseUrl)
        contentType(ContentType.Application.Json)
    }

    private fun Logging.Config.configureLogging() {
        // With the level at NONE the plugin emits nothing, so this logger stays idle until the
        // level is raised.
        level = LogLevel.NONE
        logger = object : Logger {
            override fun log(message: String) {
                Log.d("AuthKtorClient: HttpClient", message)
            }
        }
    }

    private fun ContentNegotiation.Config.configureContentNegotiation() {
        gson {
            configureGson()
        }
    }

    /**
     * Lenient parsing accepts slightly malformed JSON, and with HTML escaping off, characters such
     * as < and = are written as they are. The three adapters route BkDateTime, BkLocalDate and
     * Instant through their own converters.
     */
    private fun GsonBuilder.configureGson() {
        setLenient()
        disableHtmlEscaping()
        registerTypeAdapter(BkDateTime::class.java, BkDateTimeConverter())
        registerTypeAdapter(BkLocalDate::class.java, BkLocalDateConverter())
        registerTypeAdapter(Instant::class.java, InstantConverter())
    }

    private fun Auth.configureAuth() {
        bearer {
            configureBearer(authenticationManager)
        }
    }

    /**
     * Only refreshTokens is set, so no tokens are loaded up front; Ktor calls this block when a
     * response asks for bearer auth, and a non-null result lets it retry with the new token.
     */
    private fun BearerAuthConfig.configureBearer(authenticationManager: TokenAuthenticator) {
        refreshTokens {
            CrashReporter.log("refreshTokens Auth call")
            // When the authenticator returns null, the let is skipped and the block yields null,
            // so no new token is attached and the request is not retried.
            authenticationManager.getValidAccessToken(true)?.let {
                CrashReporter.log("refreshTokens new refresh token")
                // The same string fills both fields because the authenticator returns only a
                // single token.
                BearerTokens(accessToken = it, refreshToken = it)
            }
        }
    }

    /**
     * A getter rather than a stored value, so every read checks the flavor and the preference
     * again.
     */
    private val baseUrl: String
        get() = if (isQaApi())
            InjectionKeys.qaSyncUrl
        else
            InjectionKeys.syncUrl

    /**
     * A QA build that is not alpha uses the QA API unless the preference turns it off. An alpha
     * build uses it only when the preference is true, and any other build always gets the
     * production URL. For example, a build where isQa and isAlpha are both true skips the first
     * branch and reads the preference with a default of false.
     */
    private fun isQaApi(): Boolean {
        return when {
            BuildFlavor.isQa() && !BuildFlavor.isAlpha() -> preferences.getBoolean(Entry.USE_QA_API, true)
            BuildFlavor.isAlpha() -> preferences.getBoolean(Entry.USE_QA_API, false)
            else -> false
        }
    }

    /**
     * Returns the shared client itself, holding the same plugin and engine state used by every
     * wrapper below.
     */
    fun getHttpClient(): HttpClient = client
    /**
     * Each getter below makes a fresh wrapper around the shared client: callers that keep the
     * result reuse one object, while repeated calls produce separate ones.
     */
    fun getCoachApi(): CoachApi = CoachApiImpl(client)
    fun getNorsaRaApi(): NorsaRaApi = NorsaRaServiceImpl(client)
    fun getEventBus(): api.EventBus = GoodDealApiClient(client)
    fun getIbanApi(): IbanApi = IbanApiClient(client)
    fun getItemApi(): app.category.ItemApi = ItemApiClient(client)
    fun getLoanApi(): app.category.LoanApi = FloaApiClient(client)
    fun getRateApi(): RateApi = RateApiImpl(client)
    fun getNotificationApi(): NotificationApi = NotificationApi2(client)
    fun getOfferwallApi(): app.category.OfferwallApi = OfferwallService(client)
    fun getOpportunityApi(): OpportunityApi = OpportunityApiClient(client)
    fun getChargesService(): ChargesService = ChargesApiImpl(client)
    fun getReceiptApi(): app.category.ReceiptApi = ReceiptApi2(client)
    fun getSearchStore(): SearchStore = ApiMarkerImpl(client)
    fun getHttpTransport(): HttpTransport = ProgressionApi(client)
    fun getSubscriptionApi(): app.category.SubscriptionApi = SubscriptionApiImpl(client)
    fun getSectionStoreApi(): SectionStoreApi = SectionStoreClient(client)
    fun getStockService(): StockService = StockUpdateClient(client)
    fun getTierScreenApi(): TierScreenApi = TierScreenApiClient(client)
    fun getTileApi(): TileApi = TileApiClient(client)
    fun getEventDispatcher(): EventDispatcher = TrackingApiImpl(client)
    fun getTransactionApi(): app.category.TransactionApi =
        app.category.TransactionRepositoryImpl(client)
    fun getApiTransactionApi(): ApiTransactionApi = TransactionService(client)
    fun getTransferApi(): TransferApi = TransferServiceImpl(client)
    fun getUserApi(): UserApi = UserApiImpl(client)
    fun getUserApi2(): UserApi2 = UserApiClient(client)
    fun getSuperTokenApi(): api.SuperTokenApi = ConnectTokenApi(client)
    fun getAccountApi(): api.AccountApi = AccountApiImpl(client)
    fun getSettingsApi(): api.SettingsApi = UserSettingsApi(client)
    fun getArticlesService(): ArticlesService = ArticlesApiImpl(client)
    fun getBalanceHistoryApi(): api.BalanceHistoryApi = BalanceHistoryClient(client)
    fun getBankCountryApi(): api.BankCountryApi = BankCountryApi2(client)
    fun getBudgetApi(): api.BudgetApi = BudgetService(client)
    fun getCashbackApi(): api.CashbackApi = CashbackApiClient(client)
    /**
     * Unlike its neighbours this getter is internal, so only code in the same module can obtain
     * this category API.
     */
    internal fun getCategoryApi(): app.category.CategoryApi = CategoryApiImpl(client)
    fun getCategoryService(): api.CategoryService = CategoriesApiImpl(client)
    fun getCreditLineApi(): api.CreditLineApi = CreditLineClient(client)
    fun getCreditEligibilityApi(): api.CreditEligibilityApi = CreditApi(client)
    fun getSessionApi(): api.SessionApi = DspSessionApi(client)
    fun getExportService(): api.ExportService = ItemsExportClient(client)
    fun getDeviceTokenService(): api.DeviceTokenService = DeviceTokenApi(client)
    fun getDeviceInfo(): api.DeviceInfo = FeatureClient(client)
}
