/*
 * Turns transfer API calls into Resource2 results. The one-shot methods block the calling thread
 * with runBlocking and convert the API's Result. The observe methods build a cold flow that
 * retries once, turns a thrown error into a failed Result, maps entities through the mapper and
 * passes the Observable to the composer. List results follow further page URLs through paginate,
 * using helper flows with the same retry and catch steps.
 */
package com.cysarex.data.repository

import api.TransferApi
import com.cysarex.data.entity.TransferAccountDetailed
import com.cysarex.data.entity.TransferData
import com.cysarex.data.entity.TransferDataList
import com.cysarex.utils.Resource2
import com.cysarex.utils.toResult
import com.cyrotia.network.dto.json.TransferCreateJson
import app.data.result.ResultSource
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx3.asObservable
import app.mapper.TransferMapper
import api.response.paginate
import com.cyrotia.network.dto.transfer.TransferOtpJson

class TransferRepository(
    private val service: TransferApi,
    private val mapper: TransferMapper,
    private val composer: ResultSource
) {
    /**
     * Blocks the caller until the request returns; the mapper runs only on a successful Result,
     * and a failure passes straight to toResult.
     */
    fun createTransfer(data: TransferCreateJson): Resource2<TransferData> = runBlocking {
        service.createTransfer(data).map {
            mapper.toTransfer(it)
        }.toResult()
    }

    fun createTransferAccount(uuid: String, json: String): Resource2<TransferAccountDetailed> = runBlocking {
        service.findAccount(uuid, json).map {
            mapper.toTransferAccount(it)
        }.toResult()
    }

    // A failed request is retried once after a 3 second pause
    fun observeTransferStatus(id: Long): Observable<Resource2<List<TransferAccountDetailed>>> =
        flow { emit(service.getAccountById(id)) }
            .retry(1) { delay(3000); true }
            .catch { emit(Result.failure(it)) }
            .paginate { buildTransferFlow(it) }
            .map { it.getOrThrow().resources.map(mapper::toTransferAccount) }
            .asObservable()
            .let { composer.fromObservable(it) }

    /**
     * paginate calls this for each further page URL, so every page gets its own single retry, and
     * catch emits the failure instead of throwing it.
     */
    private fun buildTransferFlow(url: String) = flow { emit(service.getAccountByAlias(url)) }
        .retry(1) { delay(3000); true }
        .catch { emit(Result.failure(it)) }

    /**
     * A failed page reaches getOrThrow in map, so its exception ends the flow and reaches the
     * Observable as an error before composer.fromObservable sees it.
     */
    fun observeAccounts(): Observable<Resource2<List<TransferAccountDetailed>>> =
        flow { emit(service.getAccounts()) }
            .retry(1) { delay(3000); true }
            .catch { emit(Result.failure(it)) }
            .paginate { buildAccountsFlow(it) }
            .map { it.getOrThrow().resources.map(mapper::toTransferAccount) }
            .asObservable()
            .let { composer.fromObservable(it) }

    private fun buildAccountsFlow(it: String) =
        flow { emit(service.getAccountByNumber(it)) }
            .retry(1) { delay(3000); true }
            .catch { emit(Result.failure(it)) }

    /**
     * The composer wraps the already mapped Resource2 in a second layer, so the final unwrap
     * flattens the two layers back into one.
     */
    fun observeTransfer(uuid: String): Observable<Resource2<TransferData>> =
        flow { emit(service.getTransfer(uuid)) }
            .retry(1) { delay(3000); true }
            .catch { emit(Result.failure(it)) }
            .map { result -> result.map { mapper.toTransfer(it) }.toResult() }
            .asObservable()
            .let { composer.fromObservable(it) }
            .map { it.unwrap() }

    /**
     * The flow emits exactly one value, either the response or the caught failure, so first always
     * has an element to take.
     */
    fun fetchDocument(url: String): Resource2<TransferDataList> = runBlocking {
        flow { emit(service.listTransfers(url)) }
            .retry(1) { delay(3000); true }
            .catch { emit(Result.failure(it)) }
            .map { result -> result.map { mapper.toTransferList(it) }.toResult() }
            .first()
    }

    fun confirmTransfer(transferUuid: String, json: String): Resource2<Unit> = runBlocking {
        service.cancelTransfer(transferUuid, json).toResult()
    }

    fun refreshAll(): Resource2<Unit> = runBlocking { service.confirmTransfers().toResult() }

    /**
     * The OTP string is wrapped in TransferOtpJson, and a failure that remains after the single
     * retry becomes a failed Result that toResult converts.
     */
    fun verifyTransfer(uuid: String, otp: String): Observable<Resource2<Unit>> = flow {
        emit(service.verifyTransferOtp(uuid, TransferOtpJson(otp)))
    }.retry(1) { delay(3000); true }
        .catch { emit(Result.failure(it)) }
        .map { it.toResult() }
        .asObservable()
        .let { composer.fromObservable(it) }
        .map { it.unwrap() }

    /** The composer's wrapper around a result that is itself a Resource2: the inner one once done. */
    private fun <T> Resource2<Resource2<T>>.unwrap(): Resource2<T> = when {
        // A successful outer layer that carries no inner value becomes empty rather than success.
        isSuccess -> data ?: Resource2.empty()
        isError -> Resource2.error(error)
        isLoading -> Resource2.loading()
        else -> Resource2.initial()
    }
}
