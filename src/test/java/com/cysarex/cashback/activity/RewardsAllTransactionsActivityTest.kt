package com.cysarex.cashback.activity

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cashback.home.RewardsTransactionsFragment
import app.cashback.model.RewardsTab
import app.res.StringResources
import app.resources.ids.ViewIds
import com.cysarex.SignedInApp
import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsAllTransactionsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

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
