/*
 * Lets the user set a goal income, either a custom figure or a default derived from past incomes.
 * On creation, one coroutine averages the positive income amounts from a three-month window. A
 * second coroutine waits for it, then fills the custom amount from encrypted preferences or falls
 * back to that average. observeUiState keeps the goal state from the repository in uiState.
 * saveCustomAmount reads that state to decide whether to store the value only in preferences or
 * also run the goal save, then reports progress through the events flow and reloads the custom
 * amount.
 */
package com.teltaren.goal

import android.content.Context
import android.util.Log
import android.widget.Toast
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import app.period.PeriodProvider
import resources.Strings
import app.norsara.NorsaRa
import app.finance.model.TransactionType
import com.cysarex.data.repository.GoalRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import money.Amount
import kotlin.math.roundToInt

class GoalEditIncomesViewModel(
    private val context: Context,
    private val tracking: OnboardingTracker,
    val preferences: EncryptedPreferences,
    private val getIncomesUseCase: GoalSearch,
    private val saveGoalUseCase: GoalTypeRouter,
    private val goalRepository: GoalRepository,
    private val dateProvider: PeriodProvider,
    private val currencyFormatter: MoneyFormatter,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder
) : ViewModel() {

    /**
     * Both window bounds are resolved lazily, on first use inside loadAverageIncome, and are then
     * fixed for the life of the view model.
     */
    private val threeMonthsAgoStartMillis by lazy { getMonthStartMillisFromProvider() }
    private val previousMonthEndMillis by lazy { getMonthStartMillisFromModel() }

    /**
     * Starts with a blank goalType, so saveCustomAmount takes its early GoalSaved path until
     * observeUiState has delivered a value.
     */
    private var uiState = NorsaRa(0.0, "", emptyList(), emptyList(), emptyList())

    sealed class Event {
        object Error : Event()
        object Loading : Event()
        object Success : Event()
        object GoalSaved : Event()
    }

    /**
     * With no replay or buffer, events emitted while nothing is collecting are dropped.
     */
    private val eventFlow = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = eventFlow

    /**
     * Shows a formatted zero until loadAverageIncome emits the real average.
     */
    private val amountState = MutableStateFlow(currencyFormatter.format2(Amount.ZERO_EUR))
    val amount: StateFlow<String> = amountState

    private val customAmountState = MutableStateFlow("")
    val customAmount: StateFlow<String> = customAmountState

    /**
     * Written by the averaging coroutine and used as the fallback custom amount once that
     * coroutine has been joined.
     */
    var averageIncome: Amount = Amount.ZERO_EUR

    private var averageIncomeJob: Job? = null

    init {
        loadAverageIncome()
        loadCustomIncomes()
    }

    private fun getMonthStartMillisFromModel(): Long =
        dateProvider.getPreviousMonthEndMillis()

    private fun getMonthStartMillisFromProvider(): Long =
        dateProvider.getThreeMonthsAgoStartMillis()

    private fun loadCustomIncomes() {
        viewModelScope.launch {
            averageIncomeJob?.join()
            val stringAmount = preferences.getString(Entry.GOAL_CUSTOM_INCOMES, "0")
            // The default "0", a blank value, an unparseable value and an explicit zero all fall
            // back to the average. For example, "1500" is emitted as it is, while "abc" uses the
            // average.
            if (stringAmount.isNotBlank() && (stringAmount.toDoubleOrNull() ?: 0.0) != 0.0) {
                customAmountState.emit(stringAmount)
            } else {
                // averageIncome is read only after the loadAverageIncome coroutine has finished,
                // so the two loads are ordered against each other.
                customAmountState.emit(String.format("%.0f", averageIncome.asDouble()))
            }
        }
    }

    private fun loadAverageIncome() {
        averageIncomeJob = viewModelScope.launch {
            // The flag selects professional data when the current environment is PROFESSIONAL.
            val categories = getIncomesUseCase.queryGoals(
                TransactionType.INCOMES,
                userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                threeMonthsAgoStartMillis, previousMonthEndMillis
            )

            // Negative and zero amounts are left out before summing. An empty list gives zero
            // instead of making reduce throw.
            val positive = categories.map { it.amount }.filter { it.isPositive() }
            val total =
                if (positive.isEmpty()) Amount.ZERO_EUR else positive.reduce { acc, i -> acc + i }
            // The sum is always divided by 3, whatever the number of categories. For example, 600
            // + 300 gives 300.
            averageIncome = Amount(total.value.toDouble() / 3, total.currency)

            amountState.emit(currencyFormatter.formatAmount(averageIncome, markPositive = true))
        }
    }

    private fun trackError(value: String, code: Int) {
        // Sends a SetObjective event with the code first, then the value and a fixed page label.
        tracking.trackAndObserve(
            AnalyticsEvent.SetObjective(
                code,
                value, "objective modification page"
            )
        )
    }

    private fun showSaveError() {
        Toast.makeText(context, context.getString(Strings.goalSaveError), Toast.LENGTH_SHORT).show()
    }

    /**
     * Must be called for uiState to follow the repository. Each successful value emits Success,
     * and each failure emits Error.
     */
    fun observeUiState() {
        viewModelScope.launch {
            goalRepository.observeNorsaRa()
                .collect { value ->
                    value.onSuccess { res ->
                        uiState = res
                        eventFlow.emit(Event.Success)
                    }
                    if (value.isFailure) {
                        eventFlow.emit(Event.Error)
                    }
                }
        }
    }

    fun saveCustomAmount(stringAmount: String) {
        // The raw string is stored before any check, so an unparseable value is still saved in
        // preferences.
        preferences.putString(Entry.GOAL_CUSTOM_INCOMES, stringAmount)
        viewModelScope.launch {
            if (uiState.goalType.isBlank() || uiState.goalType == "custom") {
                eventFlow.emit(Event.GoalSaved)
            } else {
                try {
                    // toInt throws on decimals such as "1200.5". The generic catch below then logs
                    // the error and shows the toast.
                    val amount = stringAmount.toInt()
                    saveGoalUseCase
                        .observeGoal(uiState.goalType, amount.toDouble(), 0.0).collect { value ->
                            value.onSuccess {
                                eventFlow.emit(Event.GoalSaved)
                                // Index 2 is read, so at least three breakdown entries are
                                // required. This is checked after GoalSaved has been emitted.
                                if (uiState.goalBreakDownList.isNotEmpty() && uiState.goalBreakDownList.size >= 3) {
                                    trackError(uiState.goalType,
                                        uiState.goalBreakDownList[2].amount.roundToInt())
                                }
                            }
                            if (value.isFailure) {
                                showSaveError()
                            }
                        }
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling viewModelScope is not reported as a save error.
                    throw e
                } catch (e: Exception) {
                    Log.e("Exception", "Exception when saving goal: $e")
                    showSaveError()
                }
            }
            // Runs after every save path. Because the average job has already finished, the join
            // returns at once and the stored value is reread.
            loadCustomIncomes()
        }
    }
}
