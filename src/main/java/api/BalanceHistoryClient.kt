/*
 * Fetches balance history over HTTP with the injected Ktor client. Each call issues a GET capped
 * at 500 items and decodes the body into the declared response type. Any thrown exception comes
 * back as a failed Result.
 */
package api

import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.BalanceHistoryJson
import com.cyrotia.network.dto.json.DailyBalanceHistoryJson
import api.response.PaginatedResponseJson
import api.response.ResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

class BalanceHistoryClient(private val httpClient: HttpClient) : BalanceHistoryApi {
    override suspend fun getBalanceHistory(time: BkDateTime?): Result<ResponseJson<BalanceHistoryJson>> = runCatching {
        httpClient.get {
            url("/v2/balancehistories")
            // A null time adds no since parameter; otherwise the value's toString() is sent.
            parameter("since", time)
            parameter("limit", 500)
        }.body()
    }

    override suspend fun getDailyBalanceHistory(url: String): Result<PaginatedResponseJson<DailyBalanceHistoryJson>> = runCatching {
        httpClient.get {
            // Uses the caller's URL in place of a fixed path, and still adds limit=500.
            url(url)
            parameter("limit", 500)
        }.body()
    }

    override suspend fun getDailyBalanceHistoryByDate(time: BkDateTime?): Result<PaginatedResponseJson<DailyBalanceHistoryJson>> = runCatching {
        httpClient.get {
            url("/v3/balancehistories")
            parameter("since", time)
            parameter("limit", 500)
        }.body()
    }
}
