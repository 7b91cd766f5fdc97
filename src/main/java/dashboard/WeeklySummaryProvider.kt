/*
 * Turns stored transactions into expense figures for a dashboard, and both streams restart from
 * the user environment state. observeTransactions totals each root category's transactions for the
 * current month and adds up only the positive category totals into one AnalyseExpense.
 * observeWeeklySummaries watches transactions from four weeks ago until now and passes each
 * emitted list to buildWeeklySummary, which splits it into Monday-to-Sunday weeks. The month
 * bounds are read once, lazily, and then reused for the life of the object.
 */
package dashboard

import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.billing.store.Category
import app.category.data.CategorySyncRepository
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.period.PeriodProvider
import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.Transaction
import com.cysarex.data.entity.AnalyseExpense
import com.cysarex.data.entity.ExpenseAmount
import com.cysarex.data.entity.ExpenseAmountWeek
import com.cysarex.utils.date.BkLocalDate
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import money.Amount
import org.joda.time.LocalDate

class WeeklySummaryProvider(
        private val transactionRepositoryLegacy: TransactionRepositoryLegacy,
        private val categoryRepositoryLegacy: CategorySyncRepository,
        private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
        private val dateProvider: PeriodProvider,
        private val converter: AmountFactory,
        private val currencyProvider: CurrencyProvider,
        private val currencyFormatter: MoneyFormatter
) {

    /**
     * Read on first access and cached, so the month bounds stay fixed for as long as this instance
     * lives.
     */
    private val startMillisLazy = lazy(dateProvider::getCurrentMonthStartMillis)
    val startMillis: Long by startMillisLazy

    private val nowMillisLazy = lazy(dateProvider::getCurrentMonthEndMillis)
    val nowMillis: Long by nowMillisLazy

    /**
     * Runs a synchronous query on each call, once per root category per emission. It uses
     * remainingAmount, in each transaction's own currency.
     */
    private fun loadAmounts(category: Category, isProfessional: Boolean): List<Amount> {
        return transactionRepositoryLegacy.getTransactionsForCategory(category, isProfessional, startMillis, nowMillis)
                .map { transaction -> Amount(transaction.remainingAmount, currencyProvider.currencyFor(transaction.currencyCode)) }
    }

    fun observeTransactions(): Flow<AnalyseExpense> = flow {
        // Because collect is used with emitAll, the next environment state is only handled once
        // the inner root-category flow has finished.
        userEnvironmentSwitchManager.stateObservable.asFlow().collect { switch ->
            val isProfessional = switch.userEnvironment == UserEnvironment.PROFESSIONAL
            emitAll(categoryRepositoryLegacy.observeRootCategories()
                    .map { rootCategories ->
                        val emptyAmount = Amount(0.0, currencyProvider.defaultCurrency())
                        // Category totals that are zero or negative are dropped before summing.
                        // For totals 30, -10 and 0 the result is 30, and with no positive totals
                        // it is zero in the default currency.
                        AnalyseExpense(rootCategories.map { converter.total(loadAmounts(it, isProfessional)) }
                                .filter { it.isPositive() }
                                .fold(emptyAmount) { acc, amount ->
                                    acc + amount
                                })
                    })
        }
    }

    /**
     * Emits, for the current user environment, the expense totals of each of the past 4 weeks
     * (Monday to Sunday), together with the distinct ids of the transactions in that range.
     */
    fun observeWeeklySummaries(): Flow<ExpenseAmount> = userEnvironmentSwitchManager.stateObservable.asFlow().flatMapLatest { switch ->
        val isProfessional = switch.userEnvironment == UserEnvironment.PROFESSIONAL
        val calendar = Calendar.getInstance().apply {
            firstDayOfWeek = Calendar.MONDAY
        }

        // The query starts exactly four weeks before now, at the same time of day, while the
        // summary windows below are aligned to whole Monday-to-Sunday weeks.
        val transactionsCalendar = Calendar.getInstance().apply {
            firstDayOfWeek = Calendar.MONDAY
            add(Calendar.WEEK_OF_YEAR, -4)
        }

        // flatMapLatest drops the previous query's stream whenever a new environment state
        // arrives.
        transactionRepositoryLegacy.observeTransactionList(isProfessional, transactionsCalendar.timeInMillis, calendar.timeInMillis)
                .map { buildWeeklySummary(it) }
    }


    /**
     * The week bounds come from the clock at mapping time, not from the transactions, so each
     * emission is bucketed against the current week.
     */
    private fun buildWeeklySummary(transactions: List<Transaction>): ExpenseAmount {
        val calendar = Calendar.getInstance().apply {
            firstDayOfWeek = Calendar.MONDAY
        }

        val weeklySummaries = mutableListOf<ExpenseAmountWeek>()
        var startDate: Date
        var endDate: Date
        var startDay: Int
        // Build the last 4 weeks
        for (i in 0 until 4) {
            // Adjust the calendar to the desired week
            val newCalendar = Calendar.getInstance().apply { firstDayOfWeek = Calendar.MONDAY }
            val weekOfYear = newCalendar.get(Calendar.WEEK_OF_YEAR)
            // When i is 0 this is the current week and when i is 3 it is three weeks back. The
            // time of day stays as it was read from the clock.
            calendar.apply { set(Calendar.WEEK_OF_YEAR, weekOfYear - i) }

            // Start of the week (Monday)
            calendar.apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
            startDay = calendar.get(Calendar.DAY_OF_MONTH)
            // startDate and endDate keep the current time of day, but the filter converts them to
            // LocalDate, so only the calendar day counts.
            startDate = calendar.time

            // End of the week (Sunday)
            calendar.apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }
            val endDay = calendar.get(Calendar.DAY_OF_MONTH)
            endDate = calendar.time

            val txns = transactions.filter {
                // Both the Monday and the Sunday are included in the window.
                it.date.isAfterOrEquals(BkLocalDate(LocalDate.fromDateFields(startDate))) && it.date.isBeforeOrEquals(BkLocalDate(LocalDate.fromDateFields(endDate)))
            }
            // Only expenses (negative amounts) are summed, as their absolute values; incomes,
            // refunds and credits inside the window are left out.
            val amountSum = txns.fold(0.0) { acc, expense ->
                if (expense.amountValue < 0) acc + Math.abs(expense.amountValue) else acc
            }
            // The sum adds raw amountValue numbers whatever their currency, then formats the
            // result in the default currency.
            val formatted = currencyFormatter.format(Amount(amountSum, currencyProvider.defaultCurrency()))

            weeklySummaries.add(ExpenseAmountWeek(startDate, endDate, amountSum, formatted))

        }

        // Reverse the list so the oldest week comes first
        val result = weeklySummaries.reversed()
        // The ids cover every transaction in the queried range, including incomes and those
        // outside the four week windows.
        val transactionIds = transactions.map { it.id }.distinct()
        return ExpenseAmount(result, transactionIds)
    }
}
