/*
 * Wraps authentication and SDK reinitialisation behind one singleton. authenticate and
 * authenticateBlocking both funnel into authenticateRemote, which hands the credential and reason
 * to the repository. They differ only in how the caller gets the outcome: callbacks from a
 * coroutine on the shared UI scope, or the returned ApiResult after blocking the current thread.
 * reinitialise follows the same pattern around reinitialiseSdk, which refreshes the session before
 * asking the live chat SDK to clear visitor data. The stores are built lazily from one shared
 * ServiceLocator, and the flag readers treat a missing stored value as false.
 */
package app.auth

import callbacks.Callback
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.modules.jwt.domain.entities.JwtAuthBase
import com.zoho.livechat.android.modules.jwt.domain.entities.JwtAuthReason
import com.zoho.livechat.android.modules.jwt.ui.models.SalesIQJWTAuth
import com.zoho.livechat.android.provider.MobilistenInitProvider
import core.ApplicationManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import locator.ServiceLocator
import app.result.ErrorInfo
import app.result.Result2
import app.common.api.ApiResult
import result.toResult
import app.coroutine.CoroutineScopes
import usecases.AuthRepository
import usecases.CacheStore
import usecases.ClientStore
import usecases.ConfigStore
import usecases.LoginStateStore
import usecases.PreferenceStore
import usecases.SessionManager
import usecases.TokenStore
import usecases.UserStore

object JwtAuthManager {

    /**
     * This is a getter, so the scope is looked up on each access rather than captured once.
     */
    private val appScope: CoroutineScope
        get() = CoroutineScopes.shared.uiScope

    /**
     * Every lazy store below is built from this single locator instance, the first time that store
     * is used.
     */
    private val componentProvider: ServiceLocator by lazy {
        ServiceLocator.getInstance()
    }

    private val authRepository: AuthRepository by lazy {
        AuthRepository(componentProvider)
    }

    private val sessionManager: SessionManager by lazy {
        SessionManager(componentProvider)
    }

    private val loginStateStore: LoginStateStore by lazy {
        LoginStateStore(componentProvider)
    }

    private val cacheStore: CacheStore by lazy {
        CacheStore(componentProvider)
    }

    private val clientStore: ClientStore by lazy {
        ClientStore(componentProvider)
    }

    private val configStore: ConfigStore by lazy {
        ConfigStore(componentProvider)
    }

    private val tokenStore: TokenStore by lazy {
        TokenStore(componentProvider)
    }

    private val userStore: UserStore by lazy {
        UserStore(componentProvider)
    }

    private val preferenceStore: PreferenceStore by lazy {
        PreferenceStore(componentProvider)
    }

    @JvmStatic
    fun authenticate(
        lanlaNixAuth: JwtAuthBase,
        authenticationType: JwtAuthReason,
        onSuccess: (() -> Unit)?,
        onError: ((ErrorInfo) -> Unit)?
    ) {
        // The call returns immediately, and the callbacks run later inside the launched coroutine
        // rather than on the caller's stack.
        appScope.launch {
            val result = authenticateRemote(
                lanlaNixAuth = lanlaNixAuth,
                authenticationType = authenticationType,
            )
            if (result.isSuccess) onSuccess?.invoke()
            if (!result.isSuccess) {
                // The cast assumes every failure is an ApiResult.Error, and a missing code is
                // reported as -1.
                val error = result.error as ApiResult.Error
                onError?.invoke(
                    ErrorInfo.ErrorDetails(
                        code = error.code ?: -1,
                        message = error.message
                    )
                )
            }
        }
    }

    /**
     * runBlocking parks the calling thread until the repository answers, so the caller gets the
     * ApiResult directly instead of through callbacks.
     */
    @JvmStatic
    fun authenticateBlocking(
        lanlaNixAuth: JwtAuthBase,
        authenticationType: JwtAuthReason,
    ): ApiResult<Unit> = runBlocking {
        authenticateRemote(
            lanlaNixAuth = lanlaNixAuth,
            authenticationType = authenticationType,
        )
    }

    suspend fun authenticateRemote(
        lanlaNixAuth: JwtAuthBase,
        authenticationType: JwtAuthReason,
    ): ApiResult<Unit> {
        return authRepository.authenticate(
            lanlaNixAuth = lanlaNixAuth,
            authenticationType = authenticationType
        )
    }

    @JvmStatic
    fun getStoredLanlaNixAuth(): JwtAuthBase? {
        return cacheStore.read().data
    }

    /**
     * This returns Any: the stored data when present, otherwise the Boolean false.
     */
    fun getStoredPreferenceValue(): Any {
        return preferenceStore.read().data ?: false
    }

    /**
     * Here and in the two checks below, a store with no data reads as false.
     */
    @JvmStatic
    fun isConfigValid(): Boolean {
        return configStore.read().data ?: false
    }

    @JvmStatic
    fun isTokenValid(): Boolean {
        return tokenStore.read().data ?: false
    }

    fun isUserRegistered(): Boolean {
        return userStore.read().data ?: false
    }

    @JvmStatic
    fun reinitialise(
        shouldReInitialise: Boolean,
        lanlaNixAuth: JwtAuthBase?,
        callback: Callback<Unit>?
    ) {
        // NonCancellable keeps the work running even if the shared UI scope is cancelled, and
        // Dispatchers.IO moves the session and SDK calls off the UI dispatcher.
        appScope.launch(NonCancellable + Dispatchers.IO) {

            val result = reinitialiseSdk(shouldReInitialise, lanlaNixAuth).toResult()

            CoroutineScopes.shared.runBlock {
                // A failure without an error code maps to -1, and one without a message maps to an
                // empty string.
                if (result.isSuccess) {
                    callback?.onResult(Result2.success(Unit))
                } else {
                    callback?.onResult(
                        Result2.error(
                            ErrorInfo.ErrorDetails(
                                code = result.error?.code ?: -1, message = result.error?.message ?: ""
                            )
                        )
                    )
                }
            }
        }

    }

    suspend fun reinitialiseSdk(
        shouldReInitialise: Boolean = false,
        lanlaNixAuth: JwtAuthBase? = null,
    ): ApiResult<Boolean> = withContext(NonCancellable + Dispatchers.IO) {

        // The SDK is only touched when this refresh succeeds, so a failed refresh leaves visitor
        // data as it was.
        val sessionResult = sessionManager.refreshSession()

        // suspendCoroutine turns the SDK's completion callback into a suspension, and the
        // coroutine continues only once a branch calls resume.
        suspendCoroutine { continuation ->

            if (sessionResult.isSuccess) {
                // shouldReInitialise is passed for both Boolean flags of the clear call.
                ZohoLiveChat.clearDataForRegisterVisitor(
                    MobilistenInitProvider.application,
                    shouldReInitialise,
                    shouldReInitialise,
                    lanlaNixAuth,
                    null
                ) {

                    // The flag is reset only when no reinitialisation was requested: with
                    // shouldReInitialise false, isInitialising becomes false, while with true it
                    // is left as it was.
                    if (!shouldReInitialise) ApplicationManager.isInitialising =
                        false

                    continuation.resume(
                        ApiResult.success(true)
                    )
                }
            } else {
                // A failed session refresh is passed on as the result
                continuation.resume(sessionResult.map { false })
            }
        }
    }

    @JvmStatic
    fun storeJwtAuth(lanlaNixAuth: JwtAuthBase?){
        // Only SalesIQJWTAuth instances are saved, and null or any other JwtAuthBase subtype is
        // ignored without error.
        if(lanlaNixAuth is SalesIQJWTAuth){
            loginStateStore.save(lanlaNixAuth)
        }
    }
}
