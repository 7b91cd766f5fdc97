/*
 * Shows only the saved items of the home feed and sends card actions back to the feed use case.
 * Creation starts one coroutine that collects the use case's feed flow, maps each emission through
 * the item builder, keeps the saved items and publishes them in feedState. savingState is true
 * only until the first emission is handled. Hide, complete and remove each launch a write and skip
 * items with no feedType.
 */
package com.cysarex.ui.feed.save

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed2.FeedCardState
import app.feed2.FeedCardUp
import dashboard.HomeFeedUseCase
import feed.FeedData
import feed.FeedItemBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SaveFeedViewModel(
    private val feedUseCase: HomeFeedUseCase,
    private val feedViewModelMapper : FeedItemBuilder,
) : ViewModel() {

    val savingState = MutableStateFlow(false)
    /**
     * Each emission replaces the list with a freshly mapped one: the feed's items the user saved.
     */
    var feedState: MutableStateFlow<List<FeedData>> = MutableStateFlow(emptyList())
        private set

    init {
      observeFeeds()
    }

    private fun observeFeeds() {
        viewModelScope.launch {
            savingState.emit(true)
            // Collecting keeps this coroutine running until viewModelScope is cancelled, so later
            // feed changes keep refreshing the list.
            feedUseCase.feedState().collect{
                feedState.emit(feedViewModelMapper.getFeedItems(it).filter { item -> item.isSaved })
                savingState.emit(false)
            }
        }
    }

    fun hideFeed(feedData: FeedData){
        feedData.feedType?.let {feedType ->
            viewModelScope.launch {
                feedUseCase.saveFeedCardUp(
                    FeedCardUp(
                        feedData.id,
                        feedType,
                        FeedCardState.HIDDEN
                    )
                )
            }
        }
    }

    fun completeFeed(feedData: FeedData) {
        viewModelScope.launch {
            feedData.feedType?.let { feedType ->
                feedUseCase.saveFeedCardUp(
                    FeedCardUp(
                        feedData.id,
                        feedType,
                        FeedCardState.DONE
                    )
                )
            }
        }
    }

    fun removeFeed(feedData: FeedData) {
        // Only the id is sent, yet items without a feedType are still skipped, as in the other
        // actions.
        if (feedData.feedType != null) {
            viewModelScope.launch {
                feedUseCase.dismissFeedCard(feedData.id)
            }
        }
    }

}
