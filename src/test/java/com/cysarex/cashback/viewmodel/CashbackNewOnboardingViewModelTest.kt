/*
 * Checks onboarding: all four merchants load and start selected. Toggling one deselects it, and
 * `updateFavorites` saves the rest. The saved favourites are then read back from the user's server
 * records.
 */
package com.cysarex.cashback.viewmodel

import com.cysarex.SignedInApp
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashbackNewOnboardingViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Cashback onboarding: every merchant starts selected; the user drops one and the rest become favourites on the server. */
    @Test
    fun onboardingSavesSelectedMerchantsAsFavourites() {
        SignedInApp.start()
        val vm = GlobalContext.get().get<CashbackNewOnboardingViewModel>()
        assertTrue("merchants", SignedInApp.waitFor { vm.merchants.value.size == 4 })
        assertTrue(vm.merchants.value.all { vm.isSelected(it) })
        // A merchant starts selected, so toggling it once takes it out of the selection.
        vm.toggleMerchant(vm.merchants.value.first { it.name == "FuelUp" })
        // FuelUp is looked up again by name, so the check reads the current list.
        assertTrue("toggle", SignedInApp.waitFor { !vm.isSelected(vm.merchants.value.first { it.name == "FuelUp" }) })
        // The flow's first emission is the outcome of saving.
        assertTrue(runBlocking { vm.updateFavorites().first() }.isSuccess)
        // Three of the four merchants remain, and FuelUp's id is not among them.
        assertEquals(setOf("m-grocer", "m-shop", "m-travel"), SignedInApp.user.col("favorites").keys)
    }
}
