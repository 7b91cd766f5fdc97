/*
 * Declares the suspend calls for fetching, editing and reordering accounts, each returning a
 * Result; fetches come back in a paginated wrapper.
 */
package api

import api.response.PaginatedResponse
import com.cyrotia.network.dto.account.AccountJson
import com.cyrotia.network.dto.account.EditAccountJson
import com.cysarex.data.remote.apiv2.services.SortAccountsJson

interface AccountApi {
    suspend fun getAccounts(): kotlin.Result<PaginatedResponse<AccountJson>>

    /**
     * A single account is fetched by a string id and still comes back in the paginated wrapper,
     * while editAccount takes a numeric id.
     */
    suspend fun getAccount(id: String): kotlin.Result<PaginatedResponse<AccountJson>>

    suspend fun editAccount(
        id: Long,
        json: EditAccountJson,
    ): kotlin.Result<AccountJson>

    suspend fun sortAccounts(
        json: SortAccountsJson,
    ): kotlin.Result<Unit>
}
