package com.cysarex.data.repository

import com.cysarex.data.entity.ExpiringToken
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.core.Observable
import app.data.result.NullableValue
import util.isNotBlankText

/**
 * At initialization, the instance offers [tokenState] to all subscribers with what token is stored, or empty.
 *
 * Call [updateToken] with a nullable [ExpiringToken], to save and offer it to [tokenState].
 */
class TokenRepository(
    private val preferences: EncryptedPreferences
) {
    /**
     * Every emission to subscribers goes through this field, and it must be initialised before the
     * init block below uses it.
     */
    private val tokenState: Subject<NullableValue<ExpiringToken>> = BehaviorSubject.create()

    init {
        // Seeds the stream with whatever is already persisted, so a subscriber that arrives before
        // any update still receives the stored token or an empty value.
        tokenState.onNext(loadToken().toOptional())
    }

    private fun storeToken(accessToken: ExpiringToken?) {
        if (accessToken == null) {
            // Only the value entry is removed. A leftover expiry entry is harmless because
            // hasStoredToken requires both entries to be present and non-blank.
            preferences.remove(Entry.ACCESS_TOKEN_VALUE)
        } else {
            preferences.putString(Entry.ACCESS_TOKEN_VALUE, accessToken.value)
            preferences.putString(Entry.ACCESS_TOKEN_EXPIRES_AT, accessToken.expiresAt.toString())
        }

        // Subscribers are notified only after the preferences have been written, so a reader
        // reacting to the emission sees the same state from loadToken.
        tokenState.onNext(accessToken.toOptional())
    }

    private fun ExpiringToken?.toOptional(): NullableValue<ExpiringToken> =
        if (this == null) {
            NullableValue.empty()
        } else {
            NullableValue.of(this)
        }

    /**
     * Any time the accessToken is updated this stream will emit the new [ExpiringToken] or empty if it does not exist
     */
    fun getTokenStream(): Observable<NullableValue<ExpiringToken>> = tokenState

    /**
     * @return the current [ExpiringToken] currently saved or null
     */
    fun loadToken(): ExpiringToken? =
        if (hasStoredToken()) {
            // This is reached only when hasStoredToken passed, so both strings are non-blank when
            // the token and its expiry are built.
            ExpiringToken(
                value = preferences.getString(Entry.ACCESS_TOKEN_VALUE),
                expiresAt = BkDateTime(preferences.getString(Entry.ACCESS_TOKEN_EXPIRES_AT))
            )
        } else {
            null
        }

    /**
     * @return true if has a stored accessToken, false otherwise
     */
    fun hasStoredToken(): Boolean =
        preferences.contains(Entry.ACCESS_TOKEN_VALUE) &&
            preferences.contains(Entry.ACCESS_TOKEN_EXPIRES_AT) &&
            preferences.getString(Entry.ACCESS_TOKEN_VALUE).isNotBlankText() &&
            preferences.getString(Entry.ACCESS_TOKEN_EXPIRES_AT).isNotBlankText()

    /**
     * Update the currently stored [ExpiringToken]
     */
    fun updateToken(accessToken: ExpiringToken?) = storeToken(accessToken)
}
