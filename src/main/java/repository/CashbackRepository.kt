/*
 * Wraps each CashbackApi call for merchants, categories, campaigns, vouchers, baskets, favorites
 * and rewards, so that callers receive the API's own Result through a cold Flow. Each public flow
 * method builds a new flow, and the request is made only when that flow is collected. The first
 * group of methods sends thrown errors to ErrorReporter.report. The later group routes the request
 * through retryAfterDelay and then sends errors to ErrorReporter.onError. fetchRewards is a plain
 * suspend call, and getRewardsTransactions hands its pages to the Paging library instead. No state
 * is kept between calls apart from the injected api.
 */
package repository

import api.CashbackApi
import com.cyrotia.network.dto.cashback.CashbackCategoryJson
import com.cyrotia.network.dto.cashback.CashbackMerchantJson
import com.cyrotia.network.dto.cashback.CashbackMerchantUrlJson
import com.cyrotia.network.dto.cashback.CashbackOrderedBasketJson
import com.cyrotia.network.dto.cashback.CashbackVoucherArchivedJson
import com.cyrotia.network.dto.cashback.ResponseCashbackCartJson
import com.cyrotia.network.dto.cashback.UpdateCampaignJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import api.response.ObjectResponse
import api.response.Response
import app.util.ErrorReporter
import com.cyrotia.network.dto.cashback.CashbackRewardsJson
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import api.response.PaginatedResponse
import api.response.retryAfterDelay
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.cashback.BoostedMerchantJson
import com.cyrotia.network.dto.cashback.CampaignCarouselJson
import com.cyrotia.network.dto.cashback.CashbackMerchantDetailsJson
import com.cyrotia.network.dto.cashback.CashbackMerchantVouchersJson
import com.cyrotia.network.dto.cashback.CashbackOrderVoucherFormJson
import com.cyrotia.network.dto.cashback.CashbackOrderVoucherBodyJson
import com.cyrotia.network.dto.cashback.CashbackOwnedMerchantJson
import com.cyrotia.network.dto.cashback.CashbackUpdateBasketJson
import com.cyrotia.network.dto.cashback.RewardsTransactionJson
import com.cyrotia.network.model.cashback.UpdateFavoritesJson

// Every call emits the API result once; a thrown error is reported and emitted as a failed Result.
@Suppress("TooManyFunctions")
class CashbackRepository(private val api: CashbackApi) {
    /**
     * This getter reads the constructor's api on each access, so calls made through service and
     * calls made through api reach the same object.
     */
    private val service: CashbackApi get() = api

    /**
     * The API call already returns a Result. A failure that it returns, rather than throws, passes
     * through emit unchanged and is not reported; only thrown exceptions reach catch.
     */
    fun getMerchantUrl(merchantId: String): Flow<Result<ObjectResponse<CashbackMerchantUrlJson>>> = flow {
        emit(api.fetchMerchantUrl(merchantId))
    }.catch { error ->
        ErrorReporter.report(error)
        // catch sees only exceptions from upstream. An exception thrown by the collector while it
        // handles the emitted value is not turned into a failed Result here.
        emit(Result.failure(error))
    }

    fun getCategories(): Flow<Result<Response<CashbackCategoryJson>>> = flow {
        emit(api.fetchCashbackCategories())
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }

    /**
     * The two arguments are bundled into an UpdateCampaignJson before the request is made.
     */
    fun updateCampaign(campaignId: Int, name: String): Flow<Result<Unit>> = flow {
        emit(api.updateCampaignCarousel(UpdateCampaignJson(campaignId, name)))
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }

    /**
     * orderId and voucherId are passed separately, and archive is passed through unchanged.
     */
    fun archiveVoucher(orderId: String, voucherId: String, archive: CashbackVoucherArchivedJson): Flow<Result<Unit>> = flow {
        emit(api.archiveVoucher(orderId, voucherId, archive))
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }

    fun getMerchants(): Flow<Result<Response<CashbackMerchantJson>>> = flow {
        emit(api.fetchPromotedMerchants())
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }

    private suspend fun FlowCollector<Result<Response<CashbackMerchantJson>>>.merchantFlow() {
        emit(service.fetchPromotedMerchants())
    }

    private suspend fun FlowCollector<Result<Response<CashbackMerchantJson>>>.merchantErrorHandler(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }

    private suspend fun FlowCollector<Result<Response<CashbackRewardsJson>>>.rewardsFlow() {
        emit(service.fetchCashbackRewards())
    }

    private suspend fun FlowCollector<Result<Response<CashbackRewardsJson>>>.rewardsErrorHandler(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }

    companion object {}

    /**
     * Unlike the flow methods, this has no catch. An exception thrown by fetchCashbackRewards
     * propagates to the caller and is not passed to ErrorReporter.
     */
    suspend fun fetchRewards(): Result<Response<CashbackRewardsJson>> {
        return service.fetchCashbackRewards()
    }

