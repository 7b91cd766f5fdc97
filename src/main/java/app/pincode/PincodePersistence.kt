package app.pincode

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry.PINCODE

/**
 * Simply stores the pincode. It does not have much knowledge about it.
 */
class PincodePersistence(private val preferences: EncryptedPreferences) {

    /**
     * Overwrites any pincode already stored.
     */
    fun savePincode(pincode: String) {
        preferences.putString(PINCODE, pincode)
    }

    fun clearPincode() {
        preferences.remove(PINCODE)
    }

    fun hasPincode(): Boolean = preferences.contains(PINCODE)

    /**
     * Read this only when hasPincode is true.
     */
    fun getPincode(): String = preferences.getString(PINCODE)
}
