package app.auth3

import app.bank.request.BknRequestUtil
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import ix.d0_2
import ix.w_2

class CookieInterceptor(
    private val preferences: EncryptedPreferences,
) : w_2 {

    /**
     * Adds stored cookies only to requests whose name contains "Partner"; other requests pass
     * through with headers unchanged.
     */
    override fun a(chain: w_2.a_2): d0_2 {
        val builder = chain.d().h()

        val isPartnerRequest =
            BknRequestUtil.requestName(chain.d())
                .contains("Partner")

        if (isPartnerRequest) {
            val cookies = preferences.read<List<String>>(Entry.PREF_COOKIES)
            // Each stored cookie becomes its own Cookie header entry rather than one joined value.
            cookies.forEach { cookie ->
                builder.a("Cookie", cookie)
            }
        }

        return chain.b(builder.b())
    }
}
