/*
 * Turns the cashback service's remote responses into app models through the mapper, and keeps a
 * local store in step for rewards and owned vouchers. Most methods return cold flows of Result
 * that do nothing until collected. They map only successful responses and pass failures through
 * unchanged. Rewards go from remote to local through syncRewards and are read back by
 * observeRewards. Owned vouchers merge local rows with each remote answer in syncOwnedVouchers,
 * which also saves a sync mark in encrypted preferences for the next call. Favorite, boost,
 * archive and basket calls write to the server, and a successful archive also deletes the local
 * voucher row.
 */
package com.cysarex.data.repository

import android.content.Context
import androidx.paging.PagingData
import androidx.paging.map
import com.cysarex.data.cashback.CashbackCampagn
import com.cysarex.data.cashback.CashbackCart
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackMerchantUrl
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import com.cysarex.data.cashback.local.CashbackOrderVoucherForm
import com.cysarex.data.cashback.CashbackOrderedBasket
import com.cysarex.data.cashback.local.CashbackOwnedVoucher
import com.cysarex.data.cashback.local.CashbackUpdateBasket
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.cashback.RewardsTransactionsType
import com.cysarex.data.entity.SeenState
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.cashback.BoostedMerchantJson
import com.cyrotia.network.dto.cashback.CashbackOwnedMerchantJson
import com.cyrotia.network.dto.cashback.CashbackVoucherArchivedJson
import com.cyrotia.network.model.cashback.UpdateFavoritesJson
import com.cyrotia.network.dto.json.transaction.CashbackType
import app.convert.convertListResponse
import app.convert.convertObjectResponse
import app.convert.convertResponse
import app.billing.CurrencySettings
import kotlinx.datetime.Instant
import app.fixtures.RewardsFixture
import app.util.BuildFlavor
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import app.repository.CashbackRepository as CashbackLocalSource
import cashback.mapper.CashbackMapper
import repository.CashbackRepository as CashbackRemoteSource
import api.response.Response

