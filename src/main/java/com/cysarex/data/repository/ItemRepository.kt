package com.cysarex.data.repository

import com.cysarex.utils.Resource2
import com.cysarex.data.repository.AddItemJson
import com.cysarex.data.repository.EditItemJson
import com.cysarex.data.repository.ItemDataJson
import com.cysarex.data.repository.ItemJson
import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.data.repository.UnlockProItemJson
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import app.data.result.ResultSource
import retry.RetryHelper
import app.util.urlEncode

class ItemRepository(
    private val remoteDataSource: repository.ItemRepository,
    private val composer: ResultSource
) {

    companion object

    fun hideItems(ids: List<Long>): Observable<Resource2<Void>> {
        // Sized up front because exactly one completable is added per id; an empty list merges
        // nothing.
        val list: MutableList<CompletableSource> = ArrayList(ids.size)
        ids.forEach {
            // a failed removal completes instead of failing the whole batch
            list.add(remoteDataSource.removeItem(it)
                .onErrorResumeNext { Completable.complete() })
        }

        // The removals are merged into one completable, so the batch finishes only after every
        // removal has completed.
        val completable = Completable.concat(list)
        return composer.fromRequest(completable)
    }

    fun fetchItemData(itemId: Long): Observable<Resource2<ItemDataJson>> =
        remoteDataSource.getItemData(itemId)
            .let(composer::fromSource)

    /**
     * Credentials must parse as a JSON object; unlike editItem, a non-object or malformed string
     * throws here instead of producing an error stream.
     */
    fun addItem(categoryId: Long, credentials: String): Observable<Resource2<ItemJson>> =
        JsonParser().parse(credentials)
            .asJsonObject
            .let { d -> AddItemJson(categoryId, d) }
            .let(remoteDataSource::addItem)
            .let(composer::fromSource)

    /**
     * Credentials that are valid JSON but not an object yield an error stream with a warning
     * message instead of a request.
     */
    fun editItem(itemId: Long, credentials: String): Observable<Resource2<Void>> =
        JsonParser().parse(credentials)
            .takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.let {
                EditItemJson(it)
            }
            ?.let {
                remoteDataSource.editItem(itemId, it)
            }
            ?.let(composer::fromRequest) ?: run {
            var message =
                "WARNING : " + ItemRepository::class.java.canonicalName + "::edit Malformed JsonObject"
            Throwable(message)
                .let { Observable.error<Resource2<Void>>(it) }
        }

    fun unlockPro(itemId: Long, json: UnlockProItemJson): Observable<Resource2<Void>> =
        itemId.let { remoteDataSource.unlockPro(it, json) }
            .let(composer::fromRequest)

    fun setItemEnabled(id: Long, isEnabled: Boolean): Flow<Result<Unit>> =
        remoteDataSource.updateItemSettings(id, isEnabled)

    /**
     * Calls sortItems with the ids, not a delete call.
     */
    fun deleteItems(itemIds: List<Long>): Flow<Result<Unit>> = itemIds
        .let(remoteDataSource::sortItems)

    fun deleteItem(itemId: Long): Flow<Result<Unit>> = itemId
        .let(remoteDataSource::deleteItem)

    fun archiveItem(itemId: Long): Flow<Result<Unit>> = itemId
        .let(remoteDataSource::archiveItem)

    /**
     * Each id is polled independently until its status says to stop, and the streams are merged,
     * so emissions from different items interleave.
     */
    fun pollItemsStatus(ids: List<Long>): Observable<Resource2<ItemStatusJson>> =
        ids
            .map {
                RetryHelper.pollUntil(
                    it.let(::statusStream),
                    stoppingCondition = { emission: ItemStatusJson -> emission.shouldStopPolling() }
                )
            }
            .let { Observable.merge(it) }

    fun pollItemStatus(id: Long): Observable<Resource2<ItemStatusJson>> =
        RetryHelper.pollUntil(statusStream(id)) { emission: ItemStatusJson -> emission.shouldStopPolling() }

    private fun statusStream(id: Long): Observable<Resource2<ItemStatusJson>> =
        remoteDataSource.getItemStatus(id)
            .let(composer::fromSource)

    fun syncItem(id: Long): Flow<Result<Unit>> = remoteDataSource.unlockItem(id)

    fun hideItem(id: Long): Observable<Resource2<Void>> = remoteDataSource.removeItem(id)
        .let(composer::fromRequest)

    fun resetItem(id: Long): Observable<Resource2<Void>> = remoteDataSource.lockItem(id)
        .let(composer::fromRequest)

    fun changeItemPassword(
        itemId: Long,
        oldPassword: String,
        newPassword: String,
    ): Observable<Resource2<Void>> =
        remoteDataSource.changePassword(itemId, oldPassword, newPassword)
            .let(composer::fromRequest)

    /**
     * Reuses the OTP verification call with a fixed code in place of a user-entered one.
     */
    fun reportAppNotFound(itemId: Long): Observable<Resource2<Void>> =
        remoteDataSource.verifyItemOtp(
            itemId,
            "BANK_APP_NOT_FOUND"
        ).let(composer::fromRequest)

    fun verifyItemOtp(itemId: Long, otpCode: String): Observable<Resource2<Void>> =
        remoteDataSource.verifyItemOtp(itemId, otpCode)
            .let(composer::fromRequest)


    /**
     * The URL is encoded before being sent through the OTP verification call.
     */
    fun submitItemUrl(itemId: Long, url: String): Observable<Resource2<Void>> =
        url.let(String::urlEncode)
            .let { remoteDataSource.verifyItemOtp(itemId, it) }
            .let(composer::fromRequest)


}
