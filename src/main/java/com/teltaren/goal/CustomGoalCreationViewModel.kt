/*
 * Backs a goal creation screen that suggests amounts from recent income and expenses. On
 * construction two coroutines query positive income and expense amounts over one shared date range
 * and store each sum divided by three in incomeTotal and expenseTotal, which formatBalance
 * subtracts. saveGoal parses the typed amount and sends it, with the income figure, to the goal
 * router. Each successful result marks a goal as created in encrypted preferences, logs an
 * analytics event and emits GoalSaved; failures show a short toast instead.
 */
package com.teltaren.goal

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.finance.model.TransactionType
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import resources.Strings
import app.period.PeriodProvider
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import money.Amount
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

class CustomGoalCreationViewModel(
    private val appContext: Context,
    private val tracking: OnboardingTracker,
    private val incomesUseCase: GoalSearch,
    private val expensesUseCase: GoalListQuery,
    private val saveGoalUseCase: GoalTypeRouter,
    private val dateProvider: PeriodProvider,
    private val currencyFormatter: MoneyFormatter,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val preferences: EncryptedPreferences,
) : ViewModel() {

    sealed class UiEvent {
        object GoalSaved : UiEvent()
        object Error : UiEvent()
    }

    /**
     * Default MutableSharedFlow has no replay, so an event emitted while nothing collects events
     * is lost.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents

    /**
     * Stays zero EUR until loadIncomes finishes, and saveGoal and formatBalance read whatever
     * value is current.
     */
    var incomeTotal: Amount = Amount.ZERO_EUR

    var expenseTotal: Amount = Amount.ZERO_EUR

    /**
     * Lazy, so dateProvider is asked once and both loads share the same bounds.
     */
    private val periodStart: Long by lazy { dateProvider.getThreeMonthsAgoStartMillis() }
    private val periodEnd: Long by lazy { dateProvider.getPreviousMonthEndMillis() }

    /**
     * Both loads run concurrently, and their completion order is not fixed.
     */
    init {
        loadIncomes()
        loadExpenses()
    }

    /**
     * Example: incomeTotal 300 and expenseTotal 200 are formatted as a balance of 100.
     */
    fun formatBalance(): String = currencyFormatter.formatAmount(incomeTotal - (expenseTotal), true)

    fun saveGoal(type: String, stringAmount: String) {
        viewModelScope.launch {
            try {
                // Blank or non-numeric input makes toInt throw NumberFormatException, which the
                // general catch turns into a toast.
                val amount = stringAmount.toInt()
                val flow = saveGoalUseCase
                    .observeGoal(
                        type,
                        incomeTotal.asDouble(),
                        amount.toDouble()
                    )
                // Runs for every result the flow emits, so each success repeats the preference
                // write, the analytics event and GoalSaved.
                flow.collect { result ->
                    if (result.isSuccess) {
                        markGoalCreated()
                        trackPageError(type, amount)
                        mutableEvents.emit(UiEvent.GoalSaved)
                    }
                    if (result.exceptionOrNull() != null) {
                        showSaveErrorToast()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("Exception", "Exception when saving goal: $e")
                showSaveErrorToast()
            }
        }

    }

    /**
     * Sends a SetObjective event with the parsed integer amount and a fixed origin label.
     */
    private fun trackPageError(type: String, amount: Int) =
        tracking.trackAndObserve(
            AnalyticsEvent.SetObjective(
            amount = amount,
            type = type,
            origin = "objective creation page"
        ))

    private fun showSaveErrorToast() {
        // Uses the application context; viewModelScope runs on the main dispatcher, so the toast
        // is shown from the main thread.
        Toast.makeText(
            appContext,
            appContext.getString(Strings.goalSaveError),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun markGoalCreated() = preferences.putBoolean(Entry.GOAL_ALREADY_CREATED, true)

    private fun loadIncomes() {
        viewModelScope.launch {
            // isOpen is true only when the user environment is PROFESSIONAL.
            val incomes = incomesUseCase.queryGoals(
                queryFilter = TransactionType.INCOMES,
                isOpen = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                fromDate = periodStart,
                toDate = periodEnd
            )
                .map { it.amount }
                .filter { it.isPositive() }
            // reduce throws on an empty list, so the empty case falls back to zero EUR.
            val total =
                if (incomes.isEmpty()) {
                    Amount.ZERO_EUR
                } else {
                    incomes.reduce { acc, amount -> acc + (amount) }
                }
            // Example: positive amounts 300, 450 and 150 sum to 900, stored as 300 in the sum's
            // currency.
            incomeTotal = Amount(
                value = total
                    .value
                    .toDouble() / 3.0,
                currency = total.currency
            )
        }
    }

    /**
     * Mirrors loadIncomes for expenses, with the same filter, bounds and division by three.
     */
    private fun loadExpenses() {
        viewModelScope.launch {
            val expenses = expensesUseCase.queryGoals(
                queryFilter = TransactionType.EXPENSES,
                isOpen = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                fromDate = periodStart,
                toDate = periodEnd
            )
                .map { it.amount }
                .filter { it.isPositive() }
            val total =
                if (expenses.isEmpty()) {
                    Amount.ZERO_EUR
                } else {
                    expenses.reduce { acc, amount -> acc + (amount) }
                }
            expenseTotal = Amount(
                value = total
                    .value
                    .toDouble() / 3.0,
                currency = total.currency
            )
        }
    }
}
