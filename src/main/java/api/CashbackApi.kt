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

/**
 * Every operation returns a Result. List reads come wrapped in Response and single objects in
 * ObjectResponse.
 */
interface CashbackApi {

    suspend fun getCategories(): Result<Response<CashbackCategoryJson>>

    suspend fun getMerchants(): Result<Response<CashbackMerchantJson>>

    suspend fun getFeaturedMerchants(): Result<Response<CashbackMerchantJson>>

    /**
     * ids is nullable, so null and an empty list are distinct inputs.
     */
    suspend fun getMerchantsByIds(ids: List<String>?): Result<Response<CashbackMerchantJson>>

    suspend fun getMerchantDetails(merchantId: String, country: String?): Result<ObjectResponse<CashbackMerchantDetailsJson>>

    /**
     * Vouchers come back as the bare JSON type, not wrapped in Response like the neighbouring
     * reads.
     */
    suspend fun getMerchantVouchers(merchantId: String): Result<CashbackMerchantVouchersJson>

    suspend fun getRewards(): Result<Response<CashbackRewardsJson>>

    /**
     * Only this read is paginated. types is non-null, but nothing in the signature rules out an
     * empty list.
     */
    suspend fun getRewardsTransactions(merchantId: String?, types: List<String>): Result<PaginatedResponse<RewardsTransactionJson>>

    suspend fun getMerchantUrl(merchantId: String): Result<ObjectResponse<CashbackMerchantUrlJson>>

    suspend fun updateFavorites(favoritesData: UpdateFavoritesJson): Result<Unit>

    suspend fun clearCache(): Result<Unit>

    suspend fun getCampaignCarousel(): Result<Response<CampaignCarouselJson>>

    suspend fun getOwnedMerchant(merchantId: String): Result<Response<CashbackOwnedMerchantJson>>

    /**
     * The cart goes in holding update items and comes back holding ordered-basket items.
     */
    suspend fun updateBasket(merchantId: String, cart: ResponseCashbackCartJson<CashbackUpdateBasketJson>): Result<ResponseCashbackCartJson<CashbackOrderedBasketJson>>

    /**
     * Archiving needs both the merchant and the basket identifier alongside the payload.
     */
    suspend fun archiveVoucher(merchantId: String, basketId: String, data: CashbackVoucherArchivedJson): Result<Unit>

    suspend fun updateCampaign(campaignData: UpdateCampaignJson): Result<Unit>

    suspend fun orderVoucher(merchantId: String, orderVoucherData: CashbackOrderVoucherBodyJson): Result<CashbackOrderVoucherFormJson>

    suspend fun updateBoostedMerchant(updateBoostedMerchantData: BoostedMerchantJson): Result<Unit>
}
