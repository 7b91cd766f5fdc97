/*
 * Drives the transaction list screen. It loads transactions on a database looper, groups them into
 * days, and gives the view everything it needs through one immutable State that is updated by
 * copy. The selection lives in a private set that selection callbacks and reload fill, and
 * onSelectionDone turns it into either a refund request or an option sheet. Marking, visibility,
 * expense-type and subscription edits go through use cases whose callbacks raise one-shot flags in
 * State and then reset them. Free users get limited mark counts kept in encrypted preferences, and
 * navigation goes out as Action events.
 */
package com.cysarex.ui.transactionlist

import dashboard.ItemAccountCoordinator as ItemAccountUseCase
import app.account.AccountRepository
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.banner.AccountRefreshHandler
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory.PlanType
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.repository.AccountRepository as AccountWithBankRepository
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.ui.optionsheet.ExtraOption
import com.cysarex.ui.optionsheet.OptionSheetOption as OptionSheet
import com.cysarex.ui.optionsheet.OptionSheetOption.CategoryOption
import com.cysarex.ui.transfer.TransferNavigator
import com.cysarex.utils.Resource
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.data.remote.apiv2.json.transaction.RefundTransactionJson
import app.billing.AmountFactory
import app.network.transactionedit.EditTransactionUseCase
import app.util.DatabaseThread
import app.util.ErrorReporter
import app.util.isPositiveInt as isPositive
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.realm.Realm
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.realm.flow.TransactionRepositoryLegacy
import money.Amount
import app.navigation2.OfferwallNavigator.OfferwallEntryPoint as PremiumTrigger
import app.category2.PlanHelper
import app.prefs.premium.PremiumStatus
import recurring.CreateRecurringTransferUseCase as CreateSubscriptionInteractor
import app.transactions.ExpenseType
import app.transactions.Transaction
import app.transactions.TransactionByDate
import analytics.AnalyticsTracker
import com.cysarex.data.entity.Account2
import com.cysarex.utils.toResult
import kotlinx.coroutines.flow.FlowCollector
import app.util.extractErrorCode
import app.ui4.ScreenTracker

/**
 * Constructor values such as filter, errorDescription and the parent category id stay fixed for
 * the screen's lifetime. Refund mode and the selection are set later through the fields below.
 */
