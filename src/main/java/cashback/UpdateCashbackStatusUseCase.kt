/*
 * Forwards a batch of merchant ids and one activate flag to the repository's favourites update,
 * returning its Result flow.
 */
package cashback

import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.flow.Flow

// UseCase para actualizar
class UpdateCashbackStatusUseCase(
    private val repository: CashbackRepository2
) {
    fun updateMerchantStatus(
        ids: List<String>,
        activate: Boolean
    ): Flow<Result<Unit>> =
        repository.updateFavorites(ids, activate)

}
