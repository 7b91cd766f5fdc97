/*
 * Exposes locally stored stocks as models and refreshes the local store from the remote source.
 * observeStocks maps each entity list the local flow emits for the given id. syncStocks asks the
 * remote source for stocks from the epoch instant (0 ms) and inserts the successful page's
 * resources as entities.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.Stock
import com.cyrotia.network.dto.StockJson
import kotlinx.datetime.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.repository.StockRepository as LocalStockRepository
import app.mapper.StockMapper
import api.response.PaginatedResponse as BkPageable
import repository.StockRepository as RemoteStockRepository

class StockRepository internal constructor(private val remoteSource: RemoteStockRepository,
                      private val localSource: LocalStockRepository,
                      private val stockMapper: StockMapper) {
    fun observeStocks(id: Long) : Flow<List<Stock>> = localSource.getStockFlow(id)
            .map { it.map { stockEntity -> stockMapper.toStockModel(stockEntity) } }

    // Stores the fetched stocks locally; a failed fetch is passed on unchanged
    fun syncStocks() = remoteSource.fetchStocks(Instant.fromEpochMilliseconds(0L)).map { result: Result<BkPageable<StockJson>> ->
                        result.map { pageable ->
                            val stocks = pageable.resources.map { stockMapper.toStockEntity(it) }
                            // The successful Result's value becomes whatever insertStocks returns,
                            // not the fetched list. The entities are passed as varargs through the
                            // spread operator.
                            localSource.insertStocks(*stocks.toTypedArray())
                        }
                    }
}
