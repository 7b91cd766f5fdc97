/*
 * Starts the signed-in app with a connected bank and fetched accounts, and runs the feed and
 * rewards repository flows to their end. It then reads the cards of the server's coach feed as the
 * expected data. Next it opens the main activity, picks the feed item in the bottom navigation and
 * takes the view model of the resumed FeedFragment. That model must come to hold every server card
 * id with loading off. The newest card's movement must be drawn, titled from its debit flag and
 * formatted amount, beside the card's own title.
 */
package com.cysarex.ui.feed

import android.content.Intent
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.FeedRepository
import com.cysarex.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import feed.FeedData
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The feed tab: the coach's cards that the sync stored from the server are shown. */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun feedShowsTheCoachCardsFromTheServer() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // the sync's feed and rewards steps
        runBlocking {
            // toList() collects each flow until it completes, so both steps are done before the
            // server is read and the screen opened.
            GlobalContext.get().get<FeedRepository>().loadFeedCards().toList()
            GlobalContext.get().get<CashbackRepository2>().syncRewards().toList()
        }
        val cards = SignedInApp.call("GET", "/v2/coach/feed").getAsJsonArray("cards").map { it.asJsonObject }
        // An empty list would make the later containsAll pass with nothing shown.
        assertTrue(cards.isNotEmpty())

        // The feed tab, from the main screen's bottom navigation, holds every card
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.bottom_nav_feed
        // The fragment is looked up only once a resumed one exists, because single() below throws
        // on none or several.
        assertTrue(Screen.settle { main.supportFragmentManager.fragments.any { it is FeedFragment && it.isResumed } })
        val vm = main.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single().viewModel
        // containsAll lets the view model hold extra entries; only the server's cards are
        // required.
        assertTrue(waitFor { vm.feeds.value.map { it.id }.containsAll(cards.map { it["id"].asString }) })
        assertTrue(!vm.loading.value)

        // The newest movement's card is drawn, titled with its amount
        val newest = cards.first()
        val movement = vm.feeds.value.filterIsInstance<FeedData.TransactionListFeedData>().single { it.id == newest["id"].asString }
        // A debit picks the outflow string, a credit the inflow one, both filled with the single
        // transaction's formatted amount.
        val title = main.getString(
            if (newest["is_debit"].asBoolean) R.string.for_you_page_activity_notification_cash_outflow
            else R.string.for_you_page_activity_notification_cash_inflow,
            movement.transactionsList.single().formattedAmount
        )
        assertTrue(Screen.texts(main).toString(), Screen.scrollTo(main, title))
        assertTrue(Screen.shows(main, newest["title"].asString))
    }
}