class CashbackRepository2(
    private val context: Context,
    private val localSource: CashbackLocalSource,
    private val remoteSource: CashbackRemoteSource,
    private val cashbackMapper: CashbackMapper,
    private val preferences: EncryptedPreferences,
    private val currencyHelper: CurrencySettings
) {

    fun fetchMerchants(): Flow<Result<List<CashbackMerchant>>> {
        return remoteSource.getCashbackMerchants()
            .convertListResponse { cashbackMapper.mapMerchant(it) }
    }

    /**
     * Maps every reward entry, then keeps the one whose currency equals the default currency code
     * when each result arrives. With entries for EUR and USD and a default of USD, the flow yields
     * the USD rewards. With a default of GBP it yields a success holding null, not a failure.
     */
    fun fetchRewards(): Flow<Result<Rewards?>> {
        return remoteSource.getRewards()
            .convertListResponse { cashbackMapper.mapRewards(it) }
            .map { result ->
                result.map { rewardsList ->
                    rewardsList.find {
                        it.currency == currencyHelper.getDefaultCurrencyCode() }
                }
            }
    }

    suspend fun fetchDefaultRewards(): Result<Rewards?> {
        // Unlike fetchRewards, this is a single suspend call. It searches the raw resources before
        // mapping, so only the matching entry reaches the mapper, and no match gives a success
        // holding null.
        return remoteSource.fetchRewards().map { response ->
            response.resources.find { it.currency == currencyHelper.getDefaultCurrencyCode() }?.let {
                cashbackMapper.mapRewards(it)
            }
        }
    }

    fun fetchMerchantVouchers(id: String): Flow<Result<CashbackMerchantVouchers>> {
        return remoteSource.getMerchantVouchers(id)
            .convertResponse { cashbackMapper.mapMerchantVouchers(it) }
    }

    fun fetchMerchantsByCategories(vararg categoriesId: String): Flow<Result<List<CashbackMerchant>>> {
        // The category ids are spread back into the remote vararg call unchanged, so passing none
        // forwards an empty argument list.
        return remoteSource.getMerchantsByCategories(*categoriesId)
            .convertListResponse { cashbackMapper.mapMerchant(it) }
            .map { result -> result.map { it.sortedWith(MerchantSelectionComparator) } }
    }

    fun fetchMerchantUrl(merchantId: String): Flow<Result<CashbackMerchantUrl>> {
        return remoteSource.getMerchantUrl(merchantId)
            .convertObjectResponse { cashbackMapper.mapMerchantUrl(it) }
    }

    fun fetchTransactions(
        vendor: String? = null,
        results: List<RewardsTransactionsType>? = null
    ): Flow<Result<List<RewardsTransaction>>> {
        val fetchResults: List<String> = results?.map { it.name.lowercase(Locale.ROOT) }.orEmpty()
        return remoteSource.fetchRewardsTransactions(vendor, fetchResults)
            .convertResponse { response ->
                response.resources.map { cashbackMapper.mapRewardsTransaction(it) }
            }
    }

    fun observeTransactions(
        vendor: String?,
        results: List<RewardsTransactionsType>?,
    ): Flow<PagingData<RewardsTransaction>> {
        val fetchResults: List<String> = results?.map { it.name.lowercase(Locale.ROOT) }.orEmpty()
        // Only the items inside each page are mapped here; loading further pages stays with the
        // remote source's PagingData.
        return remoteSource.getRewardsTransactions(vendor, fetchResults).map { pagingData ->
            pagingData.map { cashbackMapper.mapRewardsTransaction(it) }
        }
    }

    // Keeps requesting transactions while the last response reports a next page.
    fun streamTransactions(
        vendor: String? = null,
        results: List<RewardsTransactionsType>? = null
    ) = flow<Result<List<RewardsTransaction>>> {
        // Each pass sends the same vendor and result filters. A pass goes on only when its mapped
        // response reports a next page: a failed result never reaches the mapping lambda, so it
        // ends the loop.
        var continueFetch = true
        while(continueFetch) {
            continueFetch = false
            val nextResults = results?.map { it.name.lowercase(Locale.ROOT) }.orEmpty()
            remoteSource.fetchRewardsTransactions(vendor, nextResults)
                .convertResponse { response ->
                    continueFetch = response.hasNextPage()
                    response.resources.map { cashbackMapper.mapRewardsTransaction(it) }
                }
                .collect { result ->
                    emit(result)
                }
        }
    }

    fun fetchSelectedMerchants(): Flow<Result<List<CashbackMerchant>>> {
        return remoteSource.getAllMerchants()
            .convertListResponse { cashbackMapper.mapMerchant(it) }
    }

    fun fetchMerchantDetails(
        id: String,
        location: String?
    ): Flow<Result<CashbackMerchantDetails>> {
        // The location is forwarded as given, null included.
        return remoteSource.getMerchantDetails(id, location)
            .convertObjectResponse { cashbackMapper.mapMerchantDetails(it) }
    }

    fun orderVoucher(
        id: String,
        email: String,
    ): Flow<Result<CashbackOrderVoucherForm>> {
        return remoteSource.getVoucherOrderForm(id, email)
            .convertResponse { cashbackMapper.mapOrderVoucherForm(it) }
    }

    fun updateFavorite(
        id: String,
        isFavorite: Boolean
    ): Flow<Result<Unit>> {
        // Only one of the two lists is set, so a single call either adds or removes the id, never
        // both, and the setFavorites result is returned without mapping.
        val body = if (isFavorite) {
            UpdateFavoritesJson(idsToAdd = listOf(id))
        } else {
            UpdateFavoritesJson(idsToRemove = listOf(id))
        }
        return remoteSource.setFavorites(body)
    }

    fun updateFavorites(
        ids: List<String>,
        isFavorite: Boolean
    ): Flow<Result<Unit>> {
        // An empty id list still sends a request, with that empty list in the chosen field.
        val body = if (isFavorite) {
            UpdateFavoritesJson(idsToAdd = ids)
        } else {
            UpdateFavoritesJson(idsToRemove = ids)
        }
        return remoteSource.setFavorites(body)
    }

    fun addFavoriteMerchant(id: String): Flow<Result<Unit>> {
        return remoteSource.updateFavorites(
            UpdateFavoritesJson(idsToRemove = listOf(id))
        )
    }

    fun boostMerchant(
        merchantId: String,
        cashbackType: CashbackType
    ): Flow<Result<Unit>> {
        // The cashback type is sent as its toString() text, so changing that enum's string form
        // changes what the server receives.
        return remoteSource.boostMerchant(
            BoostedMerchantJson(
                merchantId,
                cashbackType.toString()
            )
        )
    }

    fun observeRewards(): Flow<List<Rewards>> = localSource.observeReward()
        .transform { entity ->
            val rewards = when {
                // In the QA flavor, with the preference switch on, the fixture is emitted even
                // when the store has no reward row.
                BuildFlavor.isQa() && preferences.getBoolean(Entry.QA_USE_FAKE_REWARDS) -> listOf(
                    RewardsFixture.sampleRewards()
                )
                entity != null -> listOf(entity).map { cashbackMapper.fromRewardEntity(it) }
                else -> null
            }
            // When neither case applies nothing is emitted, so collectors keep their previous
            // value instead of seeing an empty list. The emitted list never holds more than one
            // reward.
            rewards?.let { emit(it) }
        }

    fun syncRewards(): Flow<Result<List<Rewards>>> = remoteSource.getRewards()
        .convertListResponse { cashbackMapper.mapRewards(it) }
        .onEach { result ->
        if (result.isSuccess) {
            val rewardsList = result.getOrThrow()

            // Falls back to the first entry when none matches the default currency. With a default
            // of GBP and entries for EUR and USD, the EUR rewards are stored. An empty list stores
            // nothing.
            val rewards = rewardsList.firstOrNull { rewards ->
                rewards.currency == currencyHelper.getDefaultCurrencyCode()
            } ?: rewardsList.firstOrNull()

            rewards?.let {
                val entity = cashbackMapper.toRewardEntity(it)
                localSource.insertReward(entity)
            }
        }
    }

    fun fetchCampaigns(): Flow<Result<List<CashbackCampagn>>> {
        return remoteSource.getCampaignCarousel()
            .convertListResponse { cashbackMapper.mapCampaign(it) }
    }

    fun fetchCategories(): Flow<Result<List<CashbackCategory>>> {
        return remoteSource.getCashbackCategories()
            .convertListResponse { cashbackMapper.mapCategory(it) }
            .map { result -> result.map { categories -> categories.sortedWith(CategoryOrderComparator) } }
    }

    fun fetchBoostedMerchants(): Flow<Result<Unit>> {
        return remoteSource.syncMerchants()
    }

    fun syncOwnedVouchers(): Flow<Result<Response<CashbackOwnedMerchantJson>>> {
        val lastSync = preferences.getString(Entry.CASHBACK_OWNED_VOUCHER_LAST_SYNC)
            .let { BkDateTime.formatOrNull(it) }

        // The stored sync mark is read once, when the flow is built. The combined flow emits again
        // whenever local vouchers change, and each emission re-runs the mapping and insert with
        // the latest remote result. An insert that changes nothing is not a change: every insert
        // makes the table emit again, so it would otherwise run the insert again without end.
        return combine(
            observeOwnedVouchers().distinctUntilChanged(),
            remoteSource.getOwnedMerchants(lastSync)
        ) { localVouchers, remoteResult ->
            if (remoteResult.isSuccess) {
                val response = remoteResult.getOrThrow()
                // Only the first resource's updatedAt becomes the next sync mark. Nothing is saved
                // when the response is empty or that field is null, and the mark is written before
                // the vouchers are inserted.
                response.resources.getOrNull(0)?.updatedAt?.let {
                    preferences.putString(Entry.CASHBACK_OWNED_VOUCHER_LAST_SYNC, it.toString())
                }

                val mapped = response.resources.flatMap { merchantJson ->
                    val merchantVouchers = localVouchers.filter {
                        it.merchant.merchantId == merchantJson.merchantId
                    }
                    attachArchivedVouchers(merchantJson, merchantVouchers)
                    cashbackMapper.mapOwnedMerchant(merchantJson, merchantVouchers)
                }

                val entities = mapped.map { cashbackMapper.toOwnedVoucherEntity(it) }
                // Every emission with a successful remote result writes the whole mapped set
                // again. The remote result itself is returned unchanged, whether it is a success
                // or a failure.
                localSource.insertVouchers(entities)
            }
            remoteResult
        }
    }

    // Re-archives on the server the vouchers that are archived locally but have no archived state remotely.
    private fun attachArchivedVouchers(
        merchantJson: CashbackOwnedMerchantJson,
        localVouchers: List<CashbackOwnedVoucher>,
    ) {
        merchantJson.vouchers.forEach { voucherJson ->
            val localVoucher = localVouchers.find { it.id == voucherJson.id }
            // A remote voucher with no local counterpart counts as not archived, so only vouchers
            // known locally as archived can lead to a request.
            val originalValue = localVoucher?.isArchived ?: false
            CoroutineScope(Dispatchers.IO).launch {
                // The request goes out only when the server's archived value is null and the local
                // copy is archived. It runs on the IO dispatcher apart from the sync flow, which
                // does not wait for it.
                if (voucherJson.isArchived == null && originalValue) {
                    // collect() with no action just runs the archive flow to completion, and that
                    // flow also deletes the local row on success.
                    archiveVoucher(merchantJson.orderId, voucherJson.id, true).collect()
                }
            }
        }
    }

    fun observeOwnedVouchers(): Flow<List<CashbackOwnedVoucher>> =
        localSource.observeVouchers().map { cashbackMapper.mapOwnedVouchers(it.filterNotNull()) }

    fun archiveVoucher(
        orderId: String,
        cardId: String,
        isArchived: Boolean
    ): Flow<Result<Unit>> {
        return remoteSource.archiveVoucher(
            orderId,
            cardId,
            CashbackVoucherArchivedJson(isArchived)
        ).transform { result ->
            if (result.isSuccess) {
                localSource.deleteVoucher(cardId)
            }
            emit(result)
        }
    }

    fun updateOrderStatus(
        orderId: Int,
        status: SeenState
    ): Flow<Result<Unit>> {
        // Kotlin's lowercase() uses the invariant locale, so the status name is sent the same on
        // every device.
        return remoteSource.updateCampaign(orderId, status.name.lowercase())
    }

    fun updateBasket(
        id: String,
        basket: List<CashbackUpdateBasket>
    ): Flow<Result<CashbackCart<CashbackOrderedBasket>>> {
        return remoteSource.updateBasket(
            id,
            cashbackMapper.toUpdateBasketJson(basket)
        ).map { result ->
            result.map { cashbackMapper.mapOrderedCart(it) }
        }
    }

    suspend fun deleteTransactionsByType(cartId: String, type: CashbackType): Instant? {
        // The local lookup is keyed by cart id and the type's enum name, and the three methods
        // below use the same pair of keys.
        return localSource.getLastDisplayedAt(cartId, type.name)
    }

    suspend fun hasTransactionsByType(cartId: String, type: CashbackType): Boolean {
        return localSource.hasFirstTransaction(cartId, type.name)
    }

    suspend fun archiveTransactions(cartId: String, type: CashbackType) {
        localSource.recordFirstTransaction(cartId, type.name)
    }

    suspend fun unarchiveTransactions(cartId: String, type: CashbackType) {
        localSource.recordLastMissingTransaction(cartId, type.name)
    }

    companion object {
        /** The application context, set once when the app starts. */
        lateinit var appContext: Context
            private set

        /** Called from the Application's onCreate, before any cashback screen opens. */
        fun initialize(context: Context) {
            appContext = context.applicationContext
        }
    }

    private object MerchantSelectionComparator: Comparator<CashbackMerchant> {
        override fun compare(a: CashbackMerchant, b: CashbackMerchant): Int {
            // Merchants with hasOurSelectionCategory rank 0 and the rest rank 1, so flagged
            // merchants come first. For A unflagged, B flagged and C unflagged, the sorted list is
            // B, A, C.
            val left = if (a.hasOurSelectionCategory) 0 else 1
            val right = if (b.hasOurSelectionCategory) 0 else 1
            return compareValues(left, right)
        }
    }

    private object CategoryOrderComparator: Comparator<CashbackCategory> {
        override fun compare(a: CashbackCategory, b: CashbackCategory): Int {
            val left = a.order
            val right = b.order
            // Compares order values ascending, so orders 3, 1 and 2 sort to 1, 2, 3.
            return compareValues(left, right)
        }
    }
}
