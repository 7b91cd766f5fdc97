/*
 * Covers deep links at two levels. The first test follows a link from the launcher into
 * MainActivity and on to settings, reading each hop from the intents Robolectric records. The
 * second calls the injected IntentFactory directly and reduces each result to a short label; those
 * calls also record opens on the server, which the test counts at the end.
 */
package deeplink

import com.cysarex.SignedInApp
import android.content.Intent
import android.net.Uri
import app.ui4.IntentFactory
import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.preference.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Deep links: a signed-in user taps a settings link (notification, widget); the launcher hands it to the main screen, which opens the settings. */
    @Test
    fun settingsLinkOpensTheSettings() {
        SignedInApp.start()
        val link = Uri.parse("bankin://settings")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        var main: Intent? = null
        // The hand-off is polled for, and the also block keeps the intent because
        // nextStartedActivity removes it once read.
        SignedInApp.waitFor { shadowOf(launcher).nextStartedActivity?.also { main = it } != null }
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        // The main screen receives the original URI unchanged as its data.
        assertEquals(link, main!!.data)
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // Setting up MainActivity with that intent is what starts SettingsActivity.
        assertEquals(SettingsActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }

    /** Each link opens its screen or tab through the IntentFactory that screens inject (exact paths where the link has one); unknown links open nothing; opens are recorded except voucher (alo) links. */
    @Test
    fun eachLinkOpensItsScreen() {
        val app = SignedInApp.start()
        fun opened(link: String): String? = GlobalContext.get().get<IntentFactory>().createIntent(app, Uri.parse(link))?.let {
            it.component!!.className.substringAfterLast('.') + (it.getStringExtra("extra:main_feature")?.let { f -> ":$f" } ?: "")
        }
        assertEquals("MainActivity:Home", opened("bankin://accounts"))
        // A numeric path under accounts gives no intent, as do the bare menu link and the https
        // address below.
        assertNull(opened("bankin://accounts/12"))
        assertEquals("MainActivity:Analysis", opened("bankin://menu/analysis?source=push"))
        assertNull(opened("bankin://menu"))
        assertEquals("SettingsActivity", opened("bankin://settings/advanced"))
        assertEquals("MainActivity:Opportunity", opened("bankin://store"))
        assertEquals("ProfileActivity", opened("bankin://profile"))
        assertEquals("NotificationsAlertsActivity", opened("bankin://profile/notifications"))
        assertEquals("PreferenceBankAccountListActivity", opened("bankin://settings/bankaccounts"))
        assertNull(opened("https://app2.teltaren.com/accounts"))
        // These two searches are made only for the opens they record; their intents are not
        // checked.
        opened("bankin://search?type=push")
        opened("bankin://search?type=alo")
        val events = SignedInApp.user.col("events").values
        fun opens() = events.filter { it.get("event_id").asString == "deeplink opened" }
        // Events reach the server asynchronously, so the test polls until the push search's open
        // arrives.
        assertTrue(SignedInApp.waitFor { opens().any { it.toString().contains("\"type\":\"push\"") } })
        // The fixed pause lets any later event, such as an alo open, arrive before counting.
        Thread.sleep(300)
        // The eight counted are the seven links above that produced an intent plus the push
        // search; the links that gave null and the alo search add none.
        assertEquals(8, opens().size)
        assertTrue(opens().none { it.toString().contains("alo") })
    }
}
