package api

import api.auth.ApiAuth
import api.call.CallExecutor
import api.client.ApiClient
import api.reflect.TypeFactory
import api.request.HttpRequest
import api.request.RequestQuery
import api.request.RequestUrl
import api.response.PaginatedResponse
import com.cyrotia.network.dto.bank.BankCountryJson

/**
 * Implements BankCountryApi over the given ApiClient; every call returns failures as a Result
 * instead of throwing.
 */
class BankCountryApi2(
    private val client: ApiClient
) : BankCountryApi {
    override suspend fun getBankCountries(): Result<PaginatedResponse<BankCountryJson>> {
        return runCatching {
            val request = HttpRequest().apply {
                RequestUrl[this] = "/v3/banks"
                // Asks for at most 500 banks per page; further pages go through
                // searchBankCountries.
                RequestQuery.set(this, "limit", 500)
                auth = ApiAuth.Read
            }
            // The body is parsed as a paginated list of BankCountryJson; a parse error ends up in
            // the failed Result.
            CallExecutor(request, client).execute().converter()
                .convert(TypeFactory.create<PaginatedResponse<BankCountryJson>>())
        }
    }

    // The given path is requested as is, e.g. a further page of the bank list.
    override suspend fun searchBankCountries(account: String): Result<PaginatedResponse<BankCountryJson>> {
        return runCatching {
            val request = HttpRequest().apply {
                // The path already holds the request target, so no base path is prefixed here.
                RequestUrl[this] = account
                RequestQuery.set(this, "limit", 500)
                auth = ApiAuth.Read
            }
            CallExecutor(request, client).execute().converter()
                .convert(TypeFactory.create<PaginatedResponse<BankCountryJson>>())
        }
    }

    override suspend fun selectBankCountry(bankCountryId: String): Result<Unit> {
        return runCatching {
            val request = HttpRequest().apply {
                RequestUrl[this] = "/v3/banks/suggest"
                // The id is sent as the "name" query value, not as a path segment.
                RequestQuery.set(this, "name", bankCountryId)
                // Suggesting a bank changes server state, so write access is used instead of read.
                auth = ApiAuth.Write
            }
            CallExecutor(request, client).execute().converter()
                .convert(TypeFactory.create<Unit>())
        }
    }
}
