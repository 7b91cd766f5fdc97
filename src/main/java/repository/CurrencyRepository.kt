/*
 * Wraps the currency API call in a cold flow that emits a single Result, so that thrown errors
 * reach collectors as failures rather than as exceptions.
 */
package repository

import api.CurrencyApi
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.CurrencyJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class CurrencyRepository(private val currencyService: CurrencyApi) {

  /**
   * A failed Result that is returned rather than thrown passes through map unchanged and is not
   * retried.
   */
  fun loadCurrencies(): Flow<Result<List<CurrencyJson>>> =
      flow { emit(currencyService.getCurrencies().map { it.resources }) }
          .retry(retries = 1, predicate = RetryAfterDelay())
          .catch {
            ErrorReporter.onError(it)
            // Reached only after the one permitted retry is declined or also throws.
            emit(Result.failure(it))
          }
}
