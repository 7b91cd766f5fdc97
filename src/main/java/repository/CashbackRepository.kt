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

// Every call emits the API result once; a thrown error is reported and emitted as a failed Result.
@Suppress("TooManyFunctions")
class CashbackRepository(private val api: CashbackApi) {

    /**
     * Nothing runs until collected, and each new collection repeats the request.
     */
    fun getMerchantUrl(merchantId: String): Flow<Result<ObjectResponse<CashbackMerchantUrlJson>>> = flow {
        // A Result.failure returned by the api passes through untouched and is not reported; only
        // thrown errors reach the catch.
        emit(api.getMerchantUrl(merchantId))
    }.catch { error ->
        ErrorReporter.report(error)
        // Emitting from catch is allowed because the upstream flow has already stopped; the
        // collector gets exactly one value either way, never an exception.
        emit(Result.failure(error))
    }

    fun getCategories(): Flow<Result<Response<CashbackCategoryJson>>> = flow {
        emit(api.getCategories())
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }

    /**
     * The campaign id and name are wrapped into one UpdateCampaignJson body rather than sent as
     * separate parameters.
     */
    fun updateCampaign(campaignId: Int, name: String): Flow<Result<Unit>> = flow {
        emit(api.updateCampaign(UpdateCampaignJson(campaignId, name)))
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }

    /**
     * The archive body is forwarded unchanged beside the two path ids.
     */
    fun archiveVoucher(orderId: String, voucherId: String, archive: CashbackVoucherArchivedJson): Flow<Result<Unit>> = flow {
        emit(api.archiveVoucher(orderId, voucherId, archive))
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }

    fun getBasket(orderId: String): Flow<Result<ResponseCashbackCartJson<CashbackOrderedBasketJson>>> = flow {
        emit(api.getBasket(orderId))
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }

    fun getMerchants(): Flow<Result<Response<CashbackMerchantJson>>> = flow {
        emit(api.getMerchants())
    }.catch { error ->
        ErrorReporter.report(error)
        emit(Result.failure(error))
    }
}
