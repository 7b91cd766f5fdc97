/*
 * Wraps four AccountApi calls as cold flows that each emit one Result: the service's own value on
 * success, or a failure built from the thrown exception. Nothing runs until the flow is collected,
 * and each new collection calls the service again.
 */
package repository

import api.AccountApi
import api.response.PaginatedResponse
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.account.AccountJson
import com.cyrotia.network.dto.account.EditAccountJson
import com.cysarex.data.remote.apiv2.services.SortAccountsJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

// Each call is retried once; a remaining failure is reported and emitted as a failed Result.
class AccountRepository(private val service: AccountApi) {

    fun editAccount(accountId: Long, request: EditAccountJson): Flow<Result<AccountJson>> {
        // A Result.failure that the service returns, rather than throws, is not an exception, so
        // it skips retry and catch and passes through unchanged.
        return flow<Result<AccountJson>> { emit(service.editAccount(accountId, request)) }.retry(1L, RetryAfterDelay()).catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }
    }

    fun fetchAccounts(): Flow<Result<PaginatedResponse<AccountJson>>> {
        return flow<Result<PaginatedResponse<AccountJson>>> {
            emit(service.getAccounts())
        }.retry(1L, RetryAfterDelay()).catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }
    }

    fun fetchAccountByUrl(url: String): Flow<Result<PaginatedResponse<AccountJson>>> {
        return flow<Result<PaginatedResponse<AccountJson>>> {
            emit(service.getAccount(url))
        }.retry(1L, RetryAfterDelay()).catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }
    }

    fun sortAccounts(sortAccountsJson: SortAccountsJson): Flow<Result<Unit>> {
        return flow<Result<Unit>> {
            // The Result holds Unit, so a success carries no data beyond the call completing.
            emit(service.sortAccounts(sortAccountsJson))
        }.retry(1L, RetryAfterDelay()).catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }
    }
}
