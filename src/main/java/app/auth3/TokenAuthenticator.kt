/*
 * Renews credentials for OkHttp when a request needs authentication, then retries the request with
 * a new bearer header. `authenticate` blocks on `getValidAccessToken`, which tries each source in
 * turn and stops at the first that yields a token. The order is the stored access token, then a
 * refresh-token call, then an email/password login. Every successful refresh or login goes through
 * `saveTokens`, which resets `state` to null and persists the new tokens. When no token can be
 * obtained, `state` receives a `CredentialState` and null is returned.
 */
package app.auth3

import api.AuthApi
import app.util.CrashReporter
import app.util.ErrorReporter
import app.util.isBlankText
import app.util.isNotNullOrBlank
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.auth.AuthenticateJson
import com.cyrotia.network.dto.auth.EmailPasswordJson
import com.cyrotia.network.dto.auth.RefreshTokenJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import money.CredentialState
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * We can use okhttp for authenticate the user
 * */
class TokenAuthenticator(
    private val preferences: EncryptedPreferences,
    private val authenticationService: AuthApi
) : Authenticator {

    /**
     * Null means no credential problem has been reported since the last token save; observers see
     * `NOT_CREDENTIAL` or `CREDENTIAL_NOT_CORRECT` after a failed renewal.
     */
    private val stateFlow = MutableStateFlow<CredentialState?>(null)
    val state: StateFlow<CredentialState?> = stateFlow

    private suspend fun login(): AuthenticateJson? {
        return withContext(Dispatchers.IO) {
            val emaiPasswordReg = EmailPasswordJson(
                email = preferences.getString(Entry.EMAIL),
                password = preferences.getString(Entry.PASSWORD)
            )
            // `getOrNull` turns any failed call into null, so tokens are persisted only on success
            // and callers treat null as wrong credentials.
            authenticationService.authenticateWithEmail(emaiPasswordReg).getOrNull()
                ?.also { saveTokens(it) }
        }
    }

    private fun hasCredentials(): Boolean {
        // Both values must be non-blank; either one missing means a login cannot be attempted.
        return preferences.getString(Entry.PASSWORD).isNotBlank() && preferences.getString(Entry.EMAIL).isNotBlank()
    }

    private fun hasRefreshToken(): Boolean {
        return preferences.getString(Entry.REFRESH_TOKEN_VALUE).isNotBlank()
    }

    private fun isAccessTokenValid(): Boolean {
        // A blank token is invalid whatever its stored expiry says.
        return if (preferences.getString(Entry.ACCESS_TOKEN_VALUE).isBlankText)
            false
        else {
            (try {
                BkDateTime(preferences.getString(Entry.ACCESS_TOKEN_EXPIRES_AT))
            } catch (e: Exception) {
                // An unparseable expiry, e.g. an empty stored string, becomes the epoch, which is
                // never after now, so the token is treated as expired and renewal follows.
                BkDateTime.epoch()
            }).isAfter(BkDateTime.now())
        }
    }

    private suspend fun refreshAccessToken(): AuthenticateJson? {
        return withContext(Dispatchers.IO) {
            val refreshToken =
                RefreshTokenJson(
                    preferences.getString(Entry.USER_ID),
                    preferences.getString(Entry.REFRESH_TOKEN_VALUE)
                )
            // In case of refresh successfully call we also update access and refresh
            // tokens.
            authenticationService.refreshToken(refreshToken).getOrNull()
                ?.also { saveTokens(it) }
        }
    }

    private suspend fun saveTokens(tokens: AuthenticateJson) {
        updateState(null)
        preferences.putString(Entry.ACCESS_TOKEN_VALUE, tokens.accessToken)
        preferences.putString(
            Entry.ACCESS_TOKEN_EXPIRES_AT,
            tokens.expiresAt ?: BkDateTime.now().plus(tokens.expiresIn ?: 0L).toString()
        )
        preferences.putNullableString(
            Entry.USER_ID,
            if (isNotNullOrBlank(tokens.user.uuid)) tokens.user.uuid else tokens.user.id
        )

        preferences.putString(Entry.REFRESH_TOKEN_VALUE, tokens.refreshToken)

    }

    private suspend fun updateState(credentialState: CredentialState?) {
        withContext(Dispatchers.Default) {
            stateFlow.emit(credentialState)
        }
    }

    /**
     * Obtains a valid access token and repeats the request with it.
     * In case of any error null will be returned.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        return try {
            val tokenHeader =
                runBlocking {
                    // `force` is true only when the rejected request carried the token currently
                    // stored, so that token is known to be bad. A request carrying an older token
                    // instead reuses a token another thread already renewed, with `@Synchronized`
                    // serialising these calls.
                    getValidAccessToken(
                        response.request.header("Authorization") ==
                            "Bearer ${preferences.getString(Entry.ACCESS_TOKEN_VALUE)}"
                    )
                } ?: return null
            response.request.newBuilder()
                .header("Authorization", "Bearer $tokenHeader")
                .build()
        } catch (ex: Exception) {
            // Any exception, including one from storage or the network, is reported and ends in no
            // retry.
            ErrorReporter.onError(ex)
            null
        }
    }

    suspend fun getValidAccessToken(force: Boolean): String? {
        return withContext(Dispatchers.IO) {
            // Even an unexpired token is skipped when `force` is set, because the server has just
            // rejected it.
            if (isAccessTokenValid() && !force) {
                preferences.getString(Entry.ACCESS_TOKEN_VALUE)
            } else if (hasRefreshToken()) {
                refreshAccessToken()?.accessToken
                    ?: run {
                        // Refresh failed, try to login with credentials
                        CrashReporter.recordException(
                            Exception(
                                "refreshTokens call refresh failed"
                            )
                        )
                        // Refresh failed and there are no stored credentials, so nothing else can
                        // be tried.
                        if (!hasCredentials()) {
                            CrashReporter.recordException(Exception("refreshTokens NO CREDS"))
                            updateState(CredentialState.NOT_CREDENTIAL)
                            return@withContext null
                        }
                        login()?.accessToken
                            ?: run {
                                CrashReporter.recordException(
                                    Exception(
                                        "refreshTokens call auth with creds failed"
                                    )
                                )
                                // Both refresh and login failed, so the stored credentials are
                                // reported as incorrect.
                                updateState(CredentialState.CREDENTIAL_NOT_CORRECT)
                                return@withContext null
                            }
                    }
            } else {
                // Without a refresh token, stored credentials are the only remaining source of a
                // token.
                if (!hasCredentials()) {
                    CrashReporter.recordException(Exception("refreshTokens NO CREDS"))
                    updateState(CredentialState.NOT_CREDENTIAL)
                    return@withContext null
                } else {
                    val token = login()?.accessToken
                    if (token == null) {
                        CrashReporter.recordException(
                            Exception(
                                "refreshTokens call auth with creds failed"
                            )
                        )
                        updateState(CredentialState.CREDENTIAL_NOT_CORRECT)
                        return@withContext null
                    }
                    token
                }
            }
        }
    }
}
