/*
 * Backs a goal-editing screen by reading income and expense records between two period bounds,
 * turning them into monthly figures and publishing formatted strings through state flows.
 * Construction starts collecting the saving goal from the repository, which fills goal and reports
 * Success or Failure on saveState. saveGoal hands the entered amount and one third of totalIncome
 * to the router, then tracks the change and emits Saved. totalIncome is written only by
 * refreshTotals, so saveGoal uses zero if that refresh has not finished first.
 */
package com.teltaren.goal

import com.cysarex.R

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.finance.model.TransactionType
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import app.period.PeriodProvider
import app.norsara.NorsaRa
import com.cysarex.data.repository.GoalRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import money.Amount
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

class GoalUpdateViewModel(
    private val context: Context,
    private val tracking: OnboardingTracker,
    private val currencyFormatter: MoneyFormatter,
    val preferences: EncryptedPreferences,
    private val getIncomesUseCase: GoalSearch,
    private val saveGoalUseCase: GoalTypeRouter,
    private val getExpensesUseCase: GoalListQuery,
    private val goalRepository: GoalRepository,
    private val dateProvider: PeriodProvider,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val currencyProvider: CurrencyProvider,
) : ViewModel() {

    /**
     * Both bounds are computed on first use and then stay fixed for the life of this ViewModel, so
     * every later refresh queries the same window.
     */
    private val periodStart: Long by lazy { dateProvider.getThreeMonthsAgoStartMillis() }
    private val periodEnd: Long by lazy { dateProvider.getPreviousMonthEndMillis() }

    /**
     * Starts as a formatted zero so the screen has a value to show before any load completes.
     */
    private val _incomeTotal = MutableStateFlow(currencyFormatter.format2(Amount.ZERO_EUR))
    val incomeTotal: StateFlow<String> = _incomeTotal

    private val _expenseTotal = MutableStateFlow(currencyFormatter.format2(Amount.ZERO_EUR))
    val expenseTotal: StateFlow<String> = _expenseTotal

    /**
     * Created without replay, so an event emitted while nothing is collecting is not kept for
     * later collectors.
     */
    private val _saveState = MutableSharedFlow<SaveState>()
    val saveState: SharedFlow<SaveState> = _saveState

    /**
     * Holds the raw income sum, not the monthly figure; saveGoal divides it by three itself.
     */
    var totalIncome: Amount = Amount.ZERO_EUR

    private var placeholderAmount: Amount = Amount.ZERO_EUR

    /**
     * Initial value of goal until the repository delivers one.
     */
    private val emptyGoal = NorsaRa(0.0, "", emptyList(), emptyList(), emptyList())
    private val _goal = MutableStateFlow(emptyGoal)
    val goal: StateFlow<NorsaRa> = _goal

    init {
        observeNorsaRa()
    }


    private fun refreshIncomeTotal() {
        viewModelScope.launch {

            // isOpen is true only when the user environment is PROFESSIONAL.
            val incomes = getIncomesUseCase.queryGoals(
                queryFilter = TransactionType.INCOMES,
                isOpen = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                fromDate = periodStart,
                toDate = periodEnd,
            )

            // Sum the positive amounts, then divide the total by three
            val sum = incomes
                .map { it.amount }
                .filter { it.isPositive() }
                .reduceOrNull { total, next -> total + next }
                ?: Amount.ZERO_EUR

            // For example, positive incomes of 500 and 400 give a sum of 900, shown as 300.
            val monthlySum = Amount(sum.value.toDouble() / 3, sum.currency)
            val value = currencyFormatter.formatAmount(monthlySum, true)
            _incomeTotal.emit(value)
        }
    }

    /**
     * value is the whole number parsed in saveGoal.
     */
    private fun trackObjectiveChange(type: String, value: Int) {
        val event = AnalyticsEvent.SetObjective(
            source = "objective modification page",
            amount = value,
            type = type,
        )
        tracking.trackAndObserve(event)
    }


    private fun showSaveError() {
        Toast.makeText(context, context.getString(R.string.retry_error), Toast.LENGTH_SHORT).show()
    }


    /**
     * Always formats in the currency of Amount.ZERO_EUR, not in currencyProvider's default
     * currency.
     */
    fun formatCurrency(amount: Double): String = currencyFormatter.formatAmount(
        amount = Amount(amount, Amount.ZERO_EUR.currency),
        hasAmout = true
    )


    //This function fetches the custom incomes from the preferences. If they are set and not zero they are emitted,
    // otherwise the income total is computed from the incomes as a fallback.
    fun loadCustomIncomes() {
        viewModelScope.launch {
            // Defaults to "0" when nothing is stored, which sends control to the fallback branch.
            val storedIncomes = preferences.getString(Entry.GOAL_CUSTOM_INCOMES, "0")
            Log.e("GetIncomesFromPrefs", storedIncomes)
            // A non-numeric string parses to null and then to 0.0, so it also falls back. A stored
            // "1200" is shown as 1200 in the default currency, without dividing by three.
            if (storedIncomes.isNotBlank() && (storedIncomes.toDoubleOrNull() ?: 0.0) != 0.0) {
                val value = currencyFormatter.formatAmount(
                    amount = Amount(storedIncomes.toDouble(), currencyProvider.defaultCurrency()),
                    hasAmout = true
                )
                _incomeTotal.emit(value)
            } else {
                // Starts its own coroutine, so this one ends without waiting for the computed
                // total.
                refreshIncomeTotal()
            }
        }
    }

    //this function fetches total incomes and expenses to calculate the monthly
    // remaining value.
    fun refreshTotals() {
        viewModelScope.launch {
            val incomes = getIncomesUseCase.queryGoals(
                queryFilter = TransactionType.INCOMES,
                isOpen = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                fromDate = periodStart,
                toDate = periodEnd,
            )

            // Negative and zero amounts are left out, and an empty list gives zero.
            totalIncome = incomes
                .map { it.amount }
                .filter { it.isPositive() }
                .reduceOrNull { total, next -> total + next }
                ?: Amount.ZERO_EUR

            val expenses = getExpensesUseCase.queryGoals(
                queryFilter = TransactionType.EXPENSES,
                isOpen = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                fromDate = periodStart,
                toDate = periodEnd
            )

            val expenseSum = expenses
                .map { it.amount }
                .filter { it.isPositive() }
                .reduceOrNull { total, next -> total + next }
                ?: Amount.ZERO_EUR

            // For example, income 3000 and expenses 1800 give (3000 − 1800) / 3 = 400. The value
            // goes negative when expenses exceed income, and it is formatted in the income
            // currency.
            val monthlySum: Double = (totalIncome.asDouble() - expenseSum.asDouble()) / 3
            val value = currencyFormatter.formatAmount(Amount(monthlySum, totalIncome.currency), true)
            _expenseTotal.emit(value)
        }
    }

    /**
     * For example, a monthly value of 400 is formatted as 4800.
     */
    fun formatYearly(monthly: Double): String = currencyFormatter.formatAmount(
        amount = Amount(monthly * 12, Amount.ZERO_EUR.currency),
        hasAmout = true
    )

    // Collects the saving goal and reports each result through saveState
    fun observeNorsaRa() {
        viewModelScope.launch {
            // Awaiting right away only yields the flow, which is then collected until
            // viewModelScope is cancelled. Each call to this public method adds another collector.
            val goalFlow = async { goalRepository.getNorsaRa() }
            goalFlow
                .await()
                .collect { result ->
                    result.onSuccess { goal ->
                        _goal.emit(goal)
                        // Every successful emission, not just the first, also sends Success.
                        _saveState.emit(SaveState.Success)
                    }.onFailure {
                        _saveState.emit(SaveState.Failure)
                    }
                }
        }
    }


    fun saveGoal(type: String, stringAmount: String) {
        viewModelScope.launch {
            try {
                // toInt throws on blank, decimal or non-numeric input such as "12.5". The generic
                // catch below handles this and shows the retry toast.
                val amount = stringAmount.toInt()
                // The second argument is one third of totalIncome, for example 3000 gives 1000.
                saveGoalUseCase.observeGoal(type, totalIncome.asDouble() / 3, amount.toDouble()).collect { result ->
                    result.onSuccess {
                        trackObjectiveChange(type, amount)
                        _saveState.emit(SaveState.Saved)
                    }.onFailure {
                        // A failed result only shows the toast; nothing is emitted on saveState.
                        showSaveError()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("Exception", "Exception when Exception when saving goal: $e")
                showSaveError()
            }
        }
    }

    /**
     * Success and Failure come from goal collection, and Saved comes from a successful save.
     */
    sealed class SaveState {
        object Success : SaveState()
        object Failure : SaveState()
        object Loading : SaveState()
        object Saved : SaveState()
    }
}
