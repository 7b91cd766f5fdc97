/*
 * OkHttp interceptor that adds saved cookies only to requests whose extracted headers contain
 * "Partner". It reads the cookie list from encrypted preferences on each such call, and every
 * other request passes through unchanged to chain.proceed.
 */
package app.auth3

import app.bank.request.BknRequestUtil
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor(
    private val preferences: EncryptedPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val isPartnerRequest =
            BknRequestUtil.extractBknHeaders(chain.request())
                .contains("Partner")

        if (isPartnerRequest) {
            val cookies = preferences.getStringList(Entry.PREF_COOKIES)
            // Stored cookies are reduced to name=value pairs and sent as one joined Cookie header.
            if (cookies.isNotEmpty()) {
                // For example, stored "a=1; Path=/" and "b=2" give "a=1; b=2". addHeader appends,
                // so any Cookie header the request already carries is kept.
                builder.addHeader("Cookie", cookies.joinToString("; ") { it.substringBefore(";").trim() })
            }
        }

        return chain.proceed(builder.build())
    }
}
