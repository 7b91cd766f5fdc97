package com.cysarex.cashback.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.merchantdetail.MerchantDetailActivity
import com.cysarex.cashback.viewmodel.CashbackMerchantListViewModel
import com.cysarex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CashbackMerchantListActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Purchases tab, "See all categories", a category: its merchants are listed on screen, under the opt-in banner
     * that a user with a bank who has not opted in gets first; a merchant's tap opens its detail.
     */
    @Test
    fun categoryListsItsMerchantsAndOneOpensItsDetail() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<View>(R.id.bottom_nav_purchases)!!.performClick()
        val seeAll = { Screen.viewWithText(main.window.decorView, main.getString(R.string.seeAllCategories)) }
        // The header sits below the rewards card and the carousel: the tab's list is scrolled down to it
        assertTrue("categories header", Screen.scrollListTo(main, main.getString(R.string.seeAllCategories)) != null)
        // The taps are debounced by a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (seeAll()!!.parent as View).findViewById<View>(R.id.btnAction)!!.performClick()
        val categories = SignedInApp.open(CashbackCategoryListActivity::class.java, shadowOf(main).nextStartedActivity)
        val travel = { Screen.viewWithText(categories.window.decorView, "travel") }
        assertTrue("categories", Screen.settle { travel() != null })
        (travel()!!.parent as View).findViewById<View>(R.id.cv_category)!!.performClick()
        val list = SignedInApp.open(CashbackMerchantListActivity::class.java, shadowOf(categories).nextStartedActivity)

        val merchant = { Screen.viewWithText(list.window.decorView, "TripAway")?.takeIf { it.getGlobalVisibleRect(Rect()) } }
        assertTrue("merchant on screen", Screen.settle { merchant() != null })
        assertEquals("opt-in banner and merchant", 2, list.findViewById<RecyclerView>(R.id.epoxyList)!!.adapter!!.itemCount)
        // Its star makes it a favourite, on the server and in the list that the screen shows
        generateSequence(merchant() as View) { it.parent as? View }.firstNotNullOf { it.findViewById<CompoundButton>(R.id.btnFavorite) }.performClick()
        val vm = ViewModelProvider(list)[CashbackMerchantListViewModel::class.java]
        assertTrue("starred", Screen.settle {
            "m-travel" in SignedInApp.records("favorites") &&
                vm.resultLiveData.value?.data?.merchants?.single { it.id == "m-travel" }?.isFavorite == true
        })
        Screen.clickableAround(merchant()!!).performClick()
        val detail = shadowOf(list).nextStartedActivity
        assertEquals(MerchantDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("m-travel", detail.getStringExtra("extra:id"))
    }

    /** With the server out of reach, a category's list shows its error and retry instead of an empty list. */
    @Test
    fun unreachableServerShowsTheError() {
        val app = SignedInApp.start()
        SignedInApp.stopServer()
        val list = SignedInApp.open(CashbackMerchantListActivity::class.java, CashbackMerchantListActivity.createIntent(app, categoryId = "travel"))
        val vm = ViewModelProvider(list)[CashbackMerchantListViewModel::class.java]
        assertTrue(Screen.settle { vm.resultLiveData.value?.isError == true })
    }
}
