/*
 * Wraps the remote rate endpoints: status posts pass through unchanged, and the show-rate query is
 * reduced to its boolean flag.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.json.ShowRateJson
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.RateRepository

class ShowRateRepository(
    private val remoteDataSource: RateRepository
) {

    fun postShowRateStatus(status: String, value: Int? = null): Flow<Result<Unit>> {
        return remoteDataSource.setRateStatus(status, value)
    }

    fun getShowRate(): Flow<Result<Boolean>> {
        // Success keeps only the JSON's value; a failure carries the same exception through.
        return remoteDataSource.getRate().map { result: Result<ShowRateJson> ->
            result.fold(
                onSuccess = { Result.success(it.value) },
                onFailure = { Result.failure(it) }
            )
        }
    }
}
