/*
 * AuthRepository sends login, sign-up, social and email requests to the remote auth source and
 * returns their flows. For the login and social-register flows, each successful result writes the
 * credentials and tokens to encrypted preferences, then passes the token to TokenRepository. This
 * happens in onEach, so nothing is saved until the flow is collected, and failures pass through
 * untouched. The sign-up label default comes from a feature flag, and the authentication status
 * check asks the TokenAuthenticator for a valid access token.
 */
package com.cysarex.data.repository

import app.auth3.TokenAuthenticator
import com.cysarex.data.entity.ExpiringToken
import com.cysarex.data.entity.FeatureKey
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.auth.AuthenticateJson
import com.cyrotia.network.dto.auth.EmailJson
import com.cyrotia.network.dto.auth.EmailPasswordJson
import com.cyrotia.network.dto.auth.SocialDataJson
import com.cyrotia.network.dto.auth.UserJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import repository.AuthRepository as AuthenticationRemoteSource
import repository.UserRepository2

class AuthRepository(
    private val authenticationRemoteSource: AuthenticationRemoteSource,
    private val userRepository: UserRepository2,
    private val tokenRepository: TokenRepository,
    private val preferences: EncryptedPreferences,
    private val featureRepository: FeatureRepository,
    private val authenticationManager: TokenAuthenticator
) {
    private fun getSignUpLabel(): String {
        // The flag value is lowercased and then capitalize raises only the first character, so
        // "VARIANT_B" becomes "Variant_b".
        val sign_up_screen = featureRepository.getFeature(FeatureKey.SIGN_UP_SCREEN).value.lowercase()
        return sign_up_screen.capitalize()
    }

    /**
     * Reads both entries at call time, so the values reflect whatever persistAuthentication last
     * wrote.
     */
    private fun getStoredCredentials(): EmailPasswordJson =
        EmailPasswordJson(
            email = preferences.getString(Entry.EMAIL),
            password = preferences.getString(Entry.PASSWORD)
        )

    private fun persistAuthentication(
        email: String?,
        userId: String?,
        password: String,
        authenticate: AuthenticateJson
    ) {
        preferences.putString(Entry.EMAIL, email)
        // userId may be null, so it is stored through putNullableString, while the other entries
        // use putString.
        preferences.putNullableString(Entry.USER_ID, userId)
        preferences.putString(Entry.PASSWORD, password)
        preferences.putString(Entry.ACCESS_TOKEN_VALUE, authenticate.accessToken)
        preferences.putString(Entry.REFRESH_TOKEN_VALUE, authenticate.refreshToken)
        // The server's expiresAt string wins. Otherwise the expiry is now plus expiresIn, and with
        // neither present expiresIn falls back to 0, so the token expires immediately.
        val expiresAt =
            authenticate.expiresAt
                ?: BkDateTime.now().plus(authenticate.expiresIn ?: 0L).toString()
        preferences.putString(Entry.ACCESS_TOKEN_EXPIRES_AT, expiresAt)
        // TokenRepository writes the value and expiry again and emits the token to subscribers of
        // its stream, so this call comes after the raw writes.
        tokenRepository.updateToken(
            ExpiringToken(authenticate.accessToken, BkDateTime(expiresAt))
        )
    }

    fun login(
        email: String,
        password: String,
        abTestSignUp: String? = getSignUpLabel()
    ): Flow<Result<AuthenticateJson>> =
        authenticationRemoteSource
            .loginWithEmail(EmailPasswordJson(email, password, abTestSignUp = abTestSignUp))
            .onEach { result ->
                if (result.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was checked just above.
                    val authenticate = result.getOrThrow()
                    persistAuthentication(
                        email,
                        authenticate.user.uuid,
                        password,
                        authenticate
                    )
                }
            }

    fun loginWithSocial(
        socialDataJson: SocialDataJson,
        abTestExistingSignUp: String? = ""
    ): Flow<Result<AuthenticateJson>> =
        authenticationRemoteSource
            .loginWithSocial(socialDataJson)
            .onEach { result ->
                if (result.isSuccess) {
                    val authenticate = result.getOrThrow()
                    persistAuthentication(
                        email = authenticate.user.email,
                        userId = authenticate.user.id,
                        password = abTestExistingSignUp ?: "",
                        authenticate = authenticate
                    )
                }
            }

    /**
     * Both entries must be non-blank; a social login that stored a blank password does not count.
     */
    fun hasSavedCredentials(): Boolean =
        preferences.getString(Entry.PASSWORD).isNotBlank() &&
            preferences.getString(Entry.EMAIL).isNotBlank()

    fun hasRefreshToken(): Boolean = preferences.getString(Entry.REFRESH_TOKEN_VALUE).isNotBlank()

    fun sendEmailCode(email: String): Flow<Result<Unit>> =
        authenticationRemoteSource.resendEmail(EmailJson(email))

    fun fetchCurrentUser(): Flow<Result<Unit>> =
        userRepository.sendVerificationEmail()

    fun observeAuthenticationStatus(): Flow<Result<Any>> = flow {
        // The flow is cold, so each collection asks the authenticator again and emits exactly one
        // result, with a bare Throwable on failure.
        val accessToken = authenticationManager.getValidAccessToken(true)
        if (accessToken != null) {
            emit(Result.success(Any()))
        } else {
            emit(Result.failure(Throwable()))
        }
    }

    /**
     * Unlike login, a successful sign-up persists nothing, so a later login is needed to store
     * tokens.
     */
    fun signUp(
        email: String,
        password: String,
        distinctId: String,
        abTestSignUp: String = getSignUpLabel()
    ): Flow<Result<UserJson>> =
        authenticationRemoteSource.signUp(
            EmailPasswordJson(email, password, distinctId, abTestSignUp)
        )

    fun registerWithSocial(
        socialDataJson: SocialDataJson
    ): Flow<Result<AuthenticateJson>> =
        authenticationRemoteSource
            .registerWithSocial(socialDataJson)
            .onEach { result ->
                if (result.isSuccess) {
                    val authenticate = result.getOrThrow()
                    // Social registration stores an empty password, so hasSavedCredentials stays
                    // false afterwards.
                    persistAuthentication(authenticate.user.email, authenticate.user.id, "", authenticate)
                }
            }

    fun requestPasswordReset(
        email: String = getStoredCredentials().email
    ): Flow<Result<Unit>> =
        authenticationRemoteSource.sendEmail(EmailJson(email))

    fun linkSocialAccount(
        socialDataJson: SocialDataJson
    ): Flow<Result<Unit>> =
        authenticationRemoteSource.linkSocial(socialDataJson)
}
