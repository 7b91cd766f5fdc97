/*
 * Declares a suspending fetch of stocks changed after a given instant, returned as a paginated
 * response inside a Result.
 */
package api

import com.cyrotia.network.dto.StockJson
import api.response.PaginatedResponseJson
import kotlinx.datetime.Instant

interface StockService {
    suspend fun fetchUpdatedStocks(
        since: Instant
    ): Result<PaginatedResponseJson<StockJson>>

}
