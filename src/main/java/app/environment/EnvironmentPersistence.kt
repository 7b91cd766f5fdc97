/*
 * Stores the environment as one encrypted boolean flag, where true means PROFESSIONAL and false or
 * a missing flag reads as PERSONAL.
 */
package app.environment

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

class EnvironmentPersistence(private val preferences: EncryptedPreferences) {

    fun loadEnvironment(): UserEnvironment {
        return if (preferences.getBoolean(Entry.PRO_SWITCH_ACTIVATED, false)) UserEnvironment.PROFESSIONAL else UserEnvironment.PERSONAL
    }

    fun save(environment: UserEnvironment) {
        preferences.putBoolean(Entry.PRO_SWITCH_ACTIVATED, environment == UserEnvironment.PROFESSIONAL)
    }
}
