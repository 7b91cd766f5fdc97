/*
 * Loads credit eligibility from two endpoints, each as a cold flow that emits one Result. Each
 * flow re-runs the call once when RetryAfterDelay allows it, then reports any remaining exception
 * and emits it as a failed Result.
 */
package repository

import api.CreditEligibilityApi
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.credit.EligibilityCreditJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class EligibilityCreditRepository(private val service: CreditEligibilityApi) {

  fun loadEligibility(): Flow<Result<EligibilityCreditJson>> =
      flow { emit(service.getCreditEligibility()) }
          .retry(retries = 1, predicate = RetryAfterDelay())
          .catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
          }

  /**
   * Uses the same pipeline as loadEligibility, and only the service call differs.
   */
  fun loadEligibilityFallback(): Flow<Result<EligibilityCreditJson>> =
      flow { emit(service.getCreditEligibilityRetry()) }
          .retry(retries = 1, predicate = RetryAfterDelay())
          .catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
          }
}
