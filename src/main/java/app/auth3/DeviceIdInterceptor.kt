/*
 * Adds headers to requests tagged Authenticated_Dsp2. It always adds the device's Android ID as
 * Universal-Device-Id, and it adds a Dsp2-Token header when a complete DSP2 token is stored in
 * encrypted preferences. Every request is then rebuilt with the same method, body and URL.
 */
package app.auth3

import android.annotation.SuppressLint
import android.provider.Settings
import app.bank.request.BknRequestUtil
import app.util.isNotBlankText
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import okhttp3.Interceptor
import okhttp3.Response

class DeviceIdInterceptor(private val preferences: EncryptedPreferences) : Interceptor {

    companion object

    @SuppressLint("HardwareIds")
    private fun getAndroidId(): String {
        // The value comes from Android secure settings, through the context held by the
        // preferences object.
        return Settings.Secure.getString(preferences.context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Returns true only when the token and expiry keys both exist and neither value is blank. The
     * expiry is checked only for presence, never against the current time.
     */
    private fun hasDsp2Token(): Boolean {
        return when {
            !preferences.contains(Entry.TOKEN_DSP2) -> {
                false
            }
            !preferences.contains(Entry.TOKEN_DSP2_EXPIRES_AT) -> {
                false
            }
            !preferences.getString(Entry.TOKEN_DSP2).isNotBlankText -> {
                false
            }
            !preferences.getString(Entry.TOKEN_DSP2_EXPIRES_AT).isNotBlankText -> {
                false
            }
            else -> {
                true
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().build()
        val builder = request.newBuilder()
        // Universal-Device-Id is sent on tagged requests even when no DSP2 token is stored.
        if (BknRequestUtil.extractBknHeaders(request).contains("Authenticated_Dsp2")) {
            val universalDeviceId = getAndroidId()
            builder.header("Universal-Device-Id", universalDeviceId)
            if (hasDsp2Token()) {
                builder.header("Dsp2-Token", preferences.getString(Entry.TOKEN_DSP2))
            }
        }
        val response = chain.proceed(builder.method(request.method, request.body).url(url).build())
        return response
    }
}
