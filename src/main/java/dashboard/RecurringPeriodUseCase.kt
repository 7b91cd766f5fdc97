package dashboard

import com.cysarex.data.repository.RecurringRepository
import com.cysarex.utils.Resource2
import ev.p_2
import app.period2.PaymentPeriod

/**
 * Forwards the new payment period for the category and merchant pair, with no validation here.
 */
class RecurringPeriodUseCase (private val recurringRepository: RecurringRepository) {
    fun changePeriod(categoryId: Long, merchantId: Long, period: PaymentPeriod): p_2<Resource2<Void>> {
        return recurringRepository.changePeriod(categoryId, merchantId, period)
    }
}
