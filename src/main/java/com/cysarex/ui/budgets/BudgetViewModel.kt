/*
 * Shows the budget for the current month. loadCurrentBudget sets the month bounds and starts one
 * collector on budgetUseCase.observeBudget. Each BudgetInfo it emits goes through applyBudgetData,
 * which records the account ids, user currency and id, and then through refreshLimits.
 * refreshLimits queries Realm for the spending in each active limit and in the categories outside
 * the limits, then pushes the totals, per-day amount, limits and balance rows. Every result lands
 * in the immutable State through updateState copies, and the update flags mark which section a
 * copy changed. The mutable fields are shared between these steps, so the timestamps and
 * userCurrency must be set before refreshLimits runs.
 */
package com.cysarex.ui.budgets

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.BudgetLimitInfo
import com.cysarex.data.entity.BudgetInfo
import com.cysarex.data.entity.LabeledAmount
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.repository.FeatureRepository
import app.billing.store.Transaction
import budget.BudgetHelper
import app.category2.Budget
import app.budget.OverBudgetParameters
import app.prefs.premium.HideBalancePrefs
import app.prefs.premium.PremiumStatus
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.EnvironmentService
import app.environment.UserEnvironment
import analytics.OnboardingTracker
import analytics.TrackingEvent
import dashboard.BudgetSummaryInteractor
import money.Amount
import money.AmountFormatRequest
import money.Currency2
import app.transactions3.MonthRangeQuery
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.withContext
import org.joda.time.Days
import org.joda.time.Interval
import org.joda.time.LocalDate

/**
 * currencyConverter builds, totals and exchanges amounts and resolves a currency from account
 * balances; currencyFormatter turns amounts and percents into display text.
 */
