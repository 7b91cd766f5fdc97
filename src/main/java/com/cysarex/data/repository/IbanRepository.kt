/*
 * Wraps the remote IBAN source in cold Kotlin flows, so no request is sent until a caller collects
 * the flow or subscribes to the observable. Every method except ibans() follows the same path:
 * send the request, retry once after a three-second pause, report any error that remains, and emit
 * it as a failed Result. The results are then shaped for each caller: lists are mapped through the
 * mapper, add, delete and update become RxJava Observables of Resource via mapToResults, and
 * updateIbanWithResult keeps the Result flow.
 */
package com.cysarex.data.repository

import api.response.Response
import com.cysarex.data.entity.AddIbanParams
import com.cysarex.data.entity.Iban
import com.cysarex.utils.Resource
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.json.iban.IbanJson
import app.convert.convertResponse
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import app.mapper.IbanMapper
import kotlinx.coroutines.rx3.asObservable
import repository.IbanRepository as IbanRemoteSource
import app.util.ErrorReporter

class IbanRepository(
    private val remoteSource: IbanRemoteSource,
    private val mapper: IbanMapper,
) {
    fun getIbans(): Flow<Result<List<Iban>>> {
        return flow {
            emit(remoteSource.getIbans())
        }.retry(1) {
            delay(3_000) // Wait for 3 seconds before retrying
            true // Retry the request
        }.catch { cause ->
            ErrorReporter.onError(cause)
            // Reached only after the retry has also failed; the error is emitted as a value, so
            // collectors get a failed Result instead of an exception.
            emit(Result.failure(cause))
        }.convertResponse {
            it.mapIbans()
        }
    }

    fun addIban(params: AddIbanParams): Observable<Resource<Unit>> {
        return flow {
            emit(remoteSource.addIban(mapper.toAddIbanJson(params)))
        }
            .retry(1) {
                delay(3_000) // Wait for 3 seconds before retrying
                true // Retry the request
            }.catch { cause ->
                ErrorReporter.onError(cause)
                emit(Result.failure(cause))
            }.mapToResults().asObservable()
    }

    fun deleteIban(iban: Iban): Observable<Resource<Unit>> {
        return flow {
            emit(remoteSource.deleteIban(iban.id))
        }
            .retry(1) {
                delay(3_000) // Wait for 3 seconds before retrying
                true // Retry the request
            }.catch { cause ->
                ErrorReporter.onError(cause)
                emit(Result.failure(cause))
            }.mapToResults().asObservable()
    }

    fun updateIban(iban: Iban): Observable<Resource<Unit>> {
        return flow {
            emit(remoteSource.updateIban(iban.id, mapper.toUpdateIbanJson(iban)))
        }
            .retry(1) {
                delay(3_000) // Wait for 3 seconds before retrying
                true // Retry the request
            }.catch { cause ->
                ErrorReporter.onError(cause)
                emit(Result.failure(cause))
            }.mapToResults().asObservable()
    }

    /**
     * Same request as updateIban, but it skips mapToResults and the Rx conversion.
     */
    fun updateIbanWithResult(iban: Iban): Flow<Result<Unit>> {
        return flow {
            emit(remoteSource.updateIban(iban.id, mapper.toUpdateIbanJson(iban)))
        }
            .retry(1) {
                delay(3_000) // Wait for 3 seconds before retrying
                true // Retry the request
            }.catch { cause ->
                ErrorReporter.onError(cause)
                emit(Result.failure(cause))
            }
    }

    /**
     * Has no retry or catch, so a failing listIbans call surfaces as an exception to the
     * collector.
     */
    fun ibans(): Flow<List<Iban>> = flow {
        val remoteIbans = remoteSource.listIbans().map { entry ->
            mapper.toIban(entry)
        }

        emit(remoteIbans)
    }

    /**
     * Maps each entry in resources in order; an empty resources list gives an empty list.
     */
    private fun Response<IbanJson>.mapIbans(): List<Iban> {
        return resources.map { iban ->
            mapper.toIban(iban)
        }
    }
}
