package app.period

import android.content.Context
import app.util.EncryptionConfig
import com.cysarex.utils.encryptedprefs.EncryptedPreferencesAccess
import com.cysarex.utils.encryptedprefs.Entry
import encoding.ByteEncoding
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the values that screens hand each other in intents (bank credentials, access tokens),
 * and keeps the install's unique id and the key of the local store.
 */
object EncryptionHelper {

    private const val PREFS = "encryption_helper"
    private const val KEY_UNIQUE_ID = "unique_id"

    private fun cipher(mode: Int): Cipher {
        val iv = IvParameterSpec(EncryptionConfig.INIT_VECTOR.toByteArray())
        val key = SecretKeySpec(EncryptionConfig.SECRET_KEY.toByteArray(), "AES")
        return Cipher.getInstance("AES/CBC/PKCS5PADDING").apply { init(mode, key, iv) }
    }

    @JvmStatic
    fun encrypt(context: Context, value: String): String =
        ByteEncoding.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(value.toByteArray()))

    /** An empty or undecodable value gives an empty string. */
    @JvmStatic
    fun decrypt(context: Context, value: String): String {
        if (value.isEmpty()) return ""
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(ByteEncoding.decode(value)))
        } catch (e: Exception) {
            ""
        }
    }

    /** The device id the server gave (DeviceRepository keeps it under DEVICE_ID); null before that. */
    @JvmStatic
    fun getUniqueId(context: Context): String? =
        EncryptedPreferencesAccess.preferences.getString(Entry.DEVICE_ID).ifEmpty { null }

    /** A random id made on first use and kept for the life of the install. */
    private fun getInstallId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_UNIQUE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_UNIQUE_ID, it).apply()
        }
    }

    /** 64 characters, the key length of the local store, derived from the install's random id. */
    @JvmStatic
    fun getUserEncryptionKeyForRealm(context: Context): String {
        val id = getInstallId(context).replace("-", "")
        return (id + id).take(64)
    }
}

/** Shorthand used by the launchers; a null value is encrypted as an empty one. */
fun encrypt(context: Context, value: String?): String = EncryptionHelper.encrypt(context, value.orEmpty())
