package ui

import app.auth3.TokenAuthenticator
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.runBlocking

/**
 * Restores the user's session at start: a user with a stored refresh token gets a valid access
 * token before the first screen asks for data. A failing refresh ends in a credential state that
 * the application observes.
 */
class SessionManager(
    private val preferences: EncryptedPreferences,
    private val tokenAuthenticator: TokenAuthenticator
) {

    /**
     * Blocks the calling thread until the token is obtained; the application calls this off the
     * main thread.
     */
    fun restore() {
        if (preferences.getString(Entry.REFRESH_TOKEN_VALUE).isBlank()) return
        runBlocking { tokenAuthenticator.getValidAccessToken(false) }
    }
}