class TransactionListViewModel(
    private val filter: AccountChoice,
    private val accountItemStatus: AccountStatus,
    private val startTransaction: Amount?,
    private val categoryIdParam: Long,
    private val isIncomeParam: Boolean,
    pending: Boolean,
    private val parentCategoryIdParam: Long,
    private val errorDescription: String,
    private val errorCode: Int,
    private val from: String,
    private val recurringRepository: RecurringRepository,
    private val createSubscriptionInteractor: CreateSubscriptionInteractor,
    private val preferences: EncryptedPreferences,
    private val accountHelper: PremiumStatus,
    private val itemAccountUseCase: ItemAccountUseCase,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val updateDetailInteractor: EditTransactionUseCase,
    private val accountRepository: AccountRepository,
    private val accountWithBankRepository: AccountWithBankRepository,
    private val premiumAccountHelper: PremiumStatus,
    private val errorBannerSpec: AccountRefreshHandler,
    private val tracking: OnboardingTracker,
    private val currencyConverter: AmountFactory,
    private val planHelper: PlanHelper,
    private val itemSyncHelper: ItemSyncHelper,
    private val analyticsTracker: AnalyticsTracker,
    private val screenTracker: ScreenTracker,
) : BkViewModel<TransactionListViewModel.State>(), OptionSheet.OptionSheetListener,
    TransactionAdapter.Listener {
    /**
     * onCleared disposes both handles. reload disposes refreshJob before it starts a new load, so
     * only the newest load reaches the state.
     */
    private var loadJob: Disposable? = null
    private var refreshJob: Disposable? = null
    /**
     * The collector started by the last transaction click; onTransactionClicked cancels it before
     * starting the next one.
     */
    private var transactionJob: Job? = null
    /**
     * True while refund mode is on, as set by setRefundMode. It limits loaded rows to negative
     * amounts and makes selection single-choice.
     */
    private var multiSelectionEnabled = false
    /**
     * Passed unchanged to refundTransaction; setRefundMode fills it from its parentCategoryId
     * argument.
     */
    private var refundDate: Long = 0
    /**
     * Insertion-ordered, so the option sheet lists transactions in the order they were selected.
     * As a set, it ignores an entry equal to one it already holds.
     */
    private val selectedTransactions = LinkedHashSet<Transaction>()
    /**
     * Ids that reload pre-selects. A non-empty list also sets isRefundEdition and keeps the edit
     * button from hiding when nothing is selected.
     */
    private var refundIds: List<Long> = emptyList()

    /**
     * Seeding runs only for keys that are absent, so counts already used up carry over to new
     * ViewModel instances. Both quotas start at 4, and the tutorial flag starts true.
     */
    init {
        // Free marks granted before the premium prompt is shown
        if (!preferences.contains(Entry.TRANSACTION_MARKED_OPTIONS)) {
            preferences.putInt(
                Entry.TRANSACTION_MARKED_OPTIONS,
                4
            )
        }
        if (!preferences.contains(Entry.TRANSACTION_MARKED_SWIPE)) {
            preferences.putInt(
                Entry.TRANSACTION_MARKED_SWIPE,
                4
            )
        }

        if (!preferences.contains(Entry.SHOW_TRANSACTION_SWIPE_TUTORIAL)) {
            preferences.putBoolean(Entry.SHOW_TRANSACTION_SWIPE_TUTORIAL, true)
        }

        // The first lambda raises loading and applies the constructor's status and pause flag. The
        // second lambda undoes the transient flags, a pattern every reduce call here follows.
        reduce(
            {
                it.copy(
                    isLoading = true,
                    updateData = true,
                    accountItemStatus = accountItemStatus,
                    accountPaused = pending
                )
            },
            { it.copy(isLoading = false, updateData = false) }
        )
    }

    /**
     * Loads and groups days on the database looper, then publishes on the main thread. Call
     * setRefundMode first, because refund mode changes both the filtering and the pre-selection
     * done here.
     */
    fun reload() {
        refreshJob?.dispose()
        refreshJob = Single.fromCallable { filter.loadTransactions() }
            .map { transactions ->
                val days = prepareDays(transactions)
                Realm.getDefaultInstance().close()
                days
            }
            .subscribeOn(AndroidSchedulers.from(DatabaseThread.looper))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ days ->
                days.forEach { day ->
                    day.transactions.filter { refundIds.contains(it.id) }.forEach { selectedTransactions.add(it) }
                }
                // Error banner data exists only when an error description was passed in. The
                // triple carries the parent category id, that description and the error code.
                val accountErrorStatus = if (errorDescription.isEmpty()) {
                    null
                } else {
                    Triple(parentCategoryIdParam, errorDescription, errorCode)
                }
                // Pre-selected refund rows decide the edit button here: any selection shows it.
                // empty is set explicitly because copy does not recompute State.empty. isProUser
                // blocks this main-thread callback until the repository answers.
                reduce(
                    { state ->
                        state.copy(
                            isLoading = false,
                            request = days!!,
                            updateData = true,
                            hasTrialEnable = premiumAccountHelper.isPlusTrialUser(),
                            hasProAccount = isProUser(),
                            empty = days.isEmpty(),
                            createSubCat = false,
                            displayEditButton = selectedTransactions.size > 0,
                            hideEditButton = selectedTransactions.size == 0,
                            isRefundEdition = refundIds.isNotEmpty(),
                            accountErrorStatus = accountErrorStatus
                        )
                    },
                    { it.copy(updateData = false) }
                )
            }, ErrorReporter::report)
    }

    /**
     * Splits the transactions into recent pending days and the others; the recent days
     * get a running balance starting from the initial amount.
     */
    private fun prepareDays(transactions: List<Transaction>): List<TransactionByDate> {
        var list = transactions
        // In refund mode only negative amounts can be picked, so every other transaction is
        // dropped before grouping.
        if (multiSelectionEnabled) {
            list = list.filter { it.amount.isNegative() }
        }
        val recentLimit = BkLocalDate.now().minusDays(7)
        // Key true holds future transactions dated after seven days ago, and key false holds all
        // the rest. groupBy keeps first-appearance order, and a missing key yields null, which
        // buildDays turns into an empty list.
        val grouped = list.groupBy { it.isFuture && it.date.isAfter(recentLimit) }
        val olderDays = buildDays(grouped[false], false)
        val recentDays = buildDays(grouped[true], true)
        var balance = startTransaction
        // Worked example for recent days D1 < D2 < D3: D1 gets startTransaction, D2 gets
        // D1.convertedTotal and D3 gets D2.convertedTotal. The sort only orders this walk; the
        // returned list keeps the grouping order.
        for (day in recentDays.sortedBy { it.date }) {
            day.exchangeRate = balance
            balance = day.convertedTotal
        }
        // Recent days come before older days in the returned list.
        return recentDays + olderDays
    }

    private fun buildDays(transactions: List<Transaction>?, isRecent: Boolean): List<TransactionByDate> {
        if (transactions == null) {
            return emptyList()
        }
        // Gives one entry per distinct date, in the order each date first appears.
        // currencyConverter computes each day's total over that day's transactions.
        return transactions.groupBy(Transaction::date)
            .map { (date, transaction) ->
                TransactionByDate(
                    date,
                    transaction,
                    currencyConverter.total(transaction),
                    isRecent
                )
            }
    }

    /**
     * Each call launches a new collector that lives until viewModelScope ends, so repeated calls
     * leave earlier collectors running.
     */
    fun loadAccounts() {
        viewModelScope.launch {
            itemAccountUseCase.observeItemAccount(categoryIdParam).collect { status ->
                updateState { it.copy(accountItemStatus = status) }
            }
        }
    }

    /**
     * Follows the parent account and copies its paused flag into State on every emission; each
     * call adds another collector.
     */
    fun refreshAccountStatus() {
        viewModelScope.launch {
            accountRepository.observeAccount(parentCategoryIdParam).collect { item ->
                updateState { it.copy(accountPaused = item.isPaused) }
            }
        }
    }

    /**
     * Uses only the first emission to get the item id, then forwards every resume result to
     * showResult.
     */
    fun resumeAccount() {
        viewModelScope.launch {
            val item = accountRepository.observeAccount(parentCategoryIdParam).first()
            itemAccountUseCase.resumeItem(item.itemId).collect { showResult(it.toResult()) }
        }
    }

    fun trackScreenOpened() {
        tracking.trackFireAndForget(AnalyticsEvent.TransactionListOpened(from))
    }

    /**
     * In refund mode the selection becomes a refund request; otherwise it opens the option sheet.
     */
    fun onSelectionDone() {
        if (multiSelectionEnabled) {
            refundSelected()
        } else {
            showOptionsForSelection()
        }
    }

    /**
     * Each selected transaction becomes one refund entry. Success dismisses the screen, and errors
     * go to ErrorReporter.
     */
    private fun refundSelected() {
        val transactionRequests = selectedTransactions.map { RefundTransactionJson(it.id) }
        addDisposable(
            updateDetailInteractor.refundTransaction(
                refundDate,
                transactionRequests,
                { navigateTo(Action.Dismiss) },
                ErrorReporter::report
            )
        )
    }

    private fun showOptionsForSelection() {
        val extraOptions = ArrayList<ExtraOption>()
        // Recurrence is looked up per selected transaction, one repository call each.
        for (transaction in selectedTransactions) {
            val isRecurring = recurringRepository.isRecurring(transaction.id)
            extraOptions.add(
                ExtraOption.TransactionExtraOption(
                    transaction.id,
                    transaction.accountId,
                    transaction.description,
                    transaction.categoryId,
                    transaction.parentCategoryId,
                    transaction.category.isCustom,
                    transaction.isHidden,
                    transaction.isMarked,
                    isRecurring,
                    transaction.amount.isPositive(),
                    transactionDate = transaction.date.toDateTime().toString(),
                    customColor = transaction.categoryCustomColor,
                    customIcon = transaction.categoryCustomIcon
                )
            )
        }
        // A single selection skips the list and goes straight to that option's sheet. With zero
        // selections, the sheet still opens with an empty list.
        if (extraOptions.size == 1) {
            onExtraOptionSelected(extraOptions[0])
            return
        }
        reduce(
            { it.copy(showOptions = true, extraOption = extraOptions) },
            { it.copy(showOptions = false) }
        )
    }

    /**
     * Only TransactionExtraOption is accepted; any other type throws at the cast. The recurring
     * flag is read again so the sheet shows the current value.
     */
    override fun onExtraOptionSelected(extraOption: ExtraOption) {
        val isRecurring =
            recurringRepository.isRecurring((extraOption as ExtraOption.TransactionExtraOption).transactionId)
        reduce(
            {
                it.copy(
                    showOptions = true,
                    extraOption = arrayListOf<ExtraOption>(extraOption.copy(isRecurring = isRecurring))
                )
            },
            { it.copy(showOptions = false) }
        )
    }

    /**
     * Success and error are mapped separately. The error field carries a string resource id, and
     * it is null when the result is not an error.
     */
    private fun showResult(resource: Resource<*>) {
        val errorMessage = if (resource.isError) R.string.error_resume_account else null
        updateState {
            it.copy(
                isAccountResumedWithSuccess = resource.isSuccess,
                isAccountResumedWithError = errorMessage
            )
        }
    }

    override fun onTransactionClicked(transactionId: Long) {
        // Collects every id of the loaded days in list order and hands the list to the action
        // screen along with the clicked id. The list is empty when nothing is loaded.
        val transactionIds = ArrayList<Long>()
        getState().value?.request?.forEach { day ->
            for (transaction in day.transactions) {
                transactionIds.add(transaction.id)
            }
        }
        transactionJob?.cancel()
        transactionJob = viewModelScope.launch {
            // This collector stays active until the next click or the end of viewModelScope. Each
            // click replaces it, and it pushes later updates of that transaction into the state.
            transactionRepository.observeTransaction(transactionId).collect { transaction ->
                updateState {
                    it.copy(
                        transactionUpdatedId = listOf(transactionId),
                        transactionUpdated = transaction
                    )
                }
            }
        }
        // Whoever runs the callback triggers a full reload of the list.
        navigateTo(Action.ShowTransactionActions(transactionId, transactionIds) { reload() })
    }

    override fun onAccountClicked(context: Context, id: Long) {
        // While a bank link is in progress the banner is disabled: the click is only recorded.
        errorBannerSpec.refreshAccount(context, id) {
            viewModelScope.launch { BannerDisabledLogger().emit(accountRepository.loadAccount(id)) }
        }
    }

    /**
     * Raises reloadSwipe, and the second lambda clears it again.
     */
    override fun onSwipeReset() {
        reduce(
            { it.copy(reloadSwipe = true) },
            { it.copy(reloadSwipe = false) }
        )
    }

    /**
     * Maps each option to its edit. Options that act on one transaction use only
     * transactionIds[0], so an empty list throws there.
     */
    override fun onBulkEdit(
        option: CategoryOption,
        transactionIds: List<Long>,
        id: Long,
        description: String,
        isIncome: Boolean,
        isHideTransferCategory: Boolean,
        isMarked: Boolean,
        categoryId: Long,
        parentCategoryId: Long,
        customColor: String,
        customIcon: String,
        transactionDate: BkDateTime,
    ) {
        when (option) {
            CategoryOption.ChangeDescriptionOption -> {
                updateCategory(transactionIds[0], id, description, transactionDate)
            }
            CategoryOption.ChangeCategoryOption -> {
            }
            CategoryOption.ChangeDateOption, CategoryOption.ChangeColorOption -> {
                changeVisibility(transactionIds[0], isIncome)
            }
            CategoryOption.ChangeAmountOption, CategoryOption.ChangeNoteOption -> {
                // Quota check: a free user with 4 marks left who marks 3 ids passes (4 < 3 is
                // false) and 1 is stored. Marking 2 more then gives 1 < 2 and opens the premium
                // prompt. Unmarking never prompts.
                val marksLeft = preferences.getInt(Entry.TRANSACTION_MARKED_OPTIONS, 0)
                if (!accountHelper.isPremium() && marksLeft < transactionIds.size && isHideTransferCategory) {
                    val plan = if (isProUser()) PlanType.PRO else PlanType.PLUS
                    navigateTo(
                        Action.ShowPremiumPrompt(
                            plan,
                            "checked_transaction",
                            "transaction marked option",
                            PremiumTrigger.TRANSACTION_MARK
                        )
                    )
                } else {
                    markTransactions(transactionIds, isHideTransferCategory)
                    // Only marking uses up the count, and only while the count is still positive.
                    if (marksLeft > 0 && isHideTransferCategory) {
                        preferences.putInt(
                            Entry.TRANSACTION_MARKED_OPTIONS,
                            marksLeft - transactionIds.size
                        )
                    }
                }
            }
            // Opens the category picker for all of the given ids.
            CategoryOption.ChangeAccountOption -> {
                showCategoryPicker(transactionIds, isMarked, categoryId, parentCategoryId)
            }
            // Hands the description and every id to the description screen.
            CategoryOption.ChangeIconOption -> {
                navigateTo(Action.ShowDescription(description, transactionIds))
            }
        }
        // Every option, including the one without an action, ends by dropping the current selection.
        clearSelection(false)
    }

    /**
     * The ids are copied into a new ArrayList because State.transactionIds has that type. The
     * second lambda restores every picker field to its default.
     */
    private fun showCategoryPicker(
        transactionIds: List<Long>,
        isIncome: Boolean,
        categoryId: Long,
        parentCategoryId: Long
    ) {
        val ids = ArrayList<Long>()
        ids.addAll(transactionIds)
        reduce(
            {
                it.copy(
                    toCategorize = true,
                    transactionIds = ids,
                    isIncome = isIncome,
                    categoryId = categoryId,
                    parentCategoryId = parentCategoryId
                )
            },
            {
                it.copy(
                    toCategorize = false,
                    transactionIds = ArrayList(),
                    isIncome = false,
                    categoryId = 0L,
                    parentCategoryId = 0L
                )
            },
            0L
        )
    }

    /**
     * Premium users start the transfer flow; other users get the upgrade screen.
     */
    fun onAddAccount(context: Context) {
        if (accountHelper.isPremium()) {
            TransferNavigator.startFlow(context)
        } else {
            planHelper.showUpgrade(context)
        }
    }

    /**
     * Premium users get a one-shot createSubCat flag. Other users get a prompt that names PRO when
     * isProUser is true and PLUS otherwise.
     */
    fun onCreateCategory() {
        if (accountHelper.isPremium()) {
            reduce(
                { it.copy(createSubCat = accountHelper.isPremium()) },
                { it.copy(createSubCat = false) },
                0L
            )
        } else {
            val plan = if (isProUser()) PlanType.PRO else PlanType.PLUS
            navigateTo(
                Action.ShowPremiumPrompt(
                    plan,
                    "create_category",
                    "edit custom category",
                    PremiumTrigger.CATEGORY_CUSTOM
                )
            )
        }
    }

    override fun onSwipeMark(transactionId: Long, isMarked: Boolean) {
        // Swipe quota: a free user with 4 swipes left marks the transaction and 3 is stored. Once
        // isPositive rejects the count, marking opens the premium prompt instead. Unmarking is
        // always allowed and never counted.
        val swipesLeft = preferences.getInt(Entry.TRANSACTION_MARKED_SWIPE, 0)
        if (!accountHelper.isPremium() && !isPositive(swipesLeft) && isMarked) {
            val plan = if (isProUser()) PlanType.PRO else PlanType.PLUS
            navigateTo(
                Action.ShowPremiumPrompt(
                    plan,
                    "checked_transaction",
                    "transaction marked swipe",
                    PremiumTrigger.TRANSACTION_MARK
                )
            )
        } else {
            markTransactions(listOf(transactionId), isMarked)
            if (isPositive(swipesLeft) && isMarked) {
                // When the user has to swipe for the free version
                preferences.putInt(
                    Entry.TRANSACTION_MARKED_SWIPE,
                    (swipesLeft - 1)
                )
            }
        }
    }

    override fun onTransactionSelected(transaction: Transaction, isSelected: Boolean) {
        // In refund mode the set is emptied first, so at most one transaction stays selected.
        if (multiSelectionEnabled) selectedTransactions.clear()
        if (isSelected) {
            selectedTransactions.add(transaction)
        } else {
            selectedTransactions.remove(transaction)
        }
        // The edit button needs exactly one selection. It stays visible with nothing selected
        // while refund ids exist, and the selection mode stays on while any transaction is
        // selected.
        updateState {
            it.copy(
                updateData = false,
                displayEditButton = selectedTransactions.size == 1,
                hideEditButton = selectedTransactions.size == 0 && refundIds.isEmpty(),
                multiSelectionEnabled = selectedTransactions.size > 0,
                selectionNbr = selectedTransactions.size
            )
        }
    }

    /**
     * Brings State.multiSelectionEnabled back in line with the private set without touching other
     * fields.
     */
    fun refreshSelection() {
        updateState { it.copy(multiSelectionEnabled = selectedTransactions.size > 0) }
    }

    /**
     * resetList true keeps the current selection and forces multi-selection on; false empties the
     * set. In both cases the picker closes and a one-shot updateMultiSelection is raised.
     */
    fun clearSelection(resetList: Boolean) {
        if (!resetList) {
            selectedTransactions.clear()
        }
        reduce(
            {
                it.copy(
                    displayEditButton = selectedTransactions.size == 1,
                    hideEditButton = selectedTransactions.size == 0,
                    multiSelectionEnabled = resetList || selectedTransactions.size > 0,
                    updateMultiSelection = true,
                    selectionNbr = selectedTransactions.size,
                    toCategorize = false
                )
            },
            { it.copy(updateMultiSelection = false) },
            0L
        )
    }

    /**
     * Takes effect on the next reload, where it changes filtering in prepareDays and
     * pre-selection. It also changes selection in onTransactionSelected, and refundSelected sends
     * parentCategoryId as the refund date.
     */
    fun setRefundMode(enable: Boolean, parentCategoryId: Long, refunds: List<Long>) {
        multiSelectionEnabled = enable
        refundDate = parentCategoryId
        refundIds = refunds
    }

    /**
     * Sends the inverse of isHide to updateRecurringFlag. On success, the state reports hide as
     * that same inverse for the given id, with transactionUpdated cleared.
     */
    private fun changeVisibility(parentCategoryId: Long, isHide: Boolean) {
        addDisposable(
            updateDetailInteractor.updateRecurringFlag(
                parentCategoryId,
                !isHide,
                { result ->
                    if (result.isSuccess) {
                        reduce(
                            {
                                it.copy(
                                    visibilityChanged = true,
                                    transactionUpdatedId = listOf(parentCategoryId),
                                    transactionUpdated = null,
                                    hide = !isHide,
                                    isVisibilityChangedSuccess = true
                                )
                            },
                            {
                                it.copy(
                                    visibilityChanged = false,
                                    transactionUpdatedId = emptyList(),
                                    hide = null,
                                    isVisibilityChangedSuccess = false
                                )
                            },
                            0L
                        )
                    }
                    // Success and error are separate checks, so a result that is neither leaves
                    // the state unchanged.
                    if (result.isError) {
                        reduce(
                            {
                                it.copy(
                                    transactionUpdatedId = listOf(parentCategoryId),
                                    isVisibilityChangedError = true
                                )
                            },
                            {
                                it.copy(
                                    transactionUpdatedId = emptyList(),
                                    isVisibilityChangedError = false
                                )
                            }
                        )
                    }
                },
                ErrorReporter::report
            )
        )
    }

    /**
     * Tracks the chosen expense type before the edit. Only success updates State; a failed result
     * leaves it unchanged, and thrown errors go to ErrorReporter.
     */
    fun changeExpenseType(transactionIds: List<Long>, expenseType: ExpenseType) {
        tracking.trackFireAndForget(AnalyticsEvent.TransactionListSpendingBreakdownAssociated(expenseType.label))
        Log.i("TransactionRepositoryLegacy", "transactionIds $transactionIds")
        addDisposable(
            updateDetailInteractor.editTransactions(
                transactionIds,
                expenseType,
                { result ->
                    if (result.isSuccess) {
                        reduce(
                            {
                                it.copy(
                                    transactionUpdatedId = transactionIds,
                                    isMarkChangedSuccess = true
                                )
                            },
                            {
                                it.copy(
                                    transactionUpdatedId = emptyList(),
                                    isMarkChangedSuccess = false
                                )
                            }
                        )
                    }
                },
                ErrorReporter::report
            )
        )
    }

    /**
     * Marks or unmarks all the given ids in one call. Success and error each raise a one-shot flag
     * for those ids, and on success marked carries the new value.
     */
    private fun markTransactions(selectedId: List<Long>, isMarked: Boolean) {
        addDisposable(
            updateDetailInteractor.updateReviewStatus(
                selectedId,
                isMarked,
                { result ->
                    if (result.isSuccess) {
                        reduce(
                            {
                                it.copy(
                                    transactionUpdatedId = selectedId,
                                    marked = isMarked,
                                    isMarkChangedSuccess = true
                                )
                            },
                            {
                                it.copy(
                                    transactionUpdatedId = emptyList(),
                                    marked = null,
                                    isMarkChangedSuccess = false
                                )
                            }
                        )
                    }
                    if (result.isError) {
                        reduce(
                            {
                                it.copy(
                                    transactionUpdatedId = selectedId,
                                    isMarkChangedError = true
                                )
                            },
                            {
                                it.copy(
                                    transactionUpdatedId = emptyList(),
                                    isMarkChangedError = false
                                )
                            }
                        )
                    }
                },
                ErrorReporter::report
            )
        )
    }

    private fun updateCategory(selectedId: Long, parentCategoryId: Long, toDescription: String, date: BkDateTime) {
        // setParams must run before execute, which takes no arguments and uses the stored values.
        createSubscriptionInteractor.setParams(parentCategoryId, selectedId, toDescription, date)
        addDisposable(
            createSubscriptionInteractor.execute(
                { result ->
                    if (result.isSuccess) {
                        reduce(
                            { it.copy(subscriptionCreated = true, isSubscriptionCreateSuccess = true) },
                            { it.copy(subscriptionCreated = false, isSubscriptionCreateSuccess = false) }
                        )
                    }
                    if (result.isError) {
                        reduce(
                            { it.copy(isSubscriptionCreateError = true) },
                            { it.copy(isSubscriptionCreateError = false) }
                        )
                    }
                },
                { error -> ErrorReporter.report(error) }
            )
        )
    }

    /**
     * Once set, this makes State.showAccountItemError false for every later state.
     */
    fun onAccountErrorShown() {
        updateState { it.copy(accountItemErrorShown = true) }
    }

    /**
     * runBlocking holds the calling thread, including the main thread, until the repository
     * answers.
     */
    private fun isProUser(): Boolean = runBlocking { accountRepository.hasProAccount(true) }

    override fun onCleared() {
        super.onCleared()
        loadJob?.dispose()
        refreshJob?.dispose()
    }

    /**
     * Starts from all defaults; the init block then applies the constructor's status and pause
     * flag.
     */
    override fun createInitialState(): State = State()

    /**
     * Zero returns false without a query. Otherwise the call blocks on the fetch and reports
     * whether any account of that bank has sync enabled.
     */
    fun hasSubscriptions(accountId: Long): Boolean {
        if (accountId == 0L) {
            return false
        }
        val accounts = runBlocking { accountWithBankRepository.fetchAccountsByBank(accountId) }
        return accounts.any { it.isSyncEnabled }
    }


    /**
     * Orders days by date, earliest first.
     */
    class ValueComparator : Comparator<TransactionByDate> {
        override fun compare(a: TransactionByDate, b: TransactionByDate): Int = compareValues(a.date, b.date)
    }

    /** A loaded state replaces the current one; a failed load is reported. */
    private fun handleResult(resource: Resource<State>) {
        resource.data?.let { loaded -> updateState { loaded } }
        resource.error?.let { ErrorReporter.report(it.throwable) }
    }

    private inner class ResultCollector : FlowCollector<Result<State>> {
        override suspend fun emit(load: Result<State>) {
            val error = load.exceptionOrNull()
            // Only an error whose code is 402 takes this path; a success or any other failure goes
            // through handleResult.
            val paymentRequired = error != null && error.extractErrorCode() == 402
            if (paymentRequired) {
                // The flag is raised and cleared right away so observers see it only once.
                updateState { it.copy(paymentRequired = true) }
                updateState { it.copy(paymentRequired = false) }
            } else {
                handleResult(load.toResult())
            }
        }
    }

    /**
     * Puts a non-null transaction into State as the single selected one, and the second lambda
     * clears both fields. Null emissions are ignored.
     */
    private inner class TransactionCollector(private val itemId: Long) : FlowCollector<Transaction?> {
        private fun State.withTransaction(transaction: Transaction): State =
            copy(selectedTransactionIds = listOf(itemId), selectedTransaction = transaction)

        override suspend fun emit(load: Transaction?) {
            if (load != null) {
                reduce({ it.withTransaction(load) }, { it.withoutTransactions() })
            }
        }

        private fun State.withoutTransactions(): State =
            copy(selectedTransactionIds = emptyList(), selectedTransaction = null)
    }

    /**
     * Each emission starts a sync of itemId. The callback reports the account's status code as a
     * ShowError action, using 0 when the account or its status is missing.
     */
    private inner class StatusCollector(private val itemId: Long, private val context: Context) : FlowCollector<Account2?> {
        private fun reportStatus(statusCode: Int, statusCodeInfo: String) {
            navigateTo(Action.ShowError(statusCode, statusCodeInfo))
        }

        override suspend fun emit(load: Account2?) {
            val statusCode = load?.status?.code ?: 0
            val statusCodeInfo = load?.statusCodeInfo ?: ""
            itemSyncHelper.syncItem(context, itemId) { reportStatus(statusCode, statusCodeInfo) }
        }
    }

    /**
     * Records a click on the disabled banner along with the account's status info, which is null
     * when the account is missing.
     */
    private inner class BannerDisabledLogger : FlowCollector<Account2?> {
        override suspend fun emit(load: Account2?) {
            analyticsTracker.track(
                AnalyticsEvent.BannerButtonClicked(
                    "item banner disabled",
                    "primary",
                    screenTracker.currentScreenName,
                    load?.statusCodeInfo
                )
            )
        }
    }

    /**
     * Records that the disabled banner was shown, with the same screen name and status info as the
     * click event.
     */
    private inner class BannerDisabledCollector : FlowCollector<Account2?> {
        override suspend fun emit(load: Account2?) {
            analyticsTracker.track(
                AnalyticsEvent.BannerDisplayed(
                    "item banner disabled",
                    screenTracker.currentScreenName,
                    load?.statusCodeInfo
                )
            )
        }
    }

    companion object {}

    /**
     * One-shot navigation events sent through navigateTo.
     */
    sealed class Action : ConsumableEvent.Path {
        class ShowTransactionActions(
            val selectedId: Long,
            val transactionId: List<Long>,
            val callback: () -> Unit,
        ) : Action()

        class ShowDescription(val description: String, val transactionId: List<Long>) : Action()

        /**
         * Every field has a default, but each caller here passes a plan, two tracking strings and
         * a trigger.
         */
        class ShowPremiumPrompt(
            var planType: PlanType = PlanType.PLUS,
            var reorder: String = "",
            var actionTracking: String = "",
            val trigger: PremiumTrigger? = null,
        ) : Action()

        class ShowError(private val statusCode: Int, private val statusCodeInfo: String) : Action()

        object Dismiss : Action()
    }

    /**
     * The single immutable screen state; every update is a copy. empty takes its default from
     * request only at construction, because copy keeps the old value, so callers set it together
     * with request.
     */
    data class State(
        val isLoading: Boolean = false,
        val request: List<TransactionByDate> = emptyList(),
        val updateData: Boolean = false,
        val hasTrialEnable: Boolean = false,
        val hasProAccount: Boolean = false,
        val accountItemStatus: AccountStatus = AccountStatus.OK,
        val accountItemErrorShown: Boolean = false,
        val accountPaused: Boolean = false,
        val subscriptionCreated: Boolean? = null,
        val visibilityChanged: Boolean? = null,
        val empty: Boolean = request.isEmpty(),
        val transactionUpdatedId: List<Long> = ArrayList(),
        val transactionUpdated: Transaction? = null,
        val hide: Boolean? = null,
        val marked: Boolean? = null,
        val createSubCat: Boolean = false,
        val planType: PlanType = PlanType.PLUS,
        val displayEditButton: Boolean = false,
        val hideEditButton: Boolean = false,
        val displayTransferButton: Boolean = false,
        val updateTransferButton: Boolean = false,
        val multiSelectionEnabled: Boolean = false,
        val updateMultiSelection: Boolean = false,
        val selectionNbr: Int = 0,
        val toCategorize: Boolean = false,
        val transactionIds: ArrayList<Long> = ArrayList(),
        val reloadSwipe: Boolean = false,
        val isIncome: Boolean = false,
        val categoryId: Long = 0L,
        val parentCategoryId: Long = 0L,
        val showOptions: Boolean = false,
        val extraOption: ArrayList<ExtraOption> = ArrayList(),
        val isSubscriptionCreateSuccess: Boolean = false,
        val isSubscriptionCreateError: Boolean = false,
        val isVisibilityChangedSuccess: Boolean = false,
        val isVisibilityChangedError: Boolean = false,
        val isMarkChangedSuccess: Boolean = false,
        val isMarkChangedError: Boolean = false,
        val isRefundEdition: Boolean = false,
        val accountErrorStatus: Triple<Long, String, Int>? = null,
        val isAccountResumedWithSuccess: Boolean = false,
        val isAccountResumedWithError: Int? = null,
        val showOfferwall: Boolean = false,
        val paymentRequired: Boolean = false,
        val selectedTransactionIds: List<Long> = emptyList(),
        val selectedTransaction: Transaction? = null,
    ) {
        // Computed in the body, so every copy recomputes it. For example, a status that is not
        // active, with the account not paused and the error not yet shown, gives true;
        // onAccountErrorShown turns it false.
        val showAccountItemError: Boolean = !accountPaused && !accountItemErrorShown && !accountItemStatus.isActive
    }
}