    fun boostMerchant(json: BoostedMerchantJson): Flow<Result<Unit>> {
        return flow<Result<Unit>> {
            emit(service.boostMerchant(json))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    /**
     * The request actually made is cashOut, and its Result<Unit> is emitted as is.
     */
    fun syncMerchants(): Flow<Result<Unit>> {
        return flow<Result<Unit>> {
            emit(service.cashOut())
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getCampaignCarousel(): Flow<Result<Response<CampaignCarouselJson>>> {
        return flow<Result<Response<CampaignCarouselJson>>> {
            emit(service.fetchCampaignCarousel())
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getCashbackCategories(): Flow<Result<Response<CashbackCategoryJson>>> {
        return flow<Result<Response<CashbackCategoryJson>>> {
            emit(service.fetchCashbackCategories())
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getCashbackMerchants(): Flow<Result<Response<CashbackMerchantJson>>> {
        return flow<Result<Response<CashbackMerchantJson>>> {
            // Passing null rather than a list is what sets this apart from
            // getMerchantsByCategories, which always sends a list.
            emit(service.fetchMerchantsByCategories(null))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }


    fun getMerchantDetails(
        id: String,
        categoryId: String?
    ): Flow<Result<ObjectResponse<CashbackMerchantDetailsJson>>> {
        return flow<Result<ObjectResponse<CashbackMerchantDetailsJson>>> {
            emit(service.fetchMerchantDetails(id, categoryId))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getMerchantVouchers(id: String): Flow<Result<CashbackMerchantVouchersJson>> {
        return flow<Result<CashbackMerchantVouchersJson>> {
            emit(service.fetchMerchantVouchers(id))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getMerchantsByCategories(vararg categoriesId: String): Flow<Result<Response<CashbackMerchantJson>>> {
        return flow<Result<Response<CashbackMerchantJson>>> {
            // The vararg array is copied into a list. getMerchantsByCategories("a", "b") sends
            // listOf("a", "b"), and a call with no ids sends an empty list rather than null.
            emit(service.fetchMerchantsByCategories(categoriesId.toList()))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    /**
     * time may be null and is passed to fetchOwnedMerchants unchanged.
     */
    fun getOwnedMerchants(time: BkDateTime?): Flow<Result<Response<CashbackOwnedMerchantJson>>> {
        return flow<Result<Response<CashbackOwnedMerchantJson>>> {
            emit(service.fetchOwnedMerchants(time))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getAllMerchants(): Flow<Result<Response<CashbackMerchantJson>>> {
        return flow<Result<Response<CashbackMerchantJson>>> {
            // The request made here is fetchUserFavoriteMerchants.
            emit(service.fetchUserFavoriteMerchants())
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getRewards(): Flow<Result<Response<CashbackRewardsJson>>> {
        return flow<Result<Response<CashbackRewardsJson>>> {
            emit(service.fetchCashbackRewards())
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getRewardsTransactions(
        direction: String?, statusFilter: List<String>
    ): Flow<PagingData<RewardsTransactionJson>> {

        // PagingConfig(100) sets the page size to 100. The factory lambda builds a new
        // PagingSource each time Paging asks for one, such as after an invalidation, because an
        // invalidated PagingSource cannot be reused. Every new source captures the same direction
        // and statusFilter.
        return Pager(
            PagingConfig(100), pagingSourceFactory = { loadRewardsPage(direction, statusFilter) }
        ).flow
    }

    private fun loadRewardsPage(
        direction: String?, statusFilter: List<String>
    ): PagingSource<String, RewardsTransactionJson> {
        // The lambda makes the same fetchRewardsTransactions request as the flow version below,
        // but without retryAfterDelay or ErrorReporter. How pages and their String keys are
        // handled is left to RequestPagingSource.
        return RequestPagingSource { service.fetchRewardsTransactions(direction, statusFilter) }
    }

    fun fetchRewardsTransactions(
        direction: String?, statusFilter: List<String>
    ): Flow<Result<PaginatedResponse<RewardsTransactionJson>>> {
        // This yields a single PaginatedResponse inside a flow, for callers that read the
        // transactions without the Pager from getRewardsTransactions.
        return flow<Result<PaginatedResponse<RewardsTransactionJson>>> {
            emit(service.fetchRewardsTransactions(direction, statusFilter))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun getVoucherOrderForm(
        id: String, email: String
    ): Flow<Result<CashbackOrderVoucherFormJson>> {
        return flow<Result<CashbackOrderVoucherFormJson>> {
            // Only the email is wrapped into CashbackOrderVoucherBodyJson; id is passed as a
            // separate argument.
            emit(service.createOrderVoucher(id, CashbackOrderVoucherBodyJson(email)))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun updateFavorites(updateFavoritesJson: UpdateFavoritesJson): Flow<Result<Unit>> {
        return flow<Result<Unit>> {
            emit(service.updateFavorites(updateFavoritesJson))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun updateBasket(
        id: String,
        cart: ResponseCashbackCartJson<CashbackUpdateBasketJson>
    ): Flow<Result<ResponseCashbackCartJson<CashbackOrderedBasketJson>>> {
        return flow<Result<ResponseCashbackCartJson<CashbackOrderedBasketJson>>> {
            // The cart sent to updateCart carries CashbackUpdateBasketJson items, and the reply
            // carries CashbackOrderedBasketJson items instead.
            emit(service.updateCart(id, cart))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun setFavorites(updateFavoritesJson: UpdateFavoritesJson): Flow<Result<Unit>> {
        return flow<Result<Unit>> {
            // This makes the same updateFavorites request as updateFavorites above, with identical
            // retry and error handling.
            emit(service.updateFavorites(updateFavoritesJson))
        }.retryAfterDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }
}
