package com.cysarex.cashback.merchantdetail

import androidx.lifecycle.ViewModelProvider
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.activity.CashbackFavoritesActivity
import com.cysarex.cashback.activity.CashbackIntents
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MerchantDetailFavouriteTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** With a bank connected and synced, the merchant detail opens; the merchant starred there is listed in the favourites. */
    @Test
    fun favouriteAddedFromTheDetailIsListed() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fullSync()
        val intent = GlobalContext.get().get<CashbackIntents>().createMerchantDetailIntent(app, "test", "m-travel")
        val detail = SignedInApp.open(MerchantDetailActivity::class.java, intent)
        assertTrue("details", Screen.settle { Screen.shows(detail, "TripAway") })
        // The heart icon carries no text: its click hands the new state to the screen's view model, as here.
        ViewModelProvider(detail)[MerchantDetailViewModel::class.java].updateFavorite(true)
        assertTrue("starred", Screen.settle { "m-travel" in SignedInApp.records("favorites") })

        val favourites = SignedInApp.open(CashbackFavoritesActivity::class.java, CashbackFavoritesActivity.createIntent(app))
        assertTrue("listed", Screen.settle { Screen.shows(favourites, "TripAway") })
    }
}
