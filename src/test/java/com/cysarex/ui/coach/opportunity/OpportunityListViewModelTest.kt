package com.cysarex.ui.coach.opportunity

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.Screen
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

    @Test
    fun tabShowsTheServersOpportunitiesAndATapOpensOne() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val main = SignedInApp.mainScreen(app)

        // The tab's pager holds a card per opportunity of the server, each shown with its title when paged to
        main.findViewById<View>(R.id.bottom_nav_opportunities)!!.performClick()
        val offers = SignedInApp.call("GET", "/v2/coach/opportunities")["resources"].asJsonArray.map { it.asJsonObject }
        assertTrue(offers.isNotEmpty())
        val pager = main.findViewById<RecyclerView>(R.id.rvOpportunity)!!
        val card = { title: String -> Screen.viewWithText(pager, title)?.takeIf { it.isShown && it.getGlobalVisibleRect(Rect()) } }
        assertTrue(Screen.settle { pager.adapter?.itemCount == offers.size })
        val titles = offers.map { it["title"].asString }.toSet()
        val seen = mutableSetOf<String>()
        for (i in offers.indices) {
            pager.scrollToPosition(i)
            assertTrue(Screen.settle { pager.findViewHolderForAdapterPosition(i)?.itemView?.getGlobalVisibleRect(Rect()) == true })
            seen += titles.filter { card(it) != null }
        }
        assertEquals(titles, seen)

        // A tap on a card in view opens its page
        val offer = offers.first { card(it["title"].asString) != null }
        Screen.clickableAround(card(offer["title"].asString)!!).performClick()
        val intent = SignedInApp.next(main)
        assertEquals(OpportunityQuestionActivity::class.java.name, intent.component!!.className)
        val page = SignedInApp.open(OpportunityQuestionActivity::class.java, intent)
        val web = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertTrue(Screen.settle { web.url?.startsWith(offer["cta"].asJsonObject["url"].asString) == true })
    }
}
