package api

import com.cyrotia.network.dto.StockJson
import com.cyrotia.network.utils.PaginatedResponseJson
import time.DateTime

internal interface StockService {
    /**
     * Fetches a paginated set of stocks updated since the given time.
     */
    suspend fun fetchUpdatedStocks(
        since: DateTime
    ): Result<PaginatedResponseJson<StockJson>>

}
