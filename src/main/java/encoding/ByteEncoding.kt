package encoding

import android.util.Base64

/**
 * Text form of binary values (cipher output) for string storage: Base64 without line breaks.
 */
object ByteEncoding {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}
