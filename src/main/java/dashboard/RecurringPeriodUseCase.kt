/*
 * Forwards a payment-period change for a category and merchant pair to the repository's
 * subscription-period update and returns its observable as is.
 */
package dashboard

import com.cysarex.data.repository.RecurringRepository
import com.cysarex.utils.Resource2
import io.reactivex.rxjava3.core.Observable
import app.period2.PaymentPeriod

class RecurringPeriodUseCase (private val recurringRepository: RecurringRepository) {
    fun changePeriod(categoryId: Long, merchantId: Long, period: PaymentPeriod): Observable<Resource2<Void>> {
        return recurringRepository.updateSubscriptionPeriod(categoryId, merchantId, period)
    }
}
