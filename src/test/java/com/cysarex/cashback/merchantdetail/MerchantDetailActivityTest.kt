/*
 * Opens the merchant detail through the app's own intent factory and drives its view model to star
 * and unstar the merchant, checking both the view model state and the user's server favourites. A
 * click on the how-to label then starts the how-to activity, which is built from that intent and
 * waited on until its step list fills.
 */
package com.cysarex.cashback.merchantdetail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.res.StringResources
import app.resources.ids.ViewIds
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.activity.CashbackIntents
import com.cysarex.cashback.activity.CashbackMerchantHowToSpecificActivity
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
class MerchantDetailActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Merchant detail: opened as the app opens it, it shows the merchant; the star adds it to the user's favourites on
     * the server and takes it off again; the how-to link opens the merchant's how-to steps.
     */
    @Test
    fun merchantIsStarredUnstarredAndItsHowToOpens() {
        val app = SignedInApp.start()
        val intent = GlobalContext.get().get<CashbackIntents>().createMerchantDetailIntent(app, "test", "m-travel")
        // `setup()` runs the activity through create, start and resume, so the screen is live
        // before the checks.
        val screen = Robolectric.buildActivity(MerchantDetailActivity::class.java, intent).setup().get()
        assertTrue("details", Screen.settle { Screen.shows(screen, "TripAway") })

        // With the activity as owner, the provider returns the screen's own view model, so these
        // updates are the ones the screen shows.
        val vm = ViewModelProvider(screen)[MerchantDetailViewModel::class.java]
        vm.updateFavorite(true)
        assertTrue("starred", Screen.settle { vm.merchantDetails.value?.isFavorite == true && "m-travel" in SignedInApp.records("favorites") })
        vm.updateFavorite(false)
        // The list must be empty afterwards because m-travel was the only favourite.
        assertTrue("unstarred", Screen.settle { vm.merchantDetails.value?.isFavorite == false && SignedInApp.records("favorites").isEmpty() })

        Screen.click(screen, screen.getString(StringResources.useEbonAction))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(CashbackMerchantHowToSpecificActivity::class.java.name, next.component!!.className)
        val howTo = Robolectric.buildActivity(CashbackMerchantHowToSpecificActivity::class.java, next).setup().get()
        val steps = howTo.findViewById<RecyclerView>(ViewIds.list)
        // The steps arrive after creation; a missing list or adapter counts as zero items until
        // then.
        assertTrue("steps", SignedInApp.waitFor { (steps?.adapter?.itemCount ?: 0) > 0 && steps!!.visibility == View.VISIBLE })
    }
}
