/*
 * Implements StockService with one GET to the updated-stocks endpoint that passes a fixed page
 * limit and the since instant as query parameters. An exception from the request or from decoding
 * is returned as a failed Result.
 */
package api

import com.cyrotia.network.dto.StockJson
import api.response.PaginatedResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.datetime.Instant

internal class StockUpdateClient(
    private val client: HttpClient
) : StockService {

    override suspend fun fetchUpdatedStocks(
        since: Instant
    ): Result<PaginatedResponseJson<StockJson>> =
        runCatching {
            val url = "/v3/stocks/updated"
            client.get(url) {
                // Each call asks for at most 500 items and reads only the one response page it
                // gets.
                parameter("limit", 500)
                // Sent as since.toString(), so Instant's string form is what the server receives.
                parameter("since", since)
            }.body<PaginatedResponseJson<StockJson>>()
        }

}
