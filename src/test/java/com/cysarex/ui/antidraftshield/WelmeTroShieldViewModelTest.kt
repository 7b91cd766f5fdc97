/*
 * Checks the overdraft shield in two ways: the screen opened for the server's checking account
 * after a bank connection, and the view model taken from Koin with its card code set by hand. The
 * screen test waits for the help list's adapter before it reads any view. The model test starts
 * only AppHost and reads each navigation back from the value of getNavigation().
 */
package com.cysarex.ui.antidraftshield

import com.cysarex.SignedInApp
import org.junit.Assert.assertTrue
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.AppHost
import com.cysarex.R
import com.cysarex.webview.webview.BkWebViewActivity
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardAction
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardHelp
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardLottie
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Overdraft shield: the server's card code decides the advice shown and where each advice leads. */
@RunWith(RobolectricTestRunner::class)
class WelmeTroShieldViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun shieldShowsTheAdviceOfTheUsersCard() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val account = SignedInApp.serverAccount("checking")
        // The account id and the "push" source go into the intent; setup() takes the activity
        // through create, start and resume, so its views exist before the wait.
        val activity = Robolectric.buildActivity(WelmeTroShieldActivity::class.java,
            WelmeTroShieldActivity.newIntent(app, account.get("id").asLong, "push")).setup().get()
        assertTrue(SignedInApp.waitFor { activity.findViewById<RecyclerView>(R.id.rvHelp)!!.adapter != null })
        // The server gives no card code: the transfer card, with the reserve and bill advice.
        assertEquals(app.getString(R.string.overdraft_card_lottie_transfer_title), activity.findViewById<TextView>(R.id.mtvLottieTitle)!!.text)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvHelp)!!.adapter!!.itemCount)
        activity.findViewById<View>(R.id.cvRecommend)!!.performClick()
        // Idling the main looper runs work posted by the click, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BkWebViewActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun cardCodeChoosesTheAdvice() {
        AppHost.start()
        val model = GlobalContext.get().get<WelmeTroShieldViewModel>()
        // Sets the code on the same model and then calls both getters, so each call reflects the
        // latest code; the pair lets one assertEquals check the card and its advice together.
        fun card(code: String): Pair<CardLottie, List<CardHelp>> {
            model.cardCode = code
            return model.getCardLottie() to model.getCardHelps()
        }
        assertEquals(CardLottie.TRANSFER to listOf(CardHelp.RESERVE, CardHelp.RENEGO_INVOICES), card("A"))
        assertEquals(CardLottie.RESERVE to listOf(CardHelp.BUDGET, CardHelp.RENEGO_INVOICES), card("B"))
        assertEquals(CardLottie.OVERDRAFT to listOf(CardHelp.CETELEM, CardHelp.BUDGET), card("C"))
        // D and E are compared with fresh card() results rather than constants, so these checks
        // stay in step if the mapping of B or C changes.
        assertEquals(card("B"), card("D"))
        assertEquals(card("C"), card("E"))
        // An unknown code shows the transfer card and no advice.
        assertEquals(CardLottie.TRANSFER to emptyList<CardHelp>(), card("Z"))
        // Each advice leads to its own place.
        model.onHelpClicked(CardHelp.CETELEM, 0)
        assertEquals(CardAction.Cetelem, model.getNavigation().value?.getPath())
        // Selecting a card replaces the navigation value left by the help click, so each assertion
        // must follow its own call.
        model.selectCardLottie(CardLottie.RESERVE)
        assertEquals(CardAction.Reserve, model.getNavigation().value?.getPath())
    }
}
