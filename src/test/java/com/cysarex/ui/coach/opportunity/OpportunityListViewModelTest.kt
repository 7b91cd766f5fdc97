package com.cysarex.ui.coach.opportunity

import androidx.activity.ComponentActivity
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The opportunity store tab: the user's bills that can be optimised, as the server finds them, are listed. */
@RunWith(RobolectricTestRunner::class)
class OpportunityListViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun storeListsTheBillsFromTheServer() {
        SignedInApp.start()
        SignedInApp.connectBank()
        val bills = SignedInApp.call("GET", "/v3/optimizations/bills").getAsJsonArray("resources")
            .map { it.asJsonObject["invoice_id"].asString }.toSet()
        assertTrue(bills.isNotEmpty())

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navigator = GlobalContext.get().get<OpportunityCtaNavigator> { parametersOf(activity) }
        val vm = GlobalContext.get().get<OpportunityListViewModel> { parametersOf(null, navigator) }
        vm.refresh()
        assertTrue(waitFor { vm.opportunitiesLive.value != null })
        assertEquals(bills, vm.opportunitiesLive.value!!.flatMap { it.billings }.map { it.invoiceId }.toSet())
    }
}
