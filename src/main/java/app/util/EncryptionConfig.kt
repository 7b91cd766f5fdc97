package app.util

/**
 * Key and initialisation vector of the AES cipher that protects the stored preferences
 * (AesEncryptor). Both are 16 characters, so the cipher runs as AES-128.
 */
object EncryptionConfig {
    const val SECRET_KEY = "cysarex-prefs-k1"
    const val INIT_VECTOR = "cysarex-prefs-iv"
}
