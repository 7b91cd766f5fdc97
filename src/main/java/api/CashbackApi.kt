/*
 * Declares the cashback operations as suspend calls: reading categories, merchants, vouchers,
 * rewards and campaigns, and writing favorites, carts, orders, boosts and cash-outs. Every method
 * returns Kotlin's Result, so success or failure is read from the returned value. Lists come back
 * in Response, single objects in ObjectResponse and reward transactions in PaginatedResponse.
 * Writes such as cashOut or boostMerchant carry only Unit on success.
 */
package api

import com.cyrotia.network.dto.cashback.BoostedMerchantJson
import com.cyrotia.network.dto.cashback.CampaignCarouselJson
import com.cyrotia.network.dto.cashback.CashbackCategoryJson
import com.cyrotia.network.dto.cashback.CashbackMerchantDetailsJson
import com.cyrotia.network.dto.cashback.CashbackMerchantJson
import com.cyrotia.network.dto.cashback.CashbackMerchantUrlJson
import com.cyrotia.network.dto.cashback.CashbackMerchantVouchersJson
import com.cyrotia.network.dto.cashback.CashbackOrderVoucherBodyJson
import com.cyrotia.network.dto.cashback.CashbackOrderVoucherFormJson
import com.cyrotia.network.dto.cashback.CashbackOrderedBasketJson
import com.cyrotia.network.dto.cashback.CashbackOwnedMerchantJson
import com.cyrotia.network.dto.cashback.CashbackRewardsJson
import com.cyrotia.network.dto.cashback.CashbackUpdateBasketJson
import com.cyrotia.network.dto.cashback.CashbackVoucherArchivedJson
import com.cyrotia.network.dto.cashback.ResponseCashbackCartJson
import com.cyrotia.network.dto.cashback.RewardsTransactionJson
import com.cyrotia.network.dto.cashback.UpdateCampaignJson
import com.cyrotia.network.model.cashback.UpdateFavoritesJson
import api.response.ObjectResponse
import api.response.PaginatedResponse
import api.response.Response
import com.cysarex.utils.date.BkDateTime

interface CashbackApi {

    suspend fun fetchCashbackCategories(): Result<Response<CashbackCategoryJson>>

    suspend fun fetchUserFavoriteMerchants(): Result<Response<CashbackMerchantJson>>

    suspend fun fetchPromotedMerchants(): Result<Response<CashbackMerchantJson>>

    /**
     * categories may be null, which is a different argument from an empty list.
     */
    suspend fun fetchMerchantsByCategories(categories: List<String>?): Result<Response<CashbackMerchantJson>>

    /**
     * merchantId is required while userId is optional; the details come back as one object inside
     * ObjectResponse.
     */
    suspend fun fetchMerchantDetails(merchantId: String, userId: String?): Result<ObjectResponse<CashbackMerchantDetailsJson>>

    /**
     * Unlike most reads here, the vouchers JSON is returned directly, without a response wrapper.
     */
    suspend fun fetchMerchantVouchers(merchantId: String): Result<CashbackMerchantVouchersJson>

    suspend fun fetchCashbackRewards(): Result<Response<CashbackRewardsJson>>

    /**
     * This is the only paginated read; provider may be null, but states must be a list, possibly
     * empty.
     */
    suspend fun fetchRewardsTransactions(provider: String?, states: List<String>): Result<PaginatedResponse<RewardsTransactionJson>>

    suspend fun fetchMerchantUrl(merchantId: String): Result<ObjectResponse<CashbackMerchantUrlJson>>

    suspend fun updateFavorites(body: UpdateFavoritesJson): Result<Unit>

    suspend fun cashOut(): Result<Unit>

    suspend fun fetchCampaignCarousel(): Result<Response<CampaignCarouselJson>>

    suspend fun fetchOwnedMerchants(since: BkDateTime?): Result<Response<CashbackOwnedMerchantJson>>

    /**
     * The cart goes out as a ResponseCashbackCartJson of update baskets and comes back in the same
     * wrapper holding ordered baskets.
     */
    suspend fun updateCart(merchantId: String, basket: ResponseCashbackCartJson<CashbackUpdateBasketJson>): Result<ResponseCashbackCartJson<CashbackOrderedBasketJson>>

    /**
     * A voucher is identified by both orderId and cardId together.
     */
    suspend fun archiveVoucher(orderId: String, cardId: String, body: CashbackVoucherArchivedJson): Result<Unit>

    suspend fun updateCampaignCarousel(body: UpdateCampaignJson): Result<Unit>

    suspend fun createOrderVoucher(merchantId: String, checkoutBody: CashbackOrderVoucherBodyJson): Result<CashbackOrderVoucherFormJson>

    suspend fun boostMerchant(body: BoostedMerchantJson): Result<Unit>
}
