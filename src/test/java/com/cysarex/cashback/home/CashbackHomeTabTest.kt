package com.cysarex.cashback.home

import android.app.Activity
import android.content.Intent
import android.view.View
import app.res.StringResources
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.activity.CashbackMerchantListActivity
import com.cysarex.cashback.activity.CashbackNavigator
import com.cysarex.cashback.merchantbasket.MerchantBasketActivity
import com.cysarex.cashback.merchantdetail.MerchantDetailActivity
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CashbackHomeTabTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Purchases tab: a tap on a category opens its merchant list, a tap on a merchant opens its detail. */
    @Test
    fun categoryAndMerchantTapsOpenTheirScreens() {
        val app = SignedInApp.start()
        val main = SignedInApp.open(MainActivity::class.java, GlobalContext.get().get<CashbackNavigator>().createIntent(app, TrackingInfo("test")))
        val root = main.window.decorView
        // The categories sit below the rewards card and the carousel: the tab's list is scrolled down to them
        val shown = Screen.scrollListTo(main, "travel") != null
        assertTrue("categories: " + main.supportFragmentManager.fragments + " " + Screen.texts(main), shown)

        // A category is tapped on its card (its name is written under it); the card's clicks are debounced by a second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        (Screen.viewWithText(root, "travel")!!.parent as View).findViewById<View>(com.cysarex.R.id.cv_category)!!.performClick()
        val list = shadowOf(main).nextStartedActivity
        assertEquals(CashbackMerchantListActivity::class.java.name, list.component!!.className)
        assertEquals("travel", list.getStringExtra("extra:id"))

        Screen.clickableAround(Screen.scrollListTo(main, "TripAway")!!).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(MerchantDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("m-travel", detail.getStringExtra("extra:id"))
    }

    /**
     * Purchases tab, reached through the bottom navigation: a carousel campaign's tap opens its link; the e-bon
     * merchant's detail leads through its e-bon button to its basket, which shows its vouchers.
     */
    @Test
    fun campaignLinkOpensAndEbonMerchantLeadsToItsBasket() {
        val app = SignedInApp.start()
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.bottom_nav_purchases
        val root = main.window.decorView
        assertTrue("campaigns", Screen.settle { Screen.viewWithText(root, "FreshMart") != null })
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        Screen.clickableAround(Screen.viewWithText(root, "FreshMart")!!).performClick()
        assertEquals("https://offers.invalid/cashback/1", started(main).single { it.action == Intent.ACTION_VIEW }.dataString)

        Screen.clickableAround(Screen.scrollListTo(main, "ShopCity")!!).performClick()
        val detailIntent = started(main).single { it.component?.className == MerchantDetailActivity::class.java.name }
        val detail = SignedInApp.open(MerchantDetailActivity::class.java, detailIntent)
        val ebon = detail.getString(StringResources.e_bon_cta)
        assertTrue("e-bon button", Screen.settle { Screen.shows(detail, ebon) })
        Screen.click(detail, ebon)
        assertTrue("basket", Screen.settle { shadowOf(detail).peekNextStartedActivity() != null })
        val basketIntent = shadowOf(detail).nextStartedActivity
        assertEquals(MerchantBasketActivity::class.java.name, basketIntent.component!!.className)
        val basket = SignedInApp.open(MerchantBasketActivity::class.java, basketIntent)
        val vouchers = listOf("20", "50", "100").map { basket.getString(StringResources.amountFormat, it) }
        assertTrue("vouchers", Screen.settle { Screen.texts(basket).containsAll(vouchers) })
    }

    /** The activities started so far (the app's one queue). */
    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
}
