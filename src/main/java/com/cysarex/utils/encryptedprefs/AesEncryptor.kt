/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key and
 * initialization vector from EncryptionConfig. It also converts whole objects with Gson:
 * encryptObject turns a value into JSON and then encrypts it, and decodeObject decrypts and then
 * parses the JSON into the reified type. Ciphertext goes through ByteEncoding so that it can be
 * stored as a String.
 */
package com.cysarex.utils.encryptedprefs

import app.util.EncryptionConfig
import com.google.gson.Gson
import encoding.ByteEncoding
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesEncryptor {
    private val secretKey = EncryptionConfig.SECRET_KEY
    private val initVector = EncryptionConfig.INIT_VECTOR
    val gson: Gson = Gson()

    @kotlin.jvm.Synchronized private fun encrypt(value: String): String {
        try {
            val iv = IvParameterSpec(initVector.toByteArray())
            val skeySpec = SecretKeySpec(secretKey.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)

            return ByteEncoding.encode(
                (cipher.doFinal(value.toByteArray()))
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Any exception is printed and then an empty string is returned instead of being thrown.
        return ""
    }

    @kotlin.jvm.Synchronized fun decrypt(encrypted: String?): String? {
        try {
            val iv = IvParameterSpec(initVector.toByteArray())
            val skeySpec = SecretKeySpec(secretKey.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            // A null argument is not decoded, so doFinal gets null and throws, and the catch below
            // returns null.
            val original = cipher.doFinal(encrypted?.let { ByteEncoding.decode(it) })

            // Reads the bytes as UTF-8, the same charset that toByteArray uses in encrypt.
            return String(original)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }

    @kotlin.jvm.Synchronized fun <T> encryptObject(value: T): String = encrypt(gson.toJson(value))

    /**
     * Reverses encryptObject; an empty or undecryptable value gives null.
     */
    inline fun <reified T> decodeObject(encrypted: String): T? =
        decrypt(encrypted)?.let { gson.fromJson(it, T::class.java) }
}
