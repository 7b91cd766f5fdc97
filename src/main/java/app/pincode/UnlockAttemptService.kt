/*
 * Keeps a persisted count of failed unlocks: a missing entry reads as 0, so the first increment
 * returns 1, and reset removes the entry.
 */
package app.pincode

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

class UnlockAttemptService(private val preferences: EncryptedPreferences) {

    fun incrementUnlockAttempts(): Int {
        val attemptCount = preferences.getInt(Entry.UNLOCK_ATTEMPTS, 0) + 1
        preferences.putInt(Entry.UNLOCK_ATTEMPTS, attemptCount)
        return attemptCount
    }

    fun resetUnlockAttempts() {
        preferences.remove(Entry.UNLOCK_ATTEMPTS)
    }
}
