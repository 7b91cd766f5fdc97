package com.cysarex.ui.coach.opportunity

import androidx.activity.ComponentActivity
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import app.opportunity.OpportunityRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A bill of the opportunity store opens on its details screen, with the payments the server links to it. */
@RunWith(RobolectricTestRunner::class)
class OpportunityBillingDetailsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun billDetailsShowTheBillsPayments() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // the sync's bills step
        runBlocking { GlobalContext.get().get<OpportunityRepository>().syncBillings().toList() }

        // the store's list, as OpportunityStoreFragment gets it
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navigator = GlobalContext.get().get<OpportunityCtaNavigator> { parametersOf(host) }
        val list = GlobalContext.get().get<OpportunityListViewModel> { parametersOf(null, navigator) }
        list.refresh()
        assertTrue(waitFor { list.opportunitiesLive.value != null })
        val bill = list.opportunitiesLive.value!!.flatMap { it.billings }.first()
        val payments = SignedInApp.call("GET", "/v3/optimizations/bills/${bill.invoiceId}/transactions")
            .getAsJsonArray("resources").map { it.asJsonObject["transaction_id"].asLong }.toSet()
        assertTrue(payments.isNotEmpty())

        val details = Robolectric.buildActivity(
            OpportunityBillingDetailsActivity::class.java, OpportunityBillingDetailsActivity.createIntent(app, bill)
        ).setup().get()
        val vm = details.getViewModel<OpportunityDetailsViewModel>()
        assertTrue(Screen.settle { vm.sections.value.map { it.id }.toSet() == payments })
        assertEquals(bill.invoiceId, vm.opportunityBilling.value?.invoiceId)
    }
}
