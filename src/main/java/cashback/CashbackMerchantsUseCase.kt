/*
 * Returns the repository's flow of selected cashback merchants unchanged, with each emission
 * wrapped in a Result.
 */
package cashback

import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.flow.Flow

class CashbackMerchantsUseCase(
    private val repository: CashbackRepository2
) {
    fun getCashbackMerchants(): Flow<Result<List<CashbackMerchant>>> =
        repository.fetchSelectedMerchants()
}
