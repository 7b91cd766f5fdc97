/*
 * Robolectric tests of the cashback favourites screen. One test seeds a favourite on the server,
 * waits until the screen shows it, and passes that merchant to the view model's addFavorite. It
 * then expects the screen state to become Empty and the server to hold no favourites. The other
 * test stops the server and expects the Error state rather than endless loading.
 */
package com.cysarex.cashback.activity

import androidx.lifecycle.ViewModelProvider
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.viewmodel.CashbackFavoritesViewModel
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashbackFavoritesActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Favourites screen: it shows the starred merchant; its star takes it off the user's favourites on the server. */
    @Test
    fun starOnFavouritesScreenRemovesTheMerchant() {
        val app = SignedInApp.start()
        // The favourite is seeded under the id m-travel before the screen opens, so the first load
        // returns it and shows it as TripAway.
        SignedInApp.user.col("favorites")["m-travel"] = JsonObject()
        val screen = Robolectric.buildActivity(CashbackFavoritesActivity::class.java, CashbackFavoritesActivity.createIntent(app)).setup().get()
        assertTrue("listed", Screen.settle { Screen.shows(screen, "TripAway") })
        val vm = ViewModelProvider(screen)[CashbackFavoritesViewModel::class.java]
        // This cast and single() throw unless the state is Success with exactly one merchant,
        // which the settle above has made likely.
        vm.addFavorite((vm.state.value as CashbackFavoritesViewModel.State.Success).merchants.single())
        assertTrue("removed", Screen.settle { vm.state.value == CashbackFavoritesViewModel.State.Empty && SignedInApp.records("favorites").isEmpty() })
    }

    /** With the server out of reach, the favourites screen shows its error instead of loading for ever. */
    @Test
    fun unreachableServerShowsTheError() {
        val app = SignedInApp.start()
        // With the server stopped before the screen opens, its very first load fails.
        SignedInApp.stopServer()
        val screen = Robolectric.buildActivity(CashbackFavoritesActivity::class.java, CashbackFavoritesActivity.createIntent(app)).setup().get()
        val vm = ViewModelProvider(screen)[CashbackFavoritesViewModel::class.java]
        assertTrue(Screen.settle { vm.state.value == CashbackFavoritesViewModel.State.Error })
    }
}
