package app.analysis

import app.environment.UserEnvironmentStateHolder
import app.finance.model.TransactionType
import app.scheduler.SchedulerProvider
import app.util.ErrorReporter
import com.cysarex.data.entity.Category
import com.cysarex.data.entity.CategorySelection
import com.cysarex.data.repository.GoalRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Loads the categories of a tab (expenses or incomes) with their totals over the period of a
 * request, in the space (personal or professional) the user is in, and hands them to its listener
 * on the UI thread.
 */
class CategoryInteractor(
    private val tab: CategoryTab,
    private val goalRepository: GoalRepository,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val schedulerProvider: SchedulerProvider
) {

    interface Listener {
        fun onCategoriesLoaded(categories: List<Category>, force: Boolean)
    }

    var listener: Listener? = null

    private var loading: Disposable? = null

    /** A new load replaces a running one, so an older result never overwrites a newer one. */
    fun loadCategories(filter: CategorySelection, force: Boolean) {
        loading?.dispose()
        val type = if (tab == CategoryTab.INCOMES) TransactionType.INCOMES else TransactionType.EXPENSES
        val isPro = userEnvironmentSwitchManager.isProfessional()
        loading = Single.fromCallable {
            goalRepository.queryGoals(type, isPro, filter.startDateTimestamp, filter.endDateTimestamp, filter.selectedAccounts)
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ listener?.onCategoriesLoaded(it, force) }, { ErrorReporter.error(it) })
    }

    fun stop() {
        loading?.dispose()
    }
}
