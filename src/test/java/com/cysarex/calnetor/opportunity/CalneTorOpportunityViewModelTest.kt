/*
 * Robolectric tests of the bank-fee comparison view model, resolved from Koin after a bank has
 * been connected. The first test fetches the fee summary straight from the stub server, refreshes
 * the repository's copy, and expects the view model to report the same yearly total. The second
 * test sets the progression counter in encrypted preferences. It then checks how remind-later and
 * dismiss move that counter and toggle whether the options are shown.
 */
package com.cysarex.calnetor.opportunity

import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.data.repository.OptimizationsBankRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The bank-fee comparison: the year's fees from the server, and the steps of the fee-reduction progression. */
@RunWith(RobolectricTestRunner::class)
class CalneTorOpportunityViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * The bank is connected before the view model is resolved, so both tests run with a bank on
     * the account; the only parameter is null.
     */
    private fun viewModel(): CalneTorOpportunityViewModel {
        SignedInApp.start()
        SignedInApp.connectBank()
        return GlobalContext.get().get { parametersOf(null) }
    }

    @Test
    fun bankFeesOfTheYearComeFromTheServer() {
        val vm = viewModel()
        // The expected total is read directly from the server's endpoint, independently of the
        // app's own parsing.
        val expected = SignedInApp.call("GET", "/v2/optimizations/banks/charges")
            .getAsJsonObject("global_charges").getAsJsonObject("current_year")["total"].asDouble
        // the sync's step that stores the server's fee summary
        val synced = runBlocking { GlobalContext.get().get<OptimizationsBankRepository>().refreshCharges().first() }
        // The message shows the failed result when the refresh does not succeed.
        assertTrue("$synced", synced.isSuccess)
        vm.loadOptimizationResult()
        assertTrue(waitFor { vm.optimizationResult.value != null })
        // The totals are doubles, so they are compared within 0.001.
        assertEquals(expected, vm.optimizationResult.value!!.globalCharges.currentYear.total, 0.001)
    }

    @Test
    fun progressionStepsShowUntilDismissed() {
        val vm = viewModel()
        val prefs = GlobalContext.get().get<EncryptedPreferences>()
        vm.refreshState()
        assertFalse(vm.shouldShowOptions.value) // not started

        // Starting from 2, remind-later raises the counter to 3, shows the options and leaves all
        // three answers checked.
        prefs.putInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 2)
        vm.onRemindLater()
        assertEquals(3, prefs.getInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 0))
        assertTrue(vm.shouldShowOptions.value)
        assertEquals(listOf(true, true, true), vm.answers.value.map { it.isChecked })

        vm.onDismissOptimization()
        assertFalse(vm.shouldShowOptions.value)
        vm.onRemindLater() // a dismissed progression stays dismissed
        // Even after dismissal, remind-later still raises the counter from 3 to 4.
        assertEquals(4, prefs.getInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 0))
        assertFalse(vm.shouldShowOptions.value)
    }
}
