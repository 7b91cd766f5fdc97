/*
 * Turns the current month's expense and income totals and the saving goal stream into dashboard
 * summary values: a rounded remaining-spend percentage, a signed leftover balance string, a gauge
 * state and the goal type. observe combines the goal, future-transaction and user-environment
 * streams into a stream of goal values, and SummaryFlow hands each value to SummaryCollector. For
 * every value the collector re-queries both totals for the current environment. It takes the third
 * goal breakdown as the investment goal and derives the three figures from the same totals. It
 * then requests an investment recommendation from total incomes and emits one HomeObjectiveData.
 */
package dashboard

import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.goal.InvestmentRecommendationFlow
import app.home.goal.GaugeState
import app.home.goal.HomeObjectiveData
import app.period.PeriodProvider
import app.realm.flow.TransactionRepositoryLegacy
import app.norsara.GoalBreakDown
import app.norsara.NorsaRa
import com.cysarex.data.repository.GoalRepository
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.reactive.asFlow
import money.Amount
import app.finance.model.TransactionType

class BudgetSummaryProvider(
    private val expensesUseCase: GoalListQuery,
    private val incomesUseCase: GoalSearch,
    private val investmentRecommendationUseCase: InvestmentRecommendationFlow,
    private val dateProvider: PeriodProvider,
    private val currencyFormatter: MoneyFormatter,
    private val goalRepository: GoalRepository,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
) {

    /**
     * Computed once on first use, so the query window stays fixed for as long as this instance
     * lives.
     */
    private val monthStart by lazy { dateProvider.getCurrentMonthStartMillis() }

    /**
     * Upper bound of the query window; it holds the month's end rather than the moment of the
     * call, and is fixed after first use.
     */
    private val currentTime by lazy { dateProvider.getCurrentMonthEndMillis() }

    /**
     * Only positive amounts are summed; the ifEmpty fallback keeps reduce from throwing on an
     * empty list, so no matching goals gives zero euros.
     */
    private fun sumExpenses(isProEnabled: Boolean): Amount =
        expensesUseCase.queryGoals(
            TransactionType.EXPENSES,
            isProEnabled,
            monthStart,
            currentTime,
        ).map { it.amount }.filter { it.isPositive() }
            .ifEmpty { listOf(Amount.ZERO_EUR) }
            .reduce { acc, amount -> acc + amount }

    /**
     * Same rule as sumExpenses, applied to income entries through the separate search query.
     */
    private fun sumIncomes(isProEnabled: Boolean): Amount =
        incomesUseCase.queryGoals(
            TransactionType.INCOMES,
            isProEnabled,
            monthStart,
            currentTime,
        ).map { it.amount }.filter { it.isPositive() }
            .ifEmpty { listOf(Amount.ZERO_EUR) }
            .reduce { acc, amount -> acc + amount }

    // Fallback used when no saving goal has been emitted yet
    private val state = NorsaRa(0.0, "", emptyList(), emptyList(), emptyList())

    /**
     * Runs in the collecting coroutine, so both totals are queried again on every upstream
     * emission.
     */
    private inner class SummaryCollector(
        private val collector: FlowCollector<HomeObjectiveData>,
    ) : FlowCollector<NorsaRa?> {

        override suspend fun emit(value: NorsaRa?) {
            // Read when each value arrives rather than taken from the combined stream, so the
            // totals follow the environment current at that moment.
            val isProEnabled = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL
            val totalExpenses = sumExpenses(
                isProEnabled = isProEnabled,
            )

            val totalIncomes = sumIncomes(
                isProEnabled = isProEnabled,
            )

            // The investment goal is the third breakdown entry; it is null when there is no value
            // or fewer than three entries, which sends every calculation below down its no-goal
            // path.
            val investmentGoal = value?.goalBreakDownList?.getOrNull(2)

            val spendingPercentage = calculateSpendingPercent(
                incomes = totalIncomes,
                expenses = totalExpenses,
                goalBreakDown = investmentGoal,
            )

            val remainingBalance = formatBalance(
                incomes = totalIncomes,
                expenses = totalExpenses,
                goalBreakDown = investmentGoal,
            )

            val gaugeState =  calculateSavingsRate(
                incomes =  totalIncomes,
                expenses =  totalExpenses,
                goalBreakDown = investmentGoal,
            )

            investmentRecommendationUseCase.loadRecommendation(totalIncomes.asDouble())

            val summary = HomeObjectiveData(
                leftToSpend = remainingBalance,
                goalType = (value ?: state).goalType,
                gaugeProgress = spendingPercentage,
                stateColor = gaugeState,
            )

            collector.emit(summary)
        }
    }

    /**
     * Returns the share of income still unspent as a whole-number percentage. Example: incomes
     * 2000, goal 500, expenses 900 gives net 1500 and 100 - 60 = 40.0; without a goal it is 100 -
     * 45 = 55.0; zero income gives 0.0.
     */
    private fun calculateSpendingPercent(
        incomes: Amount,
        expenses: Amount,
        goalBreakDown: GoalBreakDown?,
    ): Double {

        var expenseRatio = 0.0

        if (incomes.isZero().not()) {

            expenseRatio = if (goalBreakDown != null) {
                // If we consider savings, we calculate expense ratio based on LESS incomes
                val netIncomes = incomes.value.toDouble() - goalBreakDown.amount
                if (netIncomes <= 0.0) 0.0 else 100 - (expenses.value.toDouble() / netIncomes * 100)
            } else {
                // Standard calculation
                100 - (expenses.value.toDouble() / incomes.value.toDouble() * 100)
            }
        }
        // With no income left after the goal the ratio is 0.0; a NaN ratio is also mapped to 0.0.
        return (expenseRatio.takeIf { !it.isNaN() } ?: 0.0).roundToInt().toDouble()
    }

    /**
     * Signed leftover after goal and expenses, e.g. 2000 - 500 - 900 = 600 in the incomes'
     * currency; empty when there is no goal or the formatter returns null.
     */
    private fun formatBalance(
        incomes: Amount,
        expenses: Amount,
        goalBreakDown: GoalBreakDown?,
    ): String {
        return if (goalBreakDown != null) {
            val balance = incomes.asDouble() - goalBreakDown.amount - expenses.asDouble()
            val balanceAmount = Amount(balance, incomes.currency)
            currencyFormatter.formatAmount(
                money = balanceAmount,
                prefixSign = true,
            ) ?: ""
        } else {
            ""
        }
    }

    /**
     * Each collect of the returned flow collects the goal stream anew through a fresh
     * SummaryCollector.
     */
    private inner class SummaryFlow(
        private val goals: Flow<NorsaRa?>
    ) : Flow<HomeObjectiveData> {

        override suspend fun collect(collector: FlowCollector<HomeObjectiveData>) {
            goals.collect(SummaryCollector(collector))
        }
    }

    fun observe(): Flow<HomeObjectiveData> {
        // The other two streams only act as triggers: combine waits until all three have emitted
        // once, then re-emits the latest goal value whenever any source changes, and only that
        // value is passed on.
        return SummaryFlow(
            combine(
                goalRepository.observeGoals(),
                transactionRepository.observeHasFutureTransactions(),
                userEnvironmentSwitchManager.stateObservable.asFlow(),
            ) { norsaRa, hasFutureTransactions, _ ->
                norsaRa
            }
        )
    }

    /** Calcula visualmente el % de tasa de ahorro en formato 0.00 para el gauge */
    fun calculateSavingsRate(
        incomes: Amount,
        expenses: Amount,
        goalBreakDown: GoalBreakDown?
    ): GaugeState {
        val incomesAmount = incomes.asDouble()
        val expensesAmount = expenses.asDouble()

        // Without an investment goal nothing extra is deducted.
        val amount = goalBreakDown?.amount ?: 0.0

        // The *100 and /100 cancel, leaving the fraction of income left after expenses and goal:
        // 2000 income, 900 expenses and a 500 goal give 600 / 2000 = 0.3, which stateFor maps to a
        // gauge state.
        val realBalanceWithGoal =
            ((incomesAmount - (expensesAmount + amount)) * 100) / incomes.asDouble() / 100

        return GaugeState.stateFor(realBalanceWithGoal)
    }


}
