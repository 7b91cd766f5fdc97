/*
 * Calls only the repository's endSubscription for the given category and merchant pair and returns
 * its observable unchanged.
 */
package dashboard

import com.cysarex.data.repository.RecurringRepository
import com.cysarex.utils.Resource2
import io.reactivex.rxjava3.core.Observable

class RecurringToggleUseCase(private val recurringRepository: RecurringRepository) {
    fun toggle(categoryId: Long, merchantId: Long): Observable<Resource2<Void>> {
        return recurringRepository.endSubscription(categoryId, merchantId)
    }
}
