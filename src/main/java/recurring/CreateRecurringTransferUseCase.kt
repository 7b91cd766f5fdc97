/*
 * Wraps a repository update of a recurring transfer in a use case, handing the io and ui
 * schedulers to BaseUseCase. Callers store the transfer fields with setParams, and buildObservable
 * reads them when it builds the repository call.
 */
package recurring

import app.ui.base.BaseUseCase
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.utils.Resource2
import com.cysarex.utils.date.BkDateTime
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Observable

class CreateRecurringTransferUseCase(schedulerProvider: SchedulerProvider,
                                     private val recurringRepository: RecurringRepository) : BaseUseCase<Resource2<Void>>(schedulerProvider.io(), schedulerProvider.ui()) {

    private var recurringId: Long = 0
    private var accountId: Long = 0
    private lateinit var description: String
    private lateinit var transactionDate: BkDateTime

    /**
     * setParams must come first: reading the unset lateinit description or transactionDate throws
     * UninitializedPropertyAccessException, and unset ids stay 0.
     */
    override fun buildObservable(): Observable<Resource2<Void>> {
        return recurringRepository.updateRecurringTransfer(recurringId, accountId, description, transactionDate)
    }

    fun setParams(recurringId: Long, accountId: Long, description: String, transactionDate: BkDateTime) {
        this.recurringId = recurringId
        this.accountId = accountId
        this.description = description
        this.transactionDate = transactionDate
    }

}
