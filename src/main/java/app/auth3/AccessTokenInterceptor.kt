/*
 * Attaches an Authorization bearer header to each request passing through the OkHttp chain, using
 * the access token stored in encrypted preferences. The request is forwarded unchanged only when
 * both the stored token value and its expiry are blank.
 */
package app.auth3

import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.model.auth.AccessTokenJson
import okhttp3.Interceptor
import okhttp3.Response

class AccessTokenInterceptor(private val preferences: EncryptedPreferences) : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The URL is rebuilt unchanged and set again on the new request, so only the added header
        // differs from the original.
        val url = request.url.newBuilder().build()
        val builder = request.newBuilder()
        // No stored token at all: the request goes out unchanged
        if (preferences.getString(Entry.ACCESS_TOKEN_VALUE).isBlank()
            && preferences.getString(Entry.ACCESS_TOKEN_EXPIRES_AT).isBlank()
        ) {
            return chain.proceed(chain.request())
        }
        // The token value is paired with its parsed expiry, but only the value is used below; the
        // expiry is never compared with the current time.
        val accessTokenBody = AccessTokenJson(
            preferences.getString(Entry.ACCESS_TOKEN_VALUE),
            preferences.getString(Entry.ACCESS_TOKEN_EXPIRES_AT)
            .let { BkDateTime(it) }
        )
        builder.header("Authorization", "Bearer ${accessTokenBody.value}")
        val response = chain.proceed(builder.method(request.method, request.body).url(url).build())
        return response
    }
}
