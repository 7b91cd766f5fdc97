/*
 * Loads the recurring subscriptions, builds the list the recurring screen shows for the selected
 * interval, and runs the delete, end and change-frequency actions from the option sheet. The
 * constructor starts one delayed load and also reloads whenever the user environment changes.
 * updateInterval reloads for a new range. Each load filters the repository's subscriptions by the
 * current environment and sorts them into an "expected" section and an "already billed" section,
 * with a totals header on top. Dialogs and one-shot events are raised through reduce, where a
 * second reducer clears the flag again. The interval, professional and amountsHidden fields are
 * shared by every builder method and are read at build time.
 */
package com.cysarex.ui.analysis.recurring

import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.Subscription
import com.cysarex.data.entity.SubscriptionCategory
import com.cysarex.data.entity.SubscriptionTransaction
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionCategoryItem
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionItem
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionTransactionsItem
import com.cysarex.ui.optionsheet.OptionSheetOption
import com.cysarex.utils.Resource2
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import kotlinx.coroutines.launch
import app.period2.PaymentPeriod
import kotlinx.coroutines.flow.collect
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import money.Amount
import app.period.Period
import app.prefs.premium.PremiumStatus
import app.scheduler.SchedulerProvider
import app.util.ErrorReporter

internal class RecurringViewModel(
    private val recurringRepository: RecurringRepository,
    private val currencyFormatter: MoneyFormatter,
    private val currencyConverter: AmountFactory,
    userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    premiumAccountHelper: PremiumStatus,
    private val preferences: EncryptedPreferences,
    schedulerProvider: SchedulerProvider,
    private val tracking: OnboardingTracker
) : BkViewModel<RecurringViewModel.State>(),
    RecurringViewHolder.ItemHolder.ItemListener,
    OptionSheetOption.OptionSheetListener,
    RecurringViewHolder.OptimisationHolder.OptimisationListener {

    /**
     * Holds the live subscription to the repository's subscriptions flow. Each new load disposes
     * it first, so only one stream can write the list at a time.
     */
    private var subscriptionsDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private var intervalDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Defines startDate and endDate, which the three builder methods read; updateInterval replaces
     * it.
     */
    private var interval: Period = Period.default
    /**
     * The last list built from a valid result. The error path leaves it as it is.
     */
    private var subscriptions: List<SubscriptionListItem> = emptyList()
    /**
     * True while the user environment is PROFESSIONAL. Only subscriptions whose isPro matches this
     * value are listed.
     */
    private var professional: Boolean = false
    /**
     * When true, every amount and total is shown as "..." instead of a formatted value.
     */
    private var amountsHidden: Boolean = false
    private var rangeDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private var periodDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private var optimisationDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private var pendingDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Screen state. Besides the list and the loading and error flags, most booleans are one-shot
     * signals that a reduce call sets and its reset reducer clears.
     */
    data class State(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val subscriptionsList: List<SubscriptionListItem> = emptyList(),
        val subscriptionItem: SubscriptionItem? = null,
        val closeCallback: () -> Unit = {},
        val deleteConfirmation: Boolean = false,
        val editFrequency: Boolean = false,
        val markAsEnded: Boolean = false,
        val deleteSuccess: Boolean = false,
        val endedSuccess: Boolean = false,
        val genericError: Boolean = false,
        val optionsArgs: OptionsArgs? = null,
        val removeOptimisationBanner: Boolean = false,
        val openOptimisationBanner: Boolean = false,
    )

    /**
     * Identifies the subscription a dialog acts on. currentFrequency is filled only for the
     * change-frequency dialog.
     */
    data class OptionsArgs(
        val subscriptionId: Long,
        val accountId: Long,
        val currentFrequency: PaymentPeriod? = null
    )

    /**
     * Result of computeExpectedResult. expectedCount is the number of billing dates that fall
     * inside the interval checked.
     */
    data class ExpectedResult(
        val expected: Boolean,
        val expectedCount: Int,
        val previousTransactionDate: BkLocalDate?,
        val nextTransactionDate: BkLocalDate?
    )

    /**
     * Computed again on each read from the current interval, so all comparisons are by calendar
     * day.
     */
    private val startDate: BkLocalDate
        get() = BkLocalDate(interval.start.toLocalDate())

    private val endDate: BkLocalDate
        get() = BkLocalDate(interval.end.toLocalDate())


    companion object {}

    override fun createInitialState(): State = State()

    init {
        // The first load runs 600 ms later on a worker from the scheduler provider. Loads from the
        // environment stream may also happen, and each one replaces the subscription before it.
        schedulerProvider.createWorker().schedule({ loadSubscriptions() }, 600, TimeUnit.MILLISECONDS)
        // At this point the field is still null, so this dispose does nothing.
        intervalDisposable?.dispose()
        intervalDisposable = userEnvironmentSwitchManager
            .stateObservable
            .distinctUntilChanged()
            .subscribe({
                professional = it.userEnvironment == UserEnvironment.PROFESSIONAL
                // Amounts are hidden only in the professional environment when the account is not
                // pro.
                amountsHidden = professional && !premiumAccountHelper.isPro()
                // The environment decides which subscriptions pass the isPro filter, so the list
                // is rebuilt.
                loadSubscriptions()
            }, ErrorReporter::error)
    }

    private fun loadSubscriptions() {
        // The loading flag stays true until one of the three status checks below clears it.
        updateState { copy(isLoading = true) }

        // Disposing the previous stream stops its emissions from overwriting the newer list.
        subscriptionsDisposable?.dispose()
        subscriptionsDisposable = recurringRepository
            .subscriptionsFlow()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isValid) {
                    // Only subscriptions from the current environment are kept. Items are then
                    // built with the interval and amount settings as they stand now.
                    val mappedSubscriptions = it.data
                        .filter { sub -> sub.isPro == professional }

                    subscriptions = buildSubscriptionItems(mappedSubscriptions)

                    updateState {
                        copy(
                            isError = false,
                            subscriptionsList = subscriptions,
                            isLoading = false,
                        )
                    }
                }

                // An empty result clears the list but does not change the cached subscriptions
                // field.
                if (it.status == Resource2.Status.EMPTY) {
                    updateState {
                        copy(
                            isError = false,
                            subscriptionsList = emptyList(),
                            isLoading = false,
                        )
                    }
                }

                // On error, the previously shown list stays in place and only the flags change.
                if (it.isError) {
                    updateState {
                        copy(
                            isError = true,
                            isLoading = false,
                        )
                    }
                }
            }, ErrorReporter::error)
    }

    /**
     * Whether the transaction falls within the current interval and is not a future one.
     */
    private fun isActiveInInterval(transaction: SubscriptionTransaction): Boolean {
        val transactionDateTime = transaction.date.toDateTime().dateTime
        return interval.contains(transactionDateTime) && !transaction.isFuture
    }

    /**
     * Picks one of three cases by where today falls: on or before the interval start, inside the
     * interval, or after its end. Each subscription becomes a SubscriptionItem with billed and
     * expected facts. The items are then split into sections, amounts and day counts are added,
     * and a totals header is put at the top.
     */
    private fun buildSubscriptionItems(subscriptions: List<Subscription>): List<SubscriptionListItem> {
        val subscriptionItems = mutableListOf<SubscriptionListItem>()
        val daysList = mutableListOf<SubscriptionItem>()
        val now = BkLocalDate.now()

        // Because startDate is not after endDate, this condition holds whenever today is on or
        // before the interval end.
        if (now.isBeforeOrEquals(startDate) || now.isBeforeOrEquals(endDate)) {
            // Interval is in the future — no billing has occurred yet
            if (now.isBeforeOrEquals(startDate)) {
                // Ended subscriptions are skipped, and only those with at least one billing date
                // in the interval are listed.
                subscriptions
                    .filter { !it.isEnded }
                    .forEach { subscription ->
                        val latest =
                            subscription.findLatestTransaction(startDate, endDate)
                        val expectedResult = computeExpectedResult(
                            latest,
                            subscription.period,
                            false,
                            interval
                        )

                        if (expectedResult.expected) {
                            daysList.add(
                                createSubscriptionItem(
                                    subscription = subscription,
                                    transactions = subscription.transactions.map { mapTransaction(it) },
                                    alreadyBilled = false,
                                    alreadyBilledCount = 0,
                                    expected = true,
                                    expectedCount = expectedResult.expectedCount,
                                    shouldHaveCome = false,
                                    nextTransactionDate = expectedResult.nextTransactionDate,
                                    previousTransactionDate = expectedResult.previousTransactionDate
                                )
                            )
                        }
                    }
            } else {
                // Interval spans today — some subscriptions already transacted, others are expected
                subscriptions.forEach { subscription ->
                    val latest = subscription.findLatestTransaction(startDate, endDate)
                    // Here today is already after startDate, so freshStart works out to startDate.
                    val freshStart = if (now == startDate) now.plusDays(1) else startDate
                    // When today is the last day of the interval, today is left out of the window
                    // used for shouldHaveCome.
                    val end = if (now == endDate) now.minusDays(1) else endDate
                    // The latest transaction counts as billed only if it lies in the interval and
                    // is not a future one.
                    val alreadyBilled = isActiveInInterval(latest)
                    val expectedResult = computeExpectedResult(
                        latest = latest,
                        period = subscription.period,
                        finished = subscription.isEnded,
                        currentInterval = Period.Custom(
                            freshStart.toDateTime().dateTime,
                            endDate.toDateTime().dateTime
                        )
                    )

                    // A subscription "should have come" when it has not been billed yet but its
                    // last expected date, at or before today, falls inside the interval.
                    val shouldHaveCome = alreadyBilled.not() &&
                            expectedResult.previousTransactionDate?.let {
                                Period.Custom(
                                    startDate.toDateTime().dateTime,
                                    end.toDateTime().dateTime
                                ).contains(it.toDateTime().dateTime)
                            } ?: false

                    // This count is taken even when alreadyBilled is false.
                    val alreadyBilledCount = subscription.countTransactionsBetween(startDate, endDate)
                    daysList.add(
                        createSubscriptionItem(
                            subscription = subscription,
                            transactions = subscription.transactions.map { mapTransaction(it) },
                            alreadyBilled = alreadyBilled,
                            alreadyBilledCount = alreadyBilledCount,
                            expected = expectedResult.expected,
                            expectedCount = expectedResult.expectedCount,
                            shouldHaveCome = shouldHaveCome,
                            nextTransactionDate = expectedResult.nextTransactionDate,
                            previousTransactionDate = expectedResult.previousTransactionDate,
                        )
                    )
                }
            }
        } else {
            // Historical interval — all transactions are in the past
            subscriptions.forEach { subscription ->
                val alreadyBilledCount = subscription.countTransactionsBetween(startDate, endDate)

                // In a past interval, only subscriptions with at least one transaction in range
                // are listed.
                if (alreadyBilledCount > 0) {
                    val latestTransaction = subscription.findLatestTransaction(startDate, endDate)
                    daysList.add(
                        createSubscriptionItem(
                            subscription = subscription,
                            transactions = subscription.transactions.map { mapTransaction(it) },
                            alreadyBilled = true,
                            alreadyBilledCount = alreadyBilledCount,
                            expected = false,
                            expectedCount = 0,
                            shouldHaveCome = false,
                            nextTransactionDate = null,
                            previousTransactionDate = latestTransaction.date
                        )
                    )
                }
            }
        }


        // An item can be both expected and already billed, so the same subscription may appear in
        // both sections.
        val described: MutableList<SubscriptionItem> = mutableListOf()
        daysList.forEach { item ->
            if (item.expected || item.shouldHaveCome) {
                described.add(item)
            }
        }

        val expectedItems = described.map { item ->
            val (amount, amountText) = summarizeSubscriptions(
                transactions = item.transactions,
                expected = item.expected,
                shouldHaveCome = item.shouldHaveCome,
                expectedCount = item.expectedCount
            )
            // Overdue items count their days from the missed date, and others from the next
            // expected date.
            val comingDays = daysUntilNext(
                item.transactions,
                if (item.shouldHaveCome) item.previousTransactionDate
                else item.nextTransactionDate
            )
            // incoming marks the item as belonging to the expected section.
            item.copy(amount = amount, amountText = amountText, incoming = true, days = comingDays)
        }.sortedBy { it.days }

        if (expectedItems.isNotEmpty()) {
            subscriptionItems.add(SubscriptionListItem.SubscriptionHeader(R.string.subscription_expected))
            subscriptionItems.addAll(expectedItems)
        }

        // Billed items are totalled from their real transactions inside the interval, whatever
        // their expected state is.
        val billedItems = daysList.filter { it.alreadyBilled }.map { item ->
            val (amount, amountText) = summarizeSubscriptions(
                transactions = item.transactions,
                expected = false,
                shouldHaveCome = false,
                expectedCount = 0
            )
            val comingDays = daysUntilNext(
                item.transactions,
                item.previousTransactionDate
            )
            item.copy(amount = amount, amountText = amountText, incoming = false, days = comingDays)
        }.sortedByDescending { it.days }

        if (billedItems.isNotEmpty()) {
            subscriptionItems.add(SubscriptionListItem.SubscriptionHeader(R.string.subscription_already_billed))
            subscriptionItems.addAll(billedItems)
        }

        // Header totals: the billed items alone, then the expected and billed items together
        val totalBilled = if (amountsHidden) "..."
        else if (billedItems.isNotEmpty()) {
            // Only negative amounts are summed, and the sign is then dropped. For example, -10.00
            // and -5.00 give -15.00, which is shown as 15.00. Positive amounts are left out.
            currencyFormatter.format(currencyConverter.total(billedItems.map { it.amount }.filter { it.isNegative() }).abs())
        } else {
            // With no billed items, a formatted zero amount is shown instead.
            currencyFormatter.format(currencyConverter.totalOf(Amount.ZERO_EUR))
        }

        // Sums the negative amounts of both sections. A subscription listed in both sections is
        // counted twice.
        val totalIncome = if (amountsHidden) "..."
        else currencyFormatter.format(
            currencyConverter.total(
                (expectedItems + billedItems).map { it.amount }.filter { it.isNegative() }
            ).abs()
        )

        if (subscriptionItems.isNotEmpty()) {
            // The totals header is added only when a section exists, so an empty result stays an
            // empty list.
            subscriptionItems.add(0, SubscriptionListItem.SubscriptionHeaderTotal(totalBilled, totalIncome))
        }

        return subscriptionItems
    }

    /**
     * Returns the amount of an item together with its display text. Expected items use the
     * highest-id transaction's amount times expectedCount, so -9.99 × 3 gives -29.97. Overdue
     * items use that one amount. Other items use the sum of their transactions dated inside the
     * interval, counting both ends.
     */
    private fun summarizeSubscriptions(
        transactions: List<SubscriptionTransactionsItem>,
        expected: Boolean,
        shouldHaveCome: Boolean,
        expectedCount: Int
    ): Pair<Amount, String> {
        // The highest id is taken as the most recent transaction. first() needs a non-empty list,
        // or it throws NoSuchElementException.
        val trsSorted =
            transactions.sortedByDescending { it.id }

        val amount = if (expected) {
            val amountFinal = trsSorted.first().amount
                .times(expectedCount)

            val amountText = if (amountsHidden) "..."
            else currencyFormatter.format(amountFinal)

            Pair(amountFinal, amountText)
        } else {
            if (shouldHaveCome) {
                val amountFinal = trsSorted.first().amount
                val amountText = if (amountsHidden) "..."
                else currencyFormatter.format(amountFinal)

                Pair(amountFinal, amountText)
            } else {
                val inBetweenTrs =
                    trsSorted.filter {
                        val transactionDate = it.date
                        transactionDate.isAfterOrEquals(startDate)
                                && transactionDate.isBeforeOrEquals(endDate)
                    }

                val amount = currencyConverter.total(inBetweenTrs.map { it.amount })
                val amountText = if (amountsHidden) "..."
                else currencyFormatter.format(amount)

                Pair(amount, amountText)
            }
        }

        return amount
    }

    /**
     * Copies the category fields that the list row needs.
     */
    private fun mapSummary(category: SubscriptionCategory): SubscriptionCategoryItem {
        return with(category) {
            SubscriptionCategoryItem(
                id = id,
                parentId = parentId,
                isCustom = isCustom,
                color = color,
                icon = icon
            )
        }
    }

    private fun createSubscriptionItem(
        subscription: Subscription,
        transactions: List<SubscriptionTransactionsItem>,
        alreadyBilled: Boolean,
        alreadyBilledCount: Int,
        expected: Boolean,
        expectedCount: Int,
        shouldHaveCome: Boolean,
        nextTransactionDate: BkLocalDate?,
        previousTransactionDate: BkLocalDate?
    ): SubscriptionItem {
        return with(subscription) {
            SubscriptionItem(
                id = id,
                label = label,
                period = period.labelResId,
                periodArg = period.formatCustom(),
                transactions = transactions,
                category = mapSummary(subscription.category),
                accountId = accountId,
                isPro = isPro,
                isDeleted = isDeleted,
                alreadyBilled = alreadyBilled,
                alreadyBilledCount = alreadyBilledCount,
                expected = expected,
                expectedCount = expectedCount,
                nextTransactionDate = nextTransactionDate,
                previousTransactionDate = previousTransactionDate,
                shouldHaveCome = shouldHaveCome,
                keywords = keywords
            )
        }
    }

    /**
     * The text form is fixed when the item is built, so a change to amountsHidden only shows after
     * a rebuild.
     */
    private fun mapTransaction(transaction: SubscriptionTransaction): SubscriptionTransactionsItem {
        return SubscriptionTransactionsItem(
            id = transaction.id,
            isPro = transaction.isPro,
            amount = transaction.amount,
            date = transaction.date,
            amountText = if (amountsHidden) "..."
            else currencyFormatter.format(transaction.amount)
        )
    }

    /**
     * Returns a day offset for sorting and display. With no target date, a latest transaction
     * dated today, tomorrow or yesterday gives 0, 1 or -1. Otherwise daysBetween is used on the
     * given date, or on the latest transaction date when none is given.
     */
    private fun daysUntilNext(
        transactions: List<SubscriptionTransactionsItem>,
        date: BkLocalDate?
    ): Int {
        val sortedDates = transactions
            .map { it.date }
            .sortedByDescending { it }
            .toList()

        // Needs at least one transaction, because first() throws on an empty list.
        val latestTransactionDate = sortedDates.first()

        val days = when {
            date == null && latestTransactionDate.isToday -> 0 // today
            date == null && latestTransactionDate.isTomorrow -> 1
            date == null && latestTransactionDate.isYesterday -> -1
            else -> (date ?: latestTransactionDate).daysBetween()
        }

        return days
    }

    // Steps through the billing dates from the latest transaction up to the end of the interval
    private fun computeExpectedResult(
        latest: SubscriptionTransaction,
        period: PaymentPeriod,
        finished: Boolean,
        currentInterval: Period
    ): ExpectedResult {
        // Example: a monthly plan with its latest transaction on Jan 15, interval Mar 1 to Mar 31,
        // and today Mar 10. The steps go Feb 15, Mar 15, Apr 15. Only Mar 15 is counted, so
        // expectedCount is 1, previous is Feb 15 and next is Mar 15.
        val months = period.frequencyMonths(period)
        var date = latest.date
        val now = BkLocalDate.now()

        // A future latest transaction is itself a scheduled date, so its own date is tested first
        // instead of being skipped.
        var expected = latest.isFuture
        var expectedDates = 0
        var previousExpectedDate: BkLocalDate? = null
        var nextExpectedDate: BkLocalDate? = null

        while (true) {
            val nextDate = if (expected) date else date.plusMonths(months)
            // Counts dates against the interval that was passed in, while the loop stops at the
            // view model's endDate.
            val containsDate = currentInterval.contains(nextDate.toDateTime().dateTime)

            if (containsDate) {
                expectedDates += 1
            }

            if (now.isAfterOrEquals(nextDate)) {
                previousExpectedDate = nextDate
            }

            if (nextDate.isBeforeOrEquals(endDate).not()) {
                // A step past endDate sets next to the step before it, which is the last date not
                // beyond the interval.
                nextExpectedDate = nextDate.minusMonths(months)
            }

            // On the future path, next follows each date tested, and the loop then moves one
            // period ahead.
            if (expected) {
                date = date.plusMonths(months)
                nextExpectedDate = date.minusMonths(months)
            } else {
                date = nextDate
            }

            // The loop always runs at least once and stops at the first step past endDate.
            val isInInterval = date.isBeforeOrEquals(endDate)
            if (isInInterval.not()) {
                break
            }
        }

        // expected here still equals latest.isFuture, so a future transaction marks the result as
        // expected even when the subscription has ended or no date fell in range.
        expected = if (expectedDates > 0 && finished.not() || expected.not().not()
        ) {
            true
        } else {
            false
        }
        return ExpectedResult(
            expected = expected,
            expectedCount = expectedDates,
            previousTransactionDate = if (finished.not()) previousExpectedDate else null,
            nextTransactionDate = nextExpectedDate
        )
    }

    /**
     * The reset reducer sets subscriptionItem back to null, so the detail view is a one-shot
     * event.
     */
    override fun onSubscriptionClick(entity: SubscriptionItem) {
        reduce(
            reducer = { copy(subscriptionItem = entity) },
            reducerToReset = { copy(subscriptionItem = null) }
        )
    }

    override fun onOptionSelected(
        option: OptionSheetOption.ActionOption,
        subscriptionId: Long,
        accountId: Long
    ) {
        // DeleteOption opens the delete confirmation, MarkOption opens the frequency editor, and
        // HideOption opens the mark-as-ended dialog.
        when (option) {
            OptionSheetOption.ActionOption.DeleteOption -> openDeleteOptions(subscriptionId, accountId)
            OptionSheetOption.ActionOption.MarkOption -> openEditFrequency(subscriptionId, accountId)
            OptionSheetOption.ActionOption.HideOption -> openEndOptions(subscriptionId, accountId)
        }
    }

    private fun openDeleteOptions(subscriptionId: Long, accountId: Long) {
        val argsOptions = OptionsArgs(subscriptionId, accountId)
        // Unlike the frequency editor, the reset reducer keeps optionsArgs, so the ids stay in
        // state after the confirmation flag is cleared.
        reduce(
            reducer = { copy(deleteConfirmation = true, optionsArgs = argsOptions) },
            reducerToReset = { copy(deleteConfirmation = false, optionsArgs = argsOptions) }
        )
    }

    private fun openEndOptions(subscriptionId: Long, accountId: Long) {
        val argsOptions = OptionsArgs(subscriptionId, accountId)
        reduce(
            reducer = { copy(markAsEnded = true, optionsArgs = argsOptions) },
            reducerToReset = {
                copy(markAsEnded = false, optionsArgs = argsOptions)
            }
        )
    }

    private fun openEditFrequency(subscriptionId: Long, accountId: Long) {
        // A null frequency label from the repository shows the generic error instead of the
        // editor.
        recurringRepository.getSubscriptionFrequency(subscriptionId)?.let { label ->
            val period = PaymentPeriod(label)
            val argsOptions = OptionsArgs(subscriptionId, accountId, period)
            reduce(
                reducer = { copy(editFrequency = true, optionsArgs = argsOptions) },
                reducerToReset = {
                    copy(editFrequency = false, optionsArgs = null)
                }
            )
        } ?: run {
            showGenericError()
        }
    }

    /**
     * Disposes every Rx stream the view model holds. The fields are not cleared, so a later load
     * stores a new disposable in them.
     */
    fun disposeSubscriptions() {
        subscriptionsDisposable?.dispose()
        intervalDisposable?.dispose()
        rangeDisposable?.dispose()
        periodDisposable?.dispose()
        optimisationDisposable?.dispose()
        pendingDisposable?.dispose()
    }

    fun updateInterval(currentInterval: Period) {
        // The interval has to be set before the reload, because the builder reads startDate and
        // endDate from it.
        interval = currentInterval
        loadSubscriptions()
    }

    /**
     * Returns false when the preference has never been written.
     */
    fun hasSubscriptionCreated(): Boolean =
        preferences.getBoolean(Entry.SUBSCRIPTION_CREATED, false)

    fun loadSubscriptionsRange(accountId: Long, subscriptionId: Long) {
        rangeDisposable?.dispose()
        // Calls the repository delete. Any request still pending from an earlier call is disposed
        // first, so only the latest one can report.
        rangeDisposable = recurringRepository.delete(subscriptionId, accountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A result that is neither loading nor an error is what signals a successful
                // delete to the screen.
                if (!it.isLoading && !it.isError) {
                    reduce(
                        reducer = { copy(deleteSuccess = true) },
                        reducerToReset = {
                            copy(deleteSuccess = false)
                        }
                    )
                }

                if (it.isError) {
                    showGenericError()
                }
            },
                { ErrorReporter.error(it) }
            )
    }

    /**
     * Each call raises the error event once, and the reset reducer lowers it again.
     */
    private fun showGenericError() {
        reduce(
            reducer = { copy(genericError = true) },
            reducerToReset = {
                copy(genericError = false)
            }
        )
    }

    override fun onOptimisationClick() {
        reduce(
            reducer = { copy(openOptimisationBanner = true) },
            reducerToReset = {
                copy(openOptimisationBanner = false)
            }
        )
    }

    fun prefetchSubscriptions() {
        // Runs in viewModelScope, so it is cancelled together with the view model. collect()
        // throws away the values and only drives the sync.
        viewModelScope.launch {
            recurringRepository.syncSubscriptions().collect()
        }
    }

    /**
     * Sends the new payment period to the repository. A success sets no state flag here, and only
     * an error result is shown.
     */
    fun loadSubscriptionsForPeriod(accountId: Long, subscriptionId: Long, period: PaymentPeriod) {
        periodDisposable?.dispose()
        periodDisposable = recurringRepository
            .updateSubscriptionPeriod(subscriptionId, accountId, period)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The composer turns a failed request into an error result, so the failure arrives
                // here rather than in the error callback.
                if (it.isError) {
                    showGenericError()
                }
            },
                { ErrorReporter.error(it) }
            )
    }

    /**
     * Calls endSubscription. The request works like the delete request, but a success raises
     * endedSuccess.
     */
    fun loadOptimisationBanner(accountId: Long, subscriptionId: Long) {
        optimisationDisposable?.dispose()
        optimisationDisposable = recurringRepository
            .endSubscription(subscriptionId, accountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A result that is neither loading nor an error is what signals that the
                // subscription was marked as ended.
                if (!it.isLoading && !it.isError) {
                    reduce(
                        reducer = { copy(endedSuccess = true) },
                        reducerToReset = {
                            copy(endedSuccess = false)
                        }
                    )
                }

                if (it.isError) {
                    showGenericError()
                }
            },
                { ErrorReporter.error(it) }
            )
    }

    override fun onOptimisationClose() {
        // The closed state is written to preferences before the banner is removed from the screen.
        preferences.putBoolean(Entry.HAS_CLOSED_TR_OPTIMISATION_HEADER, true)

        // updateState is used instead of reduce, so removeOptimisationBanner stays true and is
        // never reset.
        updateState {
            copy(
                removeOptimisationBanner = true
            )
        }
    }
}
