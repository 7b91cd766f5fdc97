/*
 * Fetches and submits bank entries over HTTP on the injected client. Each method builds a request
 * with HttpRequestBuilder, runs it through an HttpStatement and reads the body as the declared
 * type. runCatching turns any thrown error into a failed Result.
 */
package api

import io.ktor.util.reflect.typeInfo

import io.ktor.http.HttpMethod
import io.ktor.client.statement.HttpStatement
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import api.response.PaginatedResponse
import com.cyrotia.network.dto.bank.BankCountryJson

/**
 * Implements BankCountryApi over the given HttpClient; every call returns failures as a Result
 * instead of throwing.
 */
class BankCountryApi2(
    private val client: HttpClient
) : BankCountryApi {
    override suspend fun getBankCountries(): Result<PaginatedResponse<BankCountryJson>> {
        return runCatching {
            val request = HttpRequestBuilder().apply {
                url("/v3/banks")
                // Asks the server for up to 500 entries in one response.
                parameter("limit", 500)
                method = HttpMethod.Get
            }
            // bodyNullable decodes the body using the given type info. Casting its result to the
            // non-null type makes a null body throw, which runCatching then returns as a failure.
            HttpStatement(request, client).execute().call.bodyNullable(typeInfo<PaginatedResponse<BankCountryJson>>()) as PaginatedResponse<BankCountryJson>
        }
    }

    // The given path is requested as is, e.g. a further page of the bank list.
    override suspend fun searchBankCountries(account: String): Result<PaginatedResponse<BankCountryJson>> {
        return runCatching {
            val request = HttpRequestBuilder().apply {
                url(account)
                // The same limit of 500 is added on top of any query the given path already
                // carries.
                parameter("limit", 500)
                method = HttpMethod.Get
            }
            HttpStatement(request, client).execute().call.bodyNullable(typeInfo<PaginatedResponse<BankCountryJson>>()) as PaginatedResponse<BankCountryJson>
        }
    }

    override suspend fun selectBankCountry(bankCountryId: String): Result<Unit> {
        return runCatching {
            val request = HttpRequestBuilder().apply {
                url("/v3/banks/suggest")
                parameter("name", bankCountryId)
                // Sends a POST with the id as the name query parameter. Reading the body as Unit
                // means no response content is kept.
                method = HttpMethod.Post
            }
            HttpStatement(request, client).execute().call.bodyNullable(typeInfo<Unit>()) as Unit
        }
    }
}