class BudgetViewModel(
    val context: Context,
    private val currencyConverter: AmountFactory,
    private val currencyFormatter: MoneyFormatter,
    private val premiumAccountHelper: PremiumStatus,
    val budgetUseCase: BudgetSummaryInteractor,
    private val featureRepository: FeatureRepository,
    private val budgetHelper: BudgetHelper,
    private val tracking: OnboardingTracker,
    private val userEnvironmentManager: EnvironmentService,
    private val currencyProvider: CurrencyProvider
) : BkViewModel<BudgetViewModel.State>() {

    companion object {}

    /**
     * Amounts default to zero euro until the first refresh; setBudgetId raises updateHeaderAmount,
     * updateOverBudget and updatePercent together, while the other setters raise only the flag for
     * the part they change.
     */
    data class State(
        val from: String = "",

        val isPro: Boolean = false,

        val isPremium: Boolean = false,

        val isEmpty: Boolean = true,

        val budgetId: Long = -1,

        val updateHeaderAmount: Boolean = false,

        val spentAmount: Amount = Amount.ZERO_EUR,

        val budgetAmount: Amount = Amount.ZERO_EUR,

        val leftAmount: Amount = Amount.ZERO_EUR,

        val leftPerDay: Amount = Amount.ZERO_EUR,

        val overBudget: Amount = Amount.ZERO_EUR,

        val daysRemaining: Int = 0,

        val isLeftAmountPositive: Boolean = false,

        val labeledAmounts: List<VmLabeledAmount> = ArrayList(),

        val updateOverBudget: Boolean = false,

        val amountText: String = "",

        val parameters: OverBudgetParameters? = null,

        val limits: List<Budget> = ArrayList(),

        val updatePercent: Boolean = false,

        val percent: AmountFormatRequest? = null,

        val percentText: String = "",

        val startTimestamp: Long = 0,

        val endTimestamp: Long = 0,

        val budgetAccountIds: List<Long> = listOf(),

        val categoryIds: List<Long> = listOf()
    )

    /**
     * A display-ready row: the colour resource comes from getAmountColor and the text is already
     * formatted in the user currency.
     */
    data class VmLabeledAmount(
        val label: String,
        val amountColorRes: Int,
        val amountText: String
    )

    override fun createInitialState(): State {
        return State()
    }

    private var source: String? = null

    /**
     * Stays null until applyBudgetData resolves it. convertToUserCurrency falls back to the
     * default currency, but updateLeftPerDay, refreshLimits and createBudgetLimit dereference it
     * with !! and need applyBudgetData to have run first.
     */
    private var userCurrency: Currency2? = null

    /**
     * Holds the id of the latest BudgetInfo, separate from State.budgetId, which loadCurrentBudget
     * resets to 0.
     */
    private var budgetId: Long = 0

    /**
     * Month bounds set by loadCurrentBudget; they feed the Realm range filters, the days-remaining
     * count and OverBudgetParameters.
     */
    private var startTimestamp: Long = 0

    private var endTimestamp: Long = 0

    private var isFirstLoad = true

    /**
     * An empty list means the Realm queries are not limited to any accounts.
     */
    var budgetAccountIds = listOf<Long>()

    private var categoryIds = listOf<Long>()

    private var labeledAmounts: MutableList<LabeledAmount> = mutableListOf()

    private var endOfMonthJob: Job? = null

    private var budgetJob: Job? = null

    /**
     * premium status is read once here at construction and is not re-read on later refreshes.
     */
    init {
        updateState { state -> state.withInitialState() }

        // isPro follows every environment emission for as long as viewModelScope lives.
        viewModelScope.launch {
            // Rx stream of the user environment adapted to a Flow
            userEnvironmentManager.environmentFlowable.asFlow().collect { environment ->
                val isPro = environment == UserEnvironment.PROFESSIONAL
                updateState { it.copy(isPro = isPro) }
            }
        }
    }

    private fun convertToUserCurrency(amount: Amount): Amount {
        return amount.exchangeTo(userCurrency ?: currencyProvider.defaultCurrency())
    }

    private fun observeBudgetData() {
        // Each call (one per resume) replaces the previous collector instead of adding another.
        budgetJob?.cancel()
        budgetJob = viewModelScope.launch {
            budgetUseCase.observeBudget().collect {
                // Cleared before the null check, so a null emission leaves no stale accounts
                // behind.
                budgetAccountIds = ArrayList()
                // A non-null record with id 0 is still marked empty, yet its data is applied and
                // its limits refreshed below.
                setEmptyState(it == null || it.id <= 0)
                if (it != null) {
                    applyBudgetData(it)
                    refreshLimits(it)
                }
            }
        }
    }

    private fun setEmptyState(isEmpty: Boolean) {
        updateState {
            it.copy(
                isEmpty = isEmpty
            )
        }
    }

    fun setSource(src: String?) {
        source = src
    }

    /**
     * Clears the balance rows and raises all three update flags, so the header, over-budget and
     * percent sections all redraw.
     */
    fun setBudgetId(budgetId: Long) {
        updateState {
            it.copy(
                budgetId = budgetId,
                updateHeaderAmount = true,
                labeledAmounts = ArrayList(),
                updateOverBudget = true,
                updatePercent = true
            )
        }
    }

    /**
     * The amount is the spending outside the budgeted categories; parameters carry the same amount
     * with the period, accounts and excluded categories.
     */
    fun setAmountText(amount: Amount, parameters: OverBudgetParameters) {
        updateState {
            it.copy(
                updateHeaderAmount = false,
                labeledAmounts = ArrayList(),
                updateOverBudget = true,
                amountText = currencyFormatter format amount,
                parameters = parameters,
                updatePercent = false
            )
        }
    }

    /**
     * The budget amount is asked for the percentage that spent makes of it; the result is stored
     * both raw and formatted.
     */
    fun setPercent(spent: Amount, budget: Amount) {
        val percent = budget.percentageOf(spent)
        updateState {
            it.copy(
                updateHeaderAmount = false,
                updatePercent = true,
                percent = percent,
                percentText = currencyFormatter.formatPercent(percent)
            )
        }
    }

    fun setHeaderAmounts(
        spentAmount: Amount,
        budgetAmount: Amount,
        leftAmount: Amount,
        overBudget: Amount,
        isLeftAmountPositive: Boolean
    ) {
        updateState {
            it.copy(
                updateHeaderAmount = true,
                spentAmount = spentAmount,
                budgetAmount = budgetAmount,
                leftAmount = leftAmount,
                overBudget = overBudget,
                isLeftAmountPositive = isLeftAmountPositive,
                updatePercent = false
            )
        }
    }

    // Spreads the remaining amount over the days left until the end of the period (at least one day)
    private fun updateLeftPerDay(leftAmount: Amount) {
        // Counts today as a day, e.g. ending today gives 0 + 1 = 1 and ending tomorrow gives 2; a
        // period already past gives zero or less and is clamped to 1, so the division below never
        // divides by zero.
        var daysRemaining = Days.daysBetween(LocalDate.now(), LocalDate(endTimestamp)).days + 1
        if (daysRemaining <= 0) {
            daysRemaining = 1
        }
        // e.g. 300 left over 10 days gives 30 per day, expressed in the user currency.
        val leftPerDay = Amount(leftAmount.amountValue / daysRemaining, userCurrency!!)
        updateState { state ->
            state.copy(
                leftPerDay = leftPerDay,
                daysRemaining = daysRemaining
            )
        }
    }

    fun trackBudgetScreen() {
        // An unset source is sent as an empty string; the last label depends on whether the
        // current state is the empty one.
        tracking.trackFireAndForget(
            TrackingEvent.BudgetScreen(
                source ?: "",
                "principal",
                if (getState().value?.isEmpty == true) "empty state" else "completed"
            )
        )
    }

    fun trackBudgetAction() {
        tracking.trackFireAndForget(TrackingEvent.BudgetAction())
    }

    private fun State.withInitialState() = copy(
        from = "general budget",
        isPremium = premiumAccountHelper.hasPaidPlan()
    )

    /**
     * Account ids are stored before the currency is resolved and the id is pushed, because
     * refreshLimits, which runs right after, reads all three.
     */
    private fun applyBudgetData(info: BudgetInfo) {
        budgetId = info.id

        budgetAccountIds = info.accounts.map { it.id }

        updateState { state ->
            state.copy(budgetAccountIds = this@BudgetViewModel.budgetAccountIds)
        }

        userCurrency = currencyConverter.resolveCurrency(info.accounts.map { it.balance })

        setBudgetId(budgetId)
    }

    @Deprecated("Not use here")
    private fun getTransactions(limit: BudgetLimitInfo): RealmResults<Transaction> {
        // Matches transactions in the limit's category or in any of its subcategories that count
        // in the balance and are not on locked accounts; the caller closes the Realm through the
        // results.
        val query = Realm.getDefaultInstance().where(Transaction::class.java)
            .beginGroup().equalTo("categoryId", limit.category.id).or().equalTo("category.parentId", limit.category.id).endGroup()
            .equalTo("isUseInBalance", true)
        query.notEqualTo("account.statusCode", AccountStatus.PRO_ACCOUNT_LOCKED.code)
        // With no budget accounts, every account's transactions count.
        if (budgetAccountIds.isNotEmpty()) {
            query.`in`("accountId", budgetAccountIds.toTypedArray())
        }
        // When internal transfers are hidden, two fixed category ids are left out; the same filter
        // is repeated for the other-spending query below.
        if (HideBalancePrefs.getInstance().isInternalTransferHidden(context)!!) {
            query.notEqualTo("categoryId", 326L)
            query.notEqualTo("categoryId", 282L)
        }
        return MonthRangeQuery.filterByMonthRange(startTimestamp, endTimestamp, query).findAll()
    }

    private fun refreshLimits(info: BudgetInfo) {
        // Largest limit first, through BudgetLimitComparator; category id 2 and inactive limits
        // are dropped.
        val infoLimits = info.limits
            .sortedWith(BudgetLimitComparator())
            .filter { it.category.id != 2L && it.isActive }

        var spentAmount = Amount(0.0, userCurrency!!)
        var budgetAmount = Amount(0.0, userCurrency!!)
        var leftAmount = Amount(0.0, userCurrency!!)
        var overBudget = Amount(0.0, userCurrency!!)
        // Zero totals are pushed before the loop, so the header is reset before any limit is
        // summed.
        setHeaderAmounts(spentAmount, budgetAmount, leftAmount, overBudget, leftAmount.isPositive())

        val limitItems = ArrayList<Budget>()
        for (limit in infoLimits) {
            val transactions = getTransactions(limit)
            // Runs synchronously through blockingGet on the calling thread: future transactions
            // are dropped, each refundedAmount is negated in its own currency, the results are
            // totalled, then converted, e.g. -20 and -5 give 25 spent.
            val spent: Amount = Observable.fromIterable(transactions)
                .filter { transaction: Transaction -> !transaction.isFuture }
                .toList()
                .map { transactions: List<Transaction> ->
                    // Expenses are negative: what is spent is their sum turned positive (a refund lowers it).
                    currencyConverter.total(transactions.map {
                        Amount(-it.refundedAmount, currencyProvider.currencyFor(it.currencyCode))
                    })
                }
                .map { amount: Amount -> convertToUserCurrency(amount) }
                .blockingGet()
            // Closes the Realm instance that getTransactions opened for this limit.
            transactions.realm.close()
            // The stored limit value is taken as default-currency money and exchanged to the user
            // currency so it can be compared with spent.
            val limitAmount = Amount(limit.amount.amountValue, currencyProvider.defaultCurrency()).exchangeTo(userCurrency!!)
            // A zero limit with zero spending shows 0%, a zero limit with positive spending shows
            // 200%, and any other case takes the real ratio.
            val percent = if (limitAmount.isZero() && spent.isZero()) {
                AmountFormatRequest.ZERO
            } else if (limitAmount.isZero() && spent.isPositive()) {
                AmountFormatRequest(200.0)
            } else {
                limitAmount.percentageOf(spent)
            }
            limitItems.add(createBudgetLimit(limit, limitAmount, spent, percent))
            spentAmount = spentAmount.plus(spent)
            budgetAmount = budgetAmount.plus(limitAmount)
            // Recomputed from the running totals each time, e.g. limits 100 and 50 with 120 and 70
            // spent give 190 - 150 = 40; it is negative while under budget.
            overBudget = spentAmount.minus(budgetAmount)
        }
        // Left stays zero when spending meets or passes the budget, e.g. a 150 budget with 100
        // spent leaves 50, but 190 spent leaves 0.
        if (budgetAmount > spentAmount) {
            leftAmount = budgetAmount.minus(spentAmount)
        }
        updateLeftPerDay(leftAmount)
        setHeaderAmounts(spentAmount, budgetAmount, leftAmount, overBudget, leftAmount.isPositive())
        setLimits(limitItems)

        // Transactions outside of the budgeted categories
        val realm = Realm.getDefaultInstance()
        // Selects the spending outside every limit: excludes parent category 2 and each limit's
        // category and its subcategories, with the same account and transfer filters as
        // getTransactions.
        val query = realm.where(Transaction::class.java)
            .notEqualTo("category.parentId", 2L)
            .equalTo("isUseInBalance", true)
        for (limit in infoLimits) {
            query.notEqualTo("category.parentId", limit.category.id).notEqualTo("categoryId", limit.category.id)
        }
        if (budgetAccountIds.isNotEmpty()) {
            query.`in`("accountId", budgetAccountIds.toTypedArray())
        }
        if (HideBalancePrefs.getInstance().isInternalTransferHidden(context)!!) {
            query.notEqualTo("categoryId", 326L)
            query.notEqualTo("categoryId", 282L)
        }
        val results = MonthRangeQuery.filterByMonthRange(startTimestamp, endTimestamp, query).findAll()
        // Totalled and exchanged before realm.close, while the results are still readable.
        val otherAmount = currencyConverter.total(results).exchangeTo(userCurrency!!)
        realm.close()

        // Category 2 sits at index 0, followed by the limit categories in their sorted order, so
        // the array holds one more entry than there are limits.
        val excludedCategoryIds = LongArray(infoLimits.size + 1)
        excludedCategoryIds[0] = 2L
        var categoryIndex = 1
        for (limit in infoLimits) {
            excludedCategoryIds[categoryIndex] = limit.category.id
            categoryIndex++
        }
        // Copies the account ids into the primitive array that OverBudgetParameters takes.
        val accountIds = LongArray(budgetAccountIds.size)
        var accountIndex = 0
        for (accountId in budgetAccountIds) {
            accountIds[accountIndex] = accountId
            accountIndex++
        }
        setAmountText(
            otherAmount,
            OverBudgetParameters(otherAmount, Interval(startTimestamp, endTimestamp), accountIds, excludedCategoryIds)
        )

        // Balances are computed once per refresh; baseAmounts keeps that snapshot so each
        // end-of-month emission starts from it.
        labeledAmounts = budgetHelper.balances(context, currencyConverter, budgetAccountIds).toMutableList()
        val baseAmounts = labeledAmounts.toList()

        // The end-of-month balance is observed only when the budget has exactly one account;
        // otherwise the new job ends at once.
        endOfMonthJob?.cancel()
        endOfMonthJob = viewModelScope.launch {
            if (budgetAccountIds.size == 1) {
                budgetUseCase.observeEndOfMonthBalance().collect { pair ->
                    val label = context.getString(R.string.budgets_balance_at_end_of_month)
                    // Each emission rebuilds the list from the balances with a single end-of-month
                    // entry, so repeated emissions replace the row.
                    labeledAmounts = (baseAmounts + LabeledAmount(pair.second, label)).toMutableList()
                    // State updates run on the main dispatcher; setPercent uses the totals as they
                    // stood when the loop finished.
                    withContext(Dispatchers.Main) {
                        buildLabeledAmounts(labeledAmounts)
                        setPercent(spentAmount, budgetAmount)
                    }
                }
            }
        }
    }

    /**
     * Keeps the category ids of the built limits so they can be read later (the charts query
     * their spending), and pushes them into the state together with the limits.
     */
    fun setLimits(limits: List<Budget>) {
        categoryIds = limits.map { it.categoryId }
        updateState {
            it.copy(
                updateHeaderAmount = false,
                labeledAmounts = ArrayList(),
                updateOverBudget = false,
                limits = limits,
                updatePercent = false,
                categoryIds = this@BudgetViewModel.categoryIds
            )
        }
    }

    /**
     * Carries each amount both as a double and as formatted text, along with the category's
     * display data and the user currency code.
     */
    fun createBudgetLimit(
        budgetLimitInfo: BudgetLimitInfo,
        limitAmount: Amount,
        currentAmount: Amount,
        percent: AmountFormatRequest
    ): Budget {
        return Budget(
            budgetLimitInfo.id,
            budgetLimitInfo.budgetId,
            budgetLimitInfo.category.id,
            budgetLimitInfo.category.name,
            limitAmount.asDouble(),
            currencyFormatter format limitAmount,
            currentAmount.asDouble(),
            currencyFormatter format currentAmount,
            percent,
            userCurrency!!.code,
            budgetLimitInfo.category.isCustom,
            budgetLimitInfo.category.parentId,
            budgetLimitInfo.category.color,
            budgetLimitInfo.category.icon
        )
    }

    class BudgetLimitComparator : Comparator<BudgetLimitInfo> {

        override fun compare(o1: BudgetLimitInfo, o2: BudgetLimitInfo): Int {
            // Arguments are reversed, so the order is descending by amount, e.g. 50, 200, 100 sort
            // to 200, 100, 50.
            return compareValues(o2.amount, o1.amount)
        }
    }

    private fun State.withTimestamps() = copy(
        startTimestamp = this@BudgetViewModel.startTimestamp,
        endTimestamp = this@BudgetViewModel.endTimestamp
    )

    private fun State.withLabeledAmounts(labeledAmounts: List<VmLabeledAmount>) =
        copy(
            updateHeaderAmount = false,
            labeledAmounts = labeledAmounts,
            updatePercent = false
        )

    /**
     * A zero amount matches neither sign test and gets the neutral colour.
     */
    private fun getAmountColor(amount: Amount): Int {
        return if (amount.isPositive()) {
            R.color.frogGreen
        } else if (amount.isNegative()) {
            R.color.coralPink
        } else {
            R.color.charcoalGrey
        }
    }

    fun buildLabeledAmounts(balance: List<LabeledAmount>) {
        val labeledAmounts = balance.map {
            VmLabeledAmount(
                label = it.label,
                amountColorRes = getAmountColor(it.amount),
                amountText = currencyFormatter format it.amount
            )
        }

        // Leaves the header and percent flags down, so only the balance rows are marked as
        // changed.
        updateState { it.withLabeledAmounts(labeledAmounts) }
    }

    /**
     * The month bounds must be set before observing starts, because refreshLimits reads them for
     * every emission; setBudgetId(0) clears the shown id and rows in the meantime.
     */
    fun loadCurrentBudget() {
        startTimestamp = budgetHelper.startOfMonth(context)
        endTimestamp = budgetHelper.endOfMonth(context)
        updateState { state -> state.withTimestamps() }
        setBudgetId(0)
        observeBudgetData()
    }
}
