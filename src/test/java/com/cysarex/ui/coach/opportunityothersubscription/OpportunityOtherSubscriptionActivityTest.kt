/*
 * Checks the other-subscriptions screen against the test server's bills of category OTHER, and
 * checks that its up arrow closes it. The first test collects syncBillings to its end inside
 * runBlocking, so the sync's bills step has finished before the screen opens; it then compares
 * each row's price and the toolbar's monthly total with the server's amounts. The second opens the
 * screen without a bank and only presses up.
 */
package com.cysarex.ui.coach.opportunityothersubscription

import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import app.opportunity.OpportunityRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The opportunity store's other subscriptions: the synced bills of no optimisable kind, with their monthly total. */
@RunWith(RobolectricTestRunner::class)
class OpportunityOtherSubscriptionActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun otherBillsAreListedWithTheirTotal() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // the sync's bills step
        runBlocking { GlobalContext.get().get<OpportunityRepository>().syncBillings().toList() }
        // Only OTHER bills are expected on this screen; the isNotEmpty check keeps the row-count
        // wait from passing on zero rows.
        val others = SignedInApp.call("GET", "/v3/optimizations/bills").getAsJsonArray("resources")
            .map { it.asJsonObject }.filter { it["category"].asString == "OTHER" }
        assertTrue(others.isNotEmpty())

        val activity = Robolectric.buildActivity(
            OpportunityOtherSubscriptionActivity::class.java, OpportunityOtherSubscriptionActivity.createIntent(app)
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvOtherSubscription)!!
        // childCount counts the rows laid out, so this holds only once every bill has a row on
        // screen.
        assertTrue(waitFor { list.childCount == others.size })
        // Each bill's row and the total, with two decimals
        val amounts = others.map { it["expense"].asJsonObject["amount"].asDouble }
        val prices = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPrice)!!.text.toString() }
        // Both sides are sorted because row order is not checked; amounts 9.99 and 5.5 give rows
        // €9.99 and €5.50 and a subtitle of €15.49 / month.
        assertEquals(amounts.map { "€%.2f".format(it) }.sorted(), prices.sorted())
        assertEquals("€%.2f / month".format(amounts.sum()), activity.binding.mtbOpportunity.subtitle.toString())
    }

    @Test
    fun upArrowClosesTheScreen() {
        val app = SignedInApp.start()
        val activity = Robolectric.buildActivity(
            OpportunityOtherSubscriptionActivity::class.java, OpportunityOtherSubscriptionActivity.createIntent(app)
        ).setup().get()
        val toolbar = activity.binding.mtbOpportunity
        // The first ImageButton child of the toolbar is taken as the up arrow.
        val up = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
        up.performClick()
        assertTrue(activity.isFinishing)
    }
}
