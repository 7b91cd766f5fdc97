/*
 * Reads the saved password and email through EncryptedPreferences, looking the instance up from
 * the given context on every call and passing an empty-string default to getString.
 */
package credentials

import android.content.Context
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

object CredentialStore {
    fun getPassword(context: Context): String {
        val preferences = EncryptedPreferences.getInstance(context)
        return preferences.getString(Entry.PASSWORD, "")
    }

    fun getEmail(context: Context): String {
        val preferences = EncryptedPreferences.getInstance(context)
        return preferences.getString(Entry.EMAIL, "")
    }
}
