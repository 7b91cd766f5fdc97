package app.navigation

import android.app.Activity
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.ui.home.HomeViewModel
import com.cysarex.ui.webview.BankWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountNavigatorTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Home's sync of an account opens the bank's web view on the account's connection. */
    @Test
    fun accountSyncOpensTheWebViewOnTheAccountsItem() {
        SignedInApp.start()
        val itemId = SignedInApp.connectBank(1)
        SignedInApp.fetchAccounts()
        // The id comes from the server's record, so this checks that the synced local account
        // keeps the server's id.
        val id = SignedInApp.serverAccount("checking").get("id").asLong
        val home = GlobalContext.get().get<HomeViewModel>()
        // The fetch finishes before HomeViewModel observes it, so the test waits until the account
        // can be found.
        assertTrue(waitFor { home.findAccount(id) != null })
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The navigator is built with the activity as its Koin parameter, and that activity starts
        // the next screen.
        GlobalContext.get().get<AccountNavigator> { parametersOf(screen) }.startAccountSync(home.findAccount(id)!!, "home")
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(BankWebViewActivity::class.java.name, opened.component!!.className)
        // With a default of 0, a missing extra fails the test unless the item id is 0.
        assertEquals(itemId, opened.getLongExtra("extra:itemId", 0))
    }
}
