/*
 * Checks PremiumStatus against plan entries written straight into EncryptedPreferences. The same
 * status instance is asserted again after each write, so the test relies on it reading the
 * preferences on every access. The writes go in order: no plan first, then a plan that is still
 * running, then an expired one, and last the trial-used flag.
 */
package app.prefs.premium

import com.cysarex.AppHost
import com.cysarex.SignedInApp
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumStatusTest {

    private var prefs: EncryptedPreferences? = null

    @After
    fun stopApp() = SignedInApp.stop()

    /** The stored plan and its expiry decide the tier; an expired plan or none is free, a used trial is not offered again. */
    @Test
    fun planAndExpiryDecideTier() {
        AppHost.start()
        val prefs = GlobalContext.get().get<EncryptedPreferences>()
        val status = GlobalContext.get().get<PremiumStatus>()
        // Writes the plan type and its expiry as BkDateTime's string form.
        fun plan(type: String, expires: BkDateTime) {
            prefs.putString(Entry.USER_PLAN_TYPE, type)
            prefs.putString(Entry.USER_PLAN_EXPIRATION_DATE, expires.toString())
        }
        // A freshly started app has no plan stored.
        assertTrue(status.isFreeUser)

        // Expires 30 days from now, so the plan counts as premium.
        plan("BPLUS_NOTRIAL", BkDateTime.now().plusDays(30))
        assertTrue(status.isPremium)
        // For this plan, pro access holds only when the argument is true.
        assertFalse(status.hasProAccess(false))
        assertTrue(status.hasProAccess(true))
        assertEquals("BPLUS_NOTRIAL", status.planName)

        // Expired a day ago, so the stored type is ignored and planName reads as empty.
        plan("BPRO", BkDateTime.now().minusDays(1))
        assertFalse(status.isPremium)
        assertEquals("", status.planName)
        assertTrue(status.isFreeUser)

        prefs.putBoolean(Entry.USER_TRIAL_USED, true)
        // With no running plan, a used trial alone is enough to make the user not free.
        assertFalse(status.isFreeUser)
    }
}
