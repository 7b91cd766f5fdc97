/*
 * Checks the cashback home view model against rewards and boosts written into the user's server
 * data before the view model is fetched. One test reads balances and the merchant list from
 * `observableState`. The other stores an expired boost, then moves its expiry into the future and
 * fetches the view model again, expecting a `BoostUsed` action only in the first case.
 */
package com.cysarex.cashback.viewmodel

import com.cysarex.SignedInApp
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashbackHomeViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Cashback home: the user's balance (pending and validated) and the merchant list come from the server. */
    @Test
    fun homeShowsRewardsAndMerchants() {
        SignedInApp.start()
        // A pending reward of 4.0 and a validated one of 12.5, so each balance can be told apart
        // in the checks below.
        SignedInApp.reward(1, "m-shop", 4.0, "pending")
        SignedInApp.reward(2, "m-grocer", 12.5, "validated")
        val vm = GlobalContext.get().get<CashbackHomeViewModel>()
        // Both parts are waited for, since rewards and merchants may fill the state at different
        // times.
        assertTrue("rewards", SignedInApp.waitFor { vm.observableState.value.rewards != null && vm.observableState.value.merchants.isNotEmpty() })
        val state = vm.observableState.value
        assertEquals(12.5, state.rewards!!.validated.value, 0.001)
        assertEquals(4.0, state.rewards!!.pending.value, 0.001)
        assertEquals(true, state.rewards!!.canReclaim)
        // All four merchants, in alphabetical order.
        assertEquals(listOf("FreshMart", "FuelUp", "ShopCity", "TripAway"), state.merchants.map { it.name })
    }

    /** The boost tile: a used-up (expired) boost opens the "boost already used" dialog for its merchant; a running one does not. */
    @Test
    fun usedBoostShowsDialog() {
        SignedInApp.start()
        val boost = JsonObject().apply {
            addProperty("merchant_id", "m-shop"); addProperty("status", "active"); addProperty("cashback_type", "percent")
            // The status stays "active", so only the expiration, one day in the past, marks the
            // boost as used.
            addProperty("expiration", Instant.now().minus(Duration.ofDays(1)).toString())
        }
        // Stored before the view model is fetched, so its first load sees the boost.
        SignedInApp.user.col("boosts")["m-shop"] = boost
        val used = GlobalContext.get().get<CashbackHomeViewModel>()
        assertTrue("used", SignedInApp.waitFor { used.observableState.value.rewards != null })
        assertEquals("m-shop", (used.observableState.value.action as CashbackHomeViewModel.CashbackAction.BoostUsed).merchantId)
        boost.addProperty("expiration", Instant.now().plus(Duration.ofDays(1)).toString())
        // Fetched again after the change and awaited, so the checked state reflects the boost that
        // now expires a day ahead.
        val running = GlobalContext.get().get<CashbackHomeViewModel>()
        assertTrue("running", SignedInApp.waitFor { running.observableState.value.rewards != null })
        assertNull(running.observableState.value.action)
    }
}
