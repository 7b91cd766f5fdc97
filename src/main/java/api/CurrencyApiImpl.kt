/*
 * Implements the currency fetch over a Ktor HttpClient. It builds a GET request, runs it through
 * HttpStatement and deserializes the body, and runCatching turns any exception from these steps
 * into a failed Result.
 */
package api

import com.cyrotia.network.dto.CurrencyJson
import api.response.ResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class CurrencyApiImpl(
    private val client: HttpClient
) : CurrencyApi {
    override suspend fun getCurrencies(): Result<ResponseJson<CurrencyJson>> = runCatching {
        val request = HttpRequestBuilder().apply {
            url("/v2/currencies")
            // Sends limit=500 as a query parameter, and this call requests no further pages.
            parameter("limit", 500)
            method = HttpMethod.Get
        }
        HttpStatement(request, client).execute().body<ResponseJson<CurrencyJson>>()
    }
}
