/*
 * Passes a merchant id and an optional category straight to the repository and returns its flow of
 * detail results unchanged. A null category is forwarded as null.
 */
package cashback

import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.flow.Flow

// UseCase para obtener detalles
class MerchantDetailsUseCase(
    private val repository: CashbackRepository2
) {
    fun getMerchantDetails(
        merchantId: String,
        category: String?
    ): Flow<Result<CashbackMerchantDetails>> =
        repository.fetchMerchantDetails(merchantId, category)
}
