/*
 * Wraps three API calls in cold flows that run each call on collection and emit its result. A call
 * that fails with HTTP 429 is retried once after waiting for the time in the Retry-After header.
 * Other errors, or a second failure, are reported to ErrorReporter and emitted as Result.failure,
 * so collectors never see the exception thrown.
 */
package repository

import api.BankCountryApi
import api.response.PaginatedResponse
import app.util.ErrorReporter
import com.cyrotia.network.dto.bank.BankCountryJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import retrofit2.HttpException

class CountryRepository(
    private val service: BankCountryApi
) {

    fun loadAllCountries(): Flow<Result<PaginatedResponse<BankCountryJson>>> {
        return flow {
            emit(service.getBankCountries())
        }.retry(1) { cause ->
            if (cause is HttpException && cause.code() == 429) {
                // A header of "3" parses to 3 and becomes 3000 ms; a missing or non-numeric value,
                // such as a date, gives null and falls back to 1000 ms.
                val delayValue = cause.response()
                    ?.headers()
                    ?.get("Retry-After")
                    ?.toLongOrNull()

                val delayTime = delayValue?.times(1000) ?: (1000L)

                delay(delayTime)
                // Returning true spends the single retry allowed by retry(1), and the flow is
                // re-collected after the delay.
                true
            } else {
                // Non-429 errors skip the retry and go straight to catch.
                false
            }
        }.catch { cause ->
            ErrorReporter.onError(cause)
            // Emitting from catch keeps the flow completing normally with a failure value.
            emit(Result.failure(cause))
        }
    }

    fun loadCountry(url: String): Flow<Result<PaginatedResponse<BankCountryJson>>> {
        return flow {
            // The url is passed through unchanged, with the same retry and error handling as
            // loadAllCountries.
            emit(service.searchBankCountries(url))
        }.retry(1) { cause ->
            if (cause is HttpException && cause.code() == 429) {
                val delayMillis = cause.response()
                    ?.headers()
                    ?.get("Retry-After")
                    ?.toLongOrNull()
                    ?.times(1000)      // convierte segundos → ms
                    ?: 1000L          // fallback: 1 segundo
                delay(delayMillis)
                true
            } else {
                false
            }
        }.catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }
    }


    fun removeCountry(name: String): Flow<Result<Unit>> {
        return flow {
            // Success is whatever Result selectBankCountry returns, emitted as is.
            emit(service.selectBankCountry(name))
        }.retry(1) { cause ->
            if (cause is HttpException && cause.code() == 429) {
                val delayMillis = cause.response()
                    ?.headers()
                    ?.get("Retry-After")
                    ?.toLongOrNull()
                    ?.times(1000)      // convierte segundos → ms
                    ?: 1000L          // fallback: 1 segundo
                delay(delayMillis)
                true
            } else {
                false
            }
        }.catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }
    }


}
