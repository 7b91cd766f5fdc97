/*
 * Returns whatever the recurring repository gives for the id, including null, with no further
 * processing.
 */
package dashboard

import com.cysarex.data.entity.Subscription
import com.cysarex.data.repository.RecurringRepository

class GetSubscriptionDetailsUseCase(private val recurringRepository: RecurringRepository) {

    fun findRecurringById(id: Long): Subscription? {
        return recurringRepository.getSubscription(id)
    }
}
