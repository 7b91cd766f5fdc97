/*
 * Computes the user's monthly income, turns the repository's goal options into three-part
 * breakdowns, and saves the option the user picks. loadBudgets must run first: it sets
 * monthlyIncome, which formatShare, shareDetail and selectOption all scale by, and then fills the
 * options flow and moves the screen state from ShowDialog to Loaded or Error. selectOption sends
 * the name, the income and the saving amount to the save router. On success it marks the goal as
 * created, tracks it and moves the state to Finish. The origin set by setOrigin travels with every
 * tracking event.
 */
package com.teltaren.goal

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.finance.model.TransactionType
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import app.period.PeriodProvider
import com.cysarex.data.repository.GoalRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import money.Amount
import resources.Strings

/**
 * The goal-type choice: the offered breakdowns, each shown as shares of the user's monthly income,
 * and the save of the chosen one.
 */
class GoalDefinitionViewModel(
    private val context: Context,
    private val tracking: OnboardingTracker,
    private val goalRepository: GoalRepository,
    private val getIncomesUseCase: GoalSearch,
    private val saveGoalUseCase: GoalTypeRouter,
    private val currencyFormatter: MoneyFormatter,
    private val dateProvider: PeriodProvider,
    private val preferences: EncryptedPreferences,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val currencyProvider: CurrencyProvider,
) : ViewModel() {

    /**
     * ShowDialog is the initial state and the one every loadBudgets call returns to; Loaded and
     * Error follow each options result, and Finish follows only a successful save.
     */
    enum class ScreenState { ShowDialog, Loaded, Error, Finish }

    /**
     * One offered breakdown: vital expenses, leisure expenses and savings, in percent of income.
     */
    data class GoalOption(
        val name: String,
        val firstShare: Double,
        val secondShare: Double,
        val thirdShare: Double,
    )

    /**
     * Replaced as a whole on each successful options result; empty until the first one arrives.
     */
    private val _goalOptions = MutableStateFlow<List<GoalOption>>(emptyList())
    /**
     * Holds the formatted monthly income once loadBudgets has computed it.
     */
    private val _incomesTitle = MutableStateFlow("")
    private val _screenState = MutableStateFlow(ScreenState.ShowDialog)

    // Monthly income the shares apply to.
    private var monthlyIncome: Amount = Amount.ZERO_EUR

    /**
     * Source label sent with every tracking event; it stays empty until setOrigin is called.
     */
    private var origin: String = ""

    fun goalOptions(): StateFlow<List<GoalOption>> = _goalOptions

    fun incomesTitle(): StateFlow<String> = _incomesTitle

    /**
     * Exposed as a plain Flow so observers cannot emit, but it is still a StateFlow underneath, so
     * a new collector first receives the current state.
     */
    fun screenState(): Flow<ScreenState> = _screenState

    fun setOrigin(origin: String) {
        this.origin = origin
    }

    fun trackScreen() {
        tracking.trackAndObserve(AnalyticsEvent.ViewObjective(name = "goal definition", trackingInfo = origin))
    }

    /**
     * Sends the fixed type "custom"; unlike selectOption it carries no amount.
     */
    fun sendTracking() {
        tracking.trackAndObserve(AnalyticsEvent.SetObjective(type = "custom", source = origin))
    }

    /**
     * Loads the monthly income (the custom one the user typed, else the average of the last three
     * months' incomes), then the offered breakdowns.
     */
    fun loadBudgets() {
        viewModelScope.launch {
            // Resetting to ShowDialog first lets a repeated load show the dialog again before new
            // data arrives.
            _screenState.emit(ScreenState.ShowDialog)
            // A stored custom income takes priority; the three-month average is used only when
            // none is stored.
            monthlyIncome = customIncome() ?: averageIncome()
            _incomesTitle.emit(currencyFormatter.formatAmount(monthlyIncome, true))
            // collect suspends for as long as the repository flow emits, so every later emission
            // replaces the options and sets the state again.
            goalRepository.observeGoalOptions().collect { result ->
                result.onSuccess { options ->
                    _goalOptions.emit(
                        options.map {
                            // The third share is what vital and leisure leave of 100 percent:
                            // vital 50 and leisure 30 give 20.
                            GoalOption(
                                name = it.type,
                                firstShare = it.vitalExpensesPercentage,
                                secondShare = it.leisureExpensesPercentage,
                                thirdShare = 100.0 - it.vitalExpensesPercentage - it.leisureExpensesPercentage,
                            )
                        }
                    )
                    _screenState.emit(ScreenState.Loaded)
                }.onFailure {
                    // On failure the earlier options stay in the flow; only the state changes.
                    _screenState.emit(ScreenState.Error)
                }
            }
        }
    }

    private fun customIncome(): Amount? {
        // A missing, zero or unparsable value all end as 0.0; for example "abc" gives 0.0, and so
        // no custom income.
        val stored = preferences.getString(Entry.GOAL_CUSTOM_INCOMES, "0").toDoubleOrNull() ?: 0.0
        // The stored number is read in the default currency, not in the currency of the user's
        // transactions.
        return if (stored != 0.0) Amount(stored, currencyProvider.defaultCurrency()) else null
    }

    private fun averageIncome(): Amount {
        // isOpen is true only in the professional environment. The span runs from dateProvider's
        // start of three months ago to its end of the previous month.
        val incomes = getIncomesUseCase.queryGoals(
            queryFilter = TransactionType.INCOMES,
            isOpen = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
            fromDate = dateProvider.getThreeMonthsAgoStartMillis(),
            toDate = dateProvider.getPreviousMonthEndMillis(),
        )
            .map { it.amount }
            .filter { it.isPositive() }
        // With no positive income the total falls back to Amount.ZERO_EUR, so the average is zero.
        val total = incomes.reduceOrNull { acc, amount -> acc + amount } ?: Amount.ZERO_EUR
        // Always divided by 3, whatever the number of months that had income: 1200 and 900 in only
        // two months give 2100 / 3 = 700.
        return Amount(total.value.toDouble() / 3, total.currency)
    }

    /**
     * Percent of the monthly income: 2000 at share 20 gives 2000 * 20 / 100 = 400. It stays 0
     * until loadBudgets has set the income.
     */
    private fun shareAmount(share: Double): Double = monthlyIncome.asDouble() * share / 100

    /**
     * The monthly amount of the income that a share stands for.
     */
    fun formatShare(share: Double): String =
        currencyFormatter.formatAmount(Amount(shareAmount(share), monthlyIncome.currency), true)

    /**
     * The same share over a year.
     */
    fun shareDetail(share: Double): String =
        currencyFormatter.formatAmount(Amount(shareAmount(share) * 12, monthlyIncome.currency), true)

    /**
     * Saves the chosen goal type; the screen finishes once the service has it.
     */
    fun selectOption(name: String, share: Double) {
        viewModelScope.launch {
            // The saving is taken from the income as it stands when the choice is made.
            val monthlySaving = shareAmount(share)
            saveGoalUseCase.observeGoal(name, monthlyIncome.asDouble(), monthlySaving).collect { result ->
                result.onSuccess {
                    // Written before the Finish state, so the flag is already set by the time the
                    // screen closes.
                    preferences.putBoolean(Entry.GOAL_ALREADY_CREATED, true)
                    // The tracked amount is truncated, not rounded: 433.9 becomes 433.
                    tracking.trackAndObserve(
                        AnalyticsEvent.SetObjective(type = name, amount = monthlySaving.toInt(), source = origin)
                    )
                    _screenState.emit(ScreenState.Finish)
                }.onFailure {
                    // The state is left as it was, so the user stays on the screen and can pick
                    // again. viewModelScope runs on the main thread, where the toast must be
                    // shown.
                    Toast.makeText(context, context.getString(Strings.goalSaveError), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
