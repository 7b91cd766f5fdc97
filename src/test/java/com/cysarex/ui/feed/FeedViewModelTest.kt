package com.cysarex.ui.feed

import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.FeedRepository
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
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // the sync's feed and rewards steps
        runBlocking {
            GlobalContext.get().get<FeedRepository>().loadFeedCards().toList()
            GlobalContext.get().get<CashbackRepository2>().syncRewards().toList()
        }
        val cards = SignedInApp.call("GET", "/v2/coach/feed").getAsJsonArray("cards").map { it.asJsonObject["id"].asString }
        assertTrue(cards.isNotEmpty())

        val vm = GlobalContext.get().get<FeedViewModel>()
        assertTrue(waitFor { vm.feeds.value.map { it.id }.containsAll(cards) })
        assertTrue(!vm.loading.value)
    }
}
