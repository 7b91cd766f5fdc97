package com.cysarex.cashback.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cashback.home.RewardsTransactionsFragment
import app.cashback.model.RewardsTab
import app.res.StringResources
import app.resources.ids.ViewIds
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class RewardsAllTransactionsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Rewards transactions, from the details of the purchases tab's rewards card: the list shows the credited rewards on screen. */
    @Test
    fun rewardsCardDetailsListTheCreditedRewards() {
        val app = SignedInApp.start()
        SignedInApp.reward(1, "m-shop", 2.0, "validated")
        SignedInApp.reward(2, "m-travel", 3.0, "validated")
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<View>(R.id.bottom_nav_purchases)!!.performClick()
        // The rewards card takes the place of its placeholder, which has no height, when the rewards come: if the tab's
        // list was laid out before, the card comes in above its top, and the list is scrolled up to it as a finger would
        assertTrue("rewards card", Screen.settle { main.findViewById<View>(R.id.btnDetails) != null || false.also { Screen.shownList(main)?.scrollBy(0, -300) } })
        main.findViewById<View>(R.id.btnDetails)!!.performClick()
        val screen = SignedInApp.open(RewardsAllTransactionsActivity::class.java, shadowOf(main).nextStartedActivity)
        val onScreen = { text: String -> Screen.viewWithText(screen.window.decorView, text)?.getGlobalVisibleRect(Rect()) == true }
        assertTrue(Screen.texts(screen).toString(), Screen.settle { onScreen("m-shop") && onScreen("m-travel") })
    }

    /**
     * Rewards opt-in from the rewards list of a user who may opt in: the first in-house reward's tag shows its word and
     * opens the opt-in, whose Confirm stays off until the box is ticked; its cancel closes it without opting in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rewardsTagOpensTheOptInWhichWaitsForTheBox() {
        val app = SignedInApp.start()
        SignedInApp.connectBank(1)
        SignedInApp.fullSync()
        SignedInApp.reward(1, "m-shop", 2.0, "validated")
        SignedInApp.user.col("rewards")["1"]!!.addProperty("type", "INTERNAL_DEFAULT")
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<View>(R.id.bottom_nav_purchases)!!.performClick()
        assertTrue("rewards card", Screen.settle { main.findViewById<View>(R.id.btnDetails) != null || false.also { Screen.shownList(main)?.scrollBy(0, -300) } })
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.btnDetails)!!.performClick()
        val list = SignedInApp.open(RewardsAllTransactionsActivity::class.java, SignedInApp.next(main))
        // the in-house reward's row, scrolled to as a finger would, and its tag shown in the window; no other row shows one
        val all = list.supportFragmentManager.fragments.filterIsInstance<RewardsTransactionsFragment>()
            .first { it.arguments?.getString("filter") == RewardsTab.ALL.name }.requireView().requireViewById<RecyclerView>(ViewIds.composeListRecycler)
        val rows = { (0 until all.childCount).map(all::getChildAt) }
        val tag = { rows().firstOrNull { Screen.viewWithText(it, "m-shop") != null }?.requireViewById<TextView>(ViewIds.rowFooter) }
        assertTrue(Screen.settle { tag()?.getGlobalVisibleRect(Rect()) == true || false.also { all.scrollBy(0, 100) } })
        assertEquals(list.getString(StringResources.cashback_optin_activate), tag()!!.text.toString())
        assertEquals(1, rows().count { it.requireViewById<View>(ViewIds.rowFooter).isShown })
        Screen.shot(list, "rewards_list_optin_tag")
        tag()!!.performClick()
        val optIn = SignedInApp.open(CashbackRewardOptinActivity::class.java, SignedInApp.next(list))
        val confirm = optIn.requireViewById<View>(ViewIds.confirmButton)
        assertFalse(confirm.isEnabled)
        Screen.shot(optIn, "rewards_optin")
        optIn.requireViewById<CheckBox>(ViewIds.checkBox).performClick()
        assertTrue(confirm.isEnabled)
        Screen.viewWithText(optIn.window.decorView, optIn.getString(R.string.cancel))!!.performClick()
        assertTrue("closed", SignedInApp.waitFor { optIn.isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(optIn).resultCode)
        assertFalse(SignedInApp.call("GET", "/v2/users/me/profile/properties/cashback")["user input / cashback ALO / optin"]?.asBoolean ?: false)
    }

    /** Rewards transactions: opened on the missed tab as the missed-cashback sheet opens it, it lists the missed cashback only. */
    @Test
    fun missedTabListsMissedCashback() {
        val app = SignedInApp.start()
        SignedInApp.reward(1, "m-shop", 2.0, "missed")
        SignedInApp.reward(2, "m-travel", 3.0, "validated")
        val screen = Robolectric.buildActivity(RewardsAllTransactionsActivity::class.java,
            RewardsAllTransactionsActivity.buildIntent(app, null, "tier screen", RewardsTab.MISSED)).setup().get()
        val title = screen.requireViewById<TextView>(ViewIds.pagerTitleText)
        assertTrue("header", SignedInApp.waitFor { title.text.toString() == screen.getString(StringResources.missedTitle) })
        val missed = {
            screen.supportFragmentManager.fragments.filterIsInstance<RewardsTransactionsFragment>()
                .firstOrNull { it.arguments?.getString("filter") == RewardsTab.MISSED.name }
                ?.view?.findViewById<RecyclerView>(ViewIds.composeListRecycler)
        }
        assertTrue("missed list", SignedInApp.waitFor { missed()?.adapter?.itemCount == 1 && missed()!!.visibility == View.VISIBLE })
    }

    /** Rewards transactions: the help action opens the cashback help page. */
    @Test
    fun helpOpensTheCashbackHelpPage() {
        val app = SignedInApp.start()
        val screen = Robolectric.buildActivity(RewardsAllTransactionsActivity::class.java,
            RewardsAllTransactionsActivity.buildIntent(app, null, "cashback hub")).setup().get()
        while (shadowOf(screen).nextStartedActivity != null) Unit
        shadowOf(screen).clickMenuItem(ViewIds.menuAction)
        assertEquals(screen.getString(R.string.cashback_help_url), shadowOf(screen).nextStartedActivity.getStringExtra("extra:url"))
    }

    /** Cashback opt-in from a transaction: ticking the terms and confirming turns cashback on for the user on the server. */
    @Test
    fun optInTurnsCashbackOn() {
        val app = SignedInApp.start()
        SignedInApp.reward(1, "m-shop", 2.0, "pending")
        val transaction = runBlocking { GlobalContext.get().get<CashbackRepository2>().fetchTransactions().first().getOrThrow().single() }
        val controller = Robolectric.buildActivity(CashbackRewardOptinActivity::class.java,
            CashbackRewardOptinActivity.newIntent(app, "inhouse transaction", transaction)).setup()
        val screen = controller.get()
        screen.requireViewById<CheckBox>(ViewIds.checkBox).isChecked = true
        screen.requireViewById<View>(ViewIds.confirmButton).performClick()
        assertTrue("closed", SignedInApp.waitFor { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(SignedInApp.call("GET", "/v2/users/me/profile/properties/cashback")["user input / cashback ALO / optin"].asBoolean)
    }
}
