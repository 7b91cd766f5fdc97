package com.cysarex.ui.coach.opportunityothersubscription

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
        val others = SignedInApp.call("GET", "/v3/optimizations/bills").getAsJsonArray("resources")
            .map { it.asJsonObject }.filter { it["category"].asString == "OTHER" }
        assertTrue(others.isNotEmpty())

        val activity = Robolectric.buildActivity(
            OpportunityOtherSubscriptionActivity::class.java, OpportunityOtherSubscriptionActivity.createIntent(app)
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvOtherSubscription)!!
        assertTrue(waitFor { list.adapter?.itemCount == others.size })
        assertEquals(
            activity.getString(R.string.opportunity_my_bills_euro_month, others.sumOf { it["expense"].asJsonObject["amount"].asDouble }),
            activity.binding.mtbOpportunity.subtitle.toString()
        )
    }
}
