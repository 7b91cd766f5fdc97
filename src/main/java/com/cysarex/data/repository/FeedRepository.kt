/*
 * Loads the feed from a remote API into a local feed store, and keeps card statuses in step
 * between the two. loadFeedCards follows the remote paging cursor, collects every card, swaps the
 * matching local rows and emits the whole list. markNewFeedsSeen watches the local feeds, sends
 * NEW cards to the server as SEEN, and on success writes the same status back locally. The other
 * methods pass reads and writes straight to the local feed and card-up stores.
 */
package com.cysarex.data.repository

import com.cysarex.database.entities.FeedCardUpEntity
import com.cysarex.database.entities.FeedEntity
import com.cysarex.utils.Resource2
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.feed.FeedCardJson
import com.cyrotia.network.dto.feed.UpdateCardStatusJson
import repository.FeedRepository as RemoteFeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.repository.FeedCardUpRepository
import app.repository.FeedRepository as LocalFeedRepository
import app.mapper.FeedMapper
import app.feed2.FeedCard
import app.feed2.FeedUpdateCard

class FeedRepository(
    private val remoteSource: RemoteFeedRepository,
    private val localFeedSource: LocalFeedRepository,
    private val localCardUpLocalSource: FeedCardUpRepository,
    private val mapper: FeedMapper,
) {

    fun loadFeedCards(): Flow<Resource2<List<FeedCardJson>>> = flow {
        val cards = arrayListOf<FeedCardJson>()
        // Each page the first fetch emits starts its own loop, and that loop pulls the next pages
        // one at a time with first(), so one emission can bring in many pages.
        remoteSource.fetchFeed()
            .collect { newPageResult ->
                var pageResult = newPageResult
                // Keep following the "after" cursor until a page has none
                do {
                    // A failed result gives a null page, which adds no cards and has an empty
                    // cursor, so the loop stops there.
                    val page = pageResult.getOrNull()
                    cards.addAll(page?.allCard ?: emptyList())

                    val after = page?.after.orEmpty()
                    pageResult = when (after.isNotEmpty()) {
                        true -> remoteSource.fetchFeed(after).first()
                        false -> break
                    }
                } while (true)
            }

        val feedEntities = mapper.toFeedEntities(cards)
        // Rows with these ids are deleted before the insert, so a card fetched again replaces its
        // row; local rows missing from this fetch stay.
        localFeedSource.deleteFeeds(feedEntities.map { it.id })
        localFeedSource.insertFeeds(feedEntities.toTypedArray())
        deleteOldFeeds()
        // This emits once, after every page and the local write are done, and it emits success
        // even when a page failed.
        emit(value = Resource2.success(cards.toList()))
    }.flowOn(context = Dispatchers.IO)

    private suspend fun deleteOldFeeds() {
        // The cutoff is the current time minus four months, in epoch milliseconds.
        localCardUpLocalSource.deleteCardUp(BkDateTime.now().minusMonths(4).millis)
    }

    suspend fun insertCardUp(cardUp: FeedCardUpEntity) =
        localCardUpLocalSource.insertCardUps(arrayOf(cardUp))

    fun observeFeedCount(): Flow<Int> =
        localFeedSource.getFeedsByStatus().map { it.size }

    fun observeCardUps() = localCardUpLocalSource.getCardUps()

    suspend fun markCardUpAsSeen(key: String) = localCardUpLocalSource.markCardUpAsSeenByKey(key)

    fun markNewFeedsSeen(): Flow<List<FeedEntity>> {
        // The remote update is collected inside onEach, so each feed list goes downstream only
        // after its update call finishes.
        return localFeedSource.getFeeds().onEach { feeds ->
            feeds.asSequence()
                .filter { it.status == FeedCard.CardStatus.NEW.code }
                .map { FeedUpdateCard(id = it.id, status = it.status) }
                .toList()
                .sendCardStatusUpdates(status = FeedCard.CardStatus.SEEN.code)
                .collect()
        }
    }

    private fun List<FeedUpdateCard>.sendCardStatusUpdates(
        status: Int
    ): Flow<Result<Unit>> {
        // Invalid updates are dropped before sending, so only the ids that were sent get updated
        // locally.
        val updateJson = this.map {
            mapper.toFeedCardStatusUpdateJson(update = it, status = status)
        }.filter { it.isValid() }
        val flow = remoteSource.updateCardStatus(
            json = UpdateCardStatusJson(cardStatusUpdates = updateJson)
        )
        // Mirror a successful remote update in the local feed table
        return flow.map { result ->
            if (result.isSuccess) {
                localFeedSource.updateFeedStatus(
                    ids = updateJson.map { it.id },
                    status = status
                )
            }
            result
        }
    }
}
