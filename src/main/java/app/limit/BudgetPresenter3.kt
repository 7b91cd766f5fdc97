/*
 * Manages the budget-limit screen for one period. bind stores the view and the period id. attach
 * then follows that period's budget and shows the limit whose categoryId is 2, plus a count of the
 * other active limits. observeBudgets sends account names to the view as warnings. loadMonth,
 * updateLimit and observeCategories each run one request and turn its result states into view
 * calls on the main thread. updateLimit writes to the id that showTotals last recorded.
 */
package app.limit

import app.user.UserRepository
import app.util.ErrorReporter
import budget.BudgetLimit
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.utils.mapToResults
import dashboard.BudgetSummaryInteractor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BudgetPresenter3(
    private val budgetRepository: BudgetRepository2,
    private val budgetUseCase: BudgetSummaryInteractor,
    private  val userRepository: UserRepository,
) : BudgetPresenter {
    /**
     * Null until bind and again after detach; every view call uses ?. so results that arrive late
     * are dropped.
     */
    private var view: LimitPresenter? = null

    private var job: Disposable? = null
    private var attachJob: Job? = null
    private var budgetsJob: Job? = null
    /**
     * Set only by showTotals and stays 0 until a limit with categoryId 2 arrives, so updateLimit
     * before that writes to id 0.
     */
    private var selectedItemId: Long = 0L
    /**
     * Read by attach and observeCategories, so bind must run before them or they use 0.
     */
    private var periodId: Long = 0L


    private fun showCategories(data: List<String>) {
        view?.showWarnings(data)
    }

    private fun showTotals(data: List<BudgetLimit>) {
        // find returns the first match, so if several limits have categoryId 2, only the first one
        // is shown.
        val budgetIncome = data.find { it.categoryId == 2L}
        budgetIncome?.let {
            selectedItemId = it.id

            view?.showIncomeLimit(periodId, it)
        }
        // Example: limits with categoryId 2, 5 (active) and 7 (inactive) give a count of 1.
        view?.showCount(data.count { it.categoryId != 2L && it.isActive })
    }

    override fun detach() {
        // The loadMonth subscription and both collectors are stopped. Clearing view makes a
        // limit update still running reach no view.
        job?.dispose()
        attachJob?.cancel()
        budgetsJob?.cancel()
        view = null
    }

    override fun attach() {

        // Cancelling first keeps a repeated attach from leaving two collectors feeding the view.
        attachJob?.cancel()
        attachJob = CoroutineScope(Dispatchers.IO).launch {
            budgetRepository.observeBudget(periodId)
              .collect {
                  withContext(Dispatchers.Main) {
                      // Null emissions are skipped, so the view keeps the totals it last showed.
                      it?.let { data ->
                          showTotals(data.budgetLimit)
                      }
                  }
              }
        }
    }

    override fun bind(presenter: LimitPresenter, periodId: Long) {
        this.view = presenter
        this.periodId = periodId
    }

    override fun loadMonth(month: Int) {
        // Disposing the previous subscription means only the newest month request reaches the
        // view.
        job?.dispose()
        job = userRepository.updateDefaultCurrencyIndex(month)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // These checks are separate, so one result can trigger more than one view call.
                if (it.isEmpty()) view?.showEmpty() else view?.showSuccess()
                if (it.isSuccess()) view?.showSelection(month)
                if (it.isLoading()) view?.hideDialog()
            }, ErrorReporter::error )
    }

    override fun observeBudgets() {

        budgetsJob?.cancel()
        // The scope already runs on Main, so the withContext below does not switch threads.
        budgetsJob = CoroutineScope(Dispatchers.Main).launch {
            budgetUseCase.observeBudget()
                .collect(FlowCollector {
                    val titles = it?.accounts?.let { categories ->
                        val names = arrayListOf<String>()
                        categories.forEach { budget ->
                            budget.name?.let { names.add(it) }
                        }
                        names
                    } ?: arrayListOf()
                    withContext(Dispatchers.Main) { showCategories(titles) }
                })
        }
    }

    override fun updateLimit(limit: Double) {
        // This job is not stored, so calling it again starts another update alongside the first.
        CoroutineScope(Dispatchers.IO).launch {
            budgetRepository.updateBudgetLimit(selectedItemId, limit).mapToResults().collect {
                withContext(Dispatchers.Main) {
                    if (it.isEmpty()) view?.showEmpty() else view?.showSuccess()
                    if (it.isSuccess()) view?.hideLoading()
                    if (it.isError()) view?.showLimitReached()
                }
            }
        }

    }

    override fun observeCategories() {
        CoroutineScope(Dispatchers.IO).launch {
            // The collector is not kept in a field, so detach does not cancel it and it runs until
            // the flow completes.
            budgetUseCase.deleteBudget(periodId).mapToResults().collect {
                withContext(Dispatchers.Main) {
                    if (it.isEmpty()) view?.showEmpty() else view?.showSuccess()
                    if (it.isSuccess()) view?.showEditor()
                    if (it.isError()) view?.showError()
                }
            }
        }
    }
}
