/*
 * Saves the Set-Cookie headers of responses to Partner-tagged requests into encrypted preferences,
 * after the request has gone down the chain.
 */
package app.auth3

import app.bank.request.BknRequestUtil
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor2(private val preferences: EncryptedPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The tag is read from the request's headers through BknRequestUtil; for any other request
        // the stored cookies are left alone.
        if (BknRequestUtil.extractBknHeaders(chain.request()).contains("Partner")) {
            val cookies = response.headers("Set-Cookie")
            // A response with no Set-Cookie header keeps the list saved earlier.
            if (cookies.isNotEmpty()) {
                preferences.putList(Entry.PREF_COOKIES, cookies)
            }
        }
        return response
    }
}
