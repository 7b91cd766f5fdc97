/*
 * Runs the same setup and feed and rewards flows, takes the FeedViewModel from Koin, and saves the
 * first entry that has a feedType. It then builds and sets up a SaveFeedActivity and waits until
 * its SaveFeedViewModel's feedState lists exactly that card's id.
 */
package com.cysarex.ui.feed.save

import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.FeedRepository
import com.cysarex.ui.feed.FeedViewModel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The saved feed (from the feed tab): a card the user saved on the feed is listed there, and only the saved ones. */
@RunWith(RobolectricTestRunner::class)
class SaveFeedActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun savedFeedListsTheCardsSavedOnTheFeed() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // the sync's feed and rewards steps
        runBlocking {
            GlobalContext.get().get<FeedRepository>().loadFeedCards().toList()
            GlobalContext.get().get<CashbackRepository2>().syncRewards().toList()
        }
        val feed = GlobalContext.get().get<FeedViewModel>()
        // At least two typed cards are needed, so that a one-element list at the end shows an
        // unsaved card was left out.
        assertTrue(waitFor { feed.feeds.value.count { it.feedType != null } >= 2 })
        val card = feed.feeds.value.first { it.feedType != null }
        feed.setFeedSaved(card, true)

        val activity = Robolectric.buildActivity(SaveFeedActivity::class.java, SaveFeedActivity.newIntent(app)).setup().get()
        val saved = activity.getViewModel<SaveFeedViewModel>()
        // The message prints the listed ids against the saved one when the wait fails.
        assertTrue("${saved.feedState.value.map { it.id }} / ${card.id}",
            waitFor { saved.feedState.value.map { it.id } == listOf(card.id) })
    }
}
