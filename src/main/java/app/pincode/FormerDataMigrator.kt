/*
 * Keeps a user's pincode across the login becoming unavailable and then available again. On
 * UNAVAILABLE it copies the stored email and pincode into the former entries, then clears the live
 * pincode. On AVAILABLE it restores the saved pincode only if the current email equals the saved
 * one, then removes the former entries. Other availability states are ignored.
 */
package app.pincode

import app.environment.LoginAvailability
import app.util.ErrorReporter
import io.reactivex.rxjava3.functions.Consumer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry.EMAIL
import com.cysarex.utils.encryptedprefs.Entry.FORMER_EMAIL
import com.cysarex.utils.encryptedprefs.Entry.FORMER_PINCODE

/**
 * Restores the former pincode when the login becomes available and the
 * user's email address matches the former one.
 * It backs up the current credentials when the login becomes unavailable.
 */
class FormerDataMigrator(
        private val preferences: EncryptedPreferences,
        private val pincodeService: PincodeService,
        userCredentialsService: LoginAvailability
) {

    init {
        userCredentialsService
                .availability
                .subscribe(Consumer { state: LoginAvailability.Availability ->
                    if (state == LoginAvailability.Availability.AVAILABLE) {
                        migrateIfAvailable()
                    }
                    if (state == LoginAvailability.Availability.UNAVAILABLE) {
                        handleUnavailable()
                    }
                },
                        Consumer { throwable: Throwable -> ErrorReporter.onError(throwable) })
    }

    private fun emailsMatch(): Boolean {
        val formerEmail = preferences.getString(FORMER_EMAIL)
        val userEmail = preferences.getString(EMAIL)
        return userEmail == formerEmail
    }

    private fun migrateIfAvailable() {
        if (emailsMatch()) {
            migrateFormerPincode()
        }
        // Former entries are removed whether or not the emails matched, so a backup is restored at
        // most once.
        clearFormerCredentials()
    }

    private fun handleUnavailable() {
        backupCredentials()
        // The backup must run first, since it reads the pincode that clearPincode then removes.
        pincodeService.clearPincode()
    }

    private fun migrateFormerPincode() {
        val keys = arrayOf(FORMER_PINCODE)
        if (preferences.containsAll(*keys)) {
            pincodeService.setPincode(
                    preferences.getString(FORMER_PINCODE))
        }
    }

    private fun backupCredentials() {
        // Nothing is backed up without a pincode, so any earlier former entries stay as they were.
        if (pincodeService.isPincodeSet()) {
            preferences.putString(FORMER_EMAIL, preferences.getString(EMAIL))
            preferences.putString(FORMER_PINCODE, pincodeService.getPincode())
        }
    }

    fun clearFormerCredentials() {
        preferences.remove(FORMER_EMAIL)
        preferences.remove(FORMER_PINCODE)
    }
}
