/*
 * Passes a delete request for a category and merchant pair straight to the repository and returns
 * its observable unchanged.
 */
package dashboard

import com.cysarex.data.repository.RecurringRepository
import com.cysarex.utils.Resource2
import io.reactivex.rxjava3.core.Observable

class RecurringDeleteUseCase (private val recurringRepository: RecurringRepository) {
    fun delete(categoryId: Long, merchantId: Long): Observable<Resource2<Void>> {
        return recurringRepository.delete(categoryId, merchantId)
    }
}
