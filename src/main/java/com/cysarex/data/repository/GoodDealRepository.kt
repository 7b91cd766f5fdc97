/*
 * Turns locally stored deal entities into GoodDeal models and fills the local store from the
 * remote source. observeGoodDeals runs each list the local flow emits through buildGoodDeal, so
 * the countdown values are worked out when the list is emitted, not when it was stored.
 * fetchGoodDeals writes each successful remote result to the local store as it passes through,
 * which can in turn make the local flow emit again.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.GoodDeal
import com.cysarex.data.entity.GoodDealCounter
import com.cysarex.database.entities.GoodDealEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.GoodDealJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.repository.GoodDealRepository as LocalGoodDealRepository
import app.mapper.GoodDealMapper
import repository.GoodDealRepository as RemoteGoodDealRepository

class GoodDealRepository(
        private val remoteDataSource: RemoteGoodDealRepository,
        private val localDataSource: LocalGoodDealRepository,
        private val goodDealMapper: GoodDealMapper) {

    // A countdown is attached only to FOMO deals expiring within 15 days
    private fun buildGoodDeal(entity: GoodDealEntity): GoodDeal {
        val dueDate = BkDateTime(entity.expiredAt)
        val days = dueDate.toLocalDate().daysBetween()
        return if (!entity.displayFomo || days > 15)
            goodDealMapper.toGoodDeal(entity) else {
            // remDate is the remaining time in seconds. For example, 90061 seconds gives hours =
            // 25 and minutes = 1, so hours counts total hours and is not the hours within a day.
            val remDate = (dueDate.millis.minus(BkDateTime.Companion.now().millis)).div(1000)
            val hours = remDate / 3600
            val minutes = remDate % 3600 / 60
            goodDealMapper.toGoodDeal(entity, counter = GoodDealCounter(
                    displayCounter = true,
                    days = days,
                    hours = hours,
                    minutes = minutes))
        }
    }

    fun observeGoodDeals(): Flow<List<GoodDeal>> {
        return localDataSource.getGoodDeals().map { goodDeals -> goodDeals.map { buildGoodDeal(it) } }
    }

    fun fetchGoodDeals(): Flow<Result<List<GoodDealJson>>> {
        return remoteDataSource.fetchGoodDeals().onEach {
            // A failed Result goes downstream unchanged and leaves the local store as it is.
            if (it.isSuccess)
                localDataSource.insertGoodDeals(it.getOrThrow().map { goodDeal -> goodDealMapper.toGoodDealEntity(goodDeal) })
        }
    }
}
