/*
 * Exposes each remote call of the service as a cold Flow that emits the service's Result once per
 * collection. Every method uses the same pipeline: call the service inside flow, pass through the
 * imported retry operator, then catch whatever still escapes, report it and emit it as a failed
 * Result, so collectors get failures as values rather than exceptions.
 */
package repository

import api.NorsaRaApi
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.goal.BreakdownOptionsJson
import com.cyrotia.network.dto.json.goal.CustomNorsaRaJson
import com.cyrotia.network.dto.json.goal.InvestmentRecommendationJson
import com.cyrotia.network.dto.json.goal.LastMonthSavingsJson
import com.cyrotia.network.dto.json.goal.NorsaRaJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import api.response.retryWithDelay as retryOnce

/**
 * Holds no state besides the service, so each collection of a returned flow sends a new request.
 */
class NorsaRaRepository(
    private val service: NorsaRaApi
) {
    fun getBreakdownOptions(): Flow<Result<BreakdownOptionsJson>> = flow {
        val breakdownOptions = service.getBreakdownOptions()
        emit(breakdownOptions)
    }.retryOnce()
        .catch { cause ->
            ErrorReporter.onError(cause)
            // catch only sees upstream exceptions left after the retry operator; an exception
            // thrown inside a collector is not turned into a failure here.
            emit(Result.failure(cause))
        }

    fun getInvestmentRecommendation(lastMonthSavingsJson: LastMonthSavingsJson): Flow<Result<InvestmentRecommendationJson>> = flow {
        val recommendation = service.getInvestmentRecommendation(lastMonthSavingsJson)
        emit(recommendation)
    }.retryOnce()
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }

    fun getNorsaRa(): Flow<Result<NorsaRaJson>> = flow {
        val norsaRa = service.getNorsaRa()
        emit(norsaRa)
    }.retryOnce()
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }

    fun createNorsaRa(norsaRaJson: CustomNorsaRaJson): Flow<Result<NorsaRaJson>> = flow {
        // The custom payload goes in, but the flow yields a NorsaRaJson, the type the service
        // returns.
        val result = service.createCustomNorsaRa(norsaRaJson)
        emit(result)
    }.retryOnce()
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }

    fun updateNorsaRa(norsaRaJson: NorsaRaJson): Flow<Result<NorsaRaJson>> = flow {
        val result = service.updateNorsaRa(norsaRaJson)
        emit(result)
    }.retryOnce()
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }
}
