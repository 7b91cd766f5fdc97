package com.cysarex.cashback.home

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.activity.CashbackMerchantListActivity
import com.cysarex.cashback.activity.CashbackNavigator
import com.cysarex.cashback.merchantdetail.MerchantDetailActivity
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.main.MainActivity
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
        val shown = Screen.settle { Screen.viewWithText(root, "travel") != null }
        assertTrue("categories: " + main.supportFragmentManager.fragments + " " + Screen.texts(main), shown)

        // A category is tapped on its card (its name is written under it); the card's clicks are debounced by a second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        (Screen.viewWithText(root, "travel")!!.parent as View).findViewById<View>(com.cysarex.R.id.cv_category)!!.performClick()
        val list = shadowOf(main).nextStartedActivity
        assertEquals(CashbackMerchantListActivity::class.java.name, list.component!!.className)
        assertEquals("travel", list.getStringExtra("extra:id"))

        // The merchants are listed below the fold: the tab's list is scrolled down to the merchant
        val tab = generateSequence(listOf(main.supportFragmentManager.findFragmentByTag("CashbackHomeFragment")!!.requireView())) { level -> level.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().first()
        var merchant: View? = null
        repeat(30) { if (merchant == null && !Screen.settle(500) { Screen.viewWithText(root, "TripAway")?.also { merchant = it } != null }) tab.scrollBy(0, 300) }
        Screen.clickableAround(merchant!!).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(MerchantDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("m-travel", detail.getStringExtra("extra:id"))
    }
}
