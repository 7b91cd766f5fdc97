/*
 * Backs a transaction detail screen by loading one transaction through TransactionListUseCase,
 * fetching any transactions linked to it as refunds, and reducing the results into an immutable
 * State with banners and a net paid amount. User actions such as marking, hiding, notes, expense
 * type, month and recurring creation go through EditTransactionUseCase or
 * CreateRecurringTransferUseCase, and successful results patch State. Navigation is expressed as
 * Event values passed to navigateTo. Most of these events are single lazily created instances
 * whose mutable fields are overwritten before each dispatch. Almost every action reads the
 * transaction field, so those actions do nothing, or send id 0, until load has delivered a result.
 * Note edits flow through stateSubject and are debounced before being saved.
 */
package com.cysarex.ui.transactiondetail

import app.account.AccountRepository as UserAccountRepository
import analytics.OnboardingTracker
import analytics.TrackingEvent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory.PlanType
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.teltaren.android.designsystem.ChildCategory
import credit.Credit
import app.environment.UserEnvironmentStateHolder
import app.billing.MoneyFormatter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.runBlocking
import logging.logEvent
import money.Amount
import money.Currency
import app.navigation2.OfferwallNavigator
import app.prefs.premium.PremiumStatus
import recurring.CreateRecurringTransferUseCase
import app.refund.RefundListAdapter
import app.network.transactionedit.EditTransactionUseCase
import app.transactions2.TransactionListUseCase
import app.transactions.ExpenseType
import app.transactions.Transaction
import app.util.ErrorReporter
import app.util.isNonNegativeDouble
import util.isNotEmptyCollection
import util.isNotNullOrEmpty
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * Implements both adapter click listeners, so taps on refund rows come back into load and taps on
 * banners come back into onBannerClick.
 */
class TransactionDetailItemViewModel(
    private val getTransactionInteractor: TransactionListUseCase,
    private val currencyFormatter: MoneyFormatter,
    private val tracking: OnboardingTracker,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val premiumAccountHelper: PremiumStatus,
    private val updateDetailInteractor: EditTransactionUseCase,
    private val preferences: EncryptedPreferences,
    private val createSubscriptionInteractor: CreateRecurringTransferUseCase,
    private val recurringRepository: RecurringRepository,
    private val accountRepository: UserAccountRepository,
    private val accountWithBankRepository: AccountRepository,
    private val featureRepository: FeatureRepository,
) : BkViewModel<TransactionDetailItemViewModel.State>(), RefundListAdapter.TransactionClickListener, TransactionDetailAdapter.BannerClickListener {

    /**
     * Carries note text from the note setter to the debounced subscription set up in init; nothing
     * else emits into it.
     */
    private val stateSubject = PublishSubject.create<String>()

    // Notes up to 140 characters that differ from the displayed one are saved after a debounce
    var note: String by Delegates.observable("") { _, _, newValue ->
        if (newValue != getState().value?.note && newValue.length <= 140) {
            // If State has no value yet, the comparison is against null, so every note of 140
            // characters or fewer is emitted.
            stateSubject.onNext(newValue)
        }
    }
    /**
     * Holds the vertical chosen in displayTransaction, either the missed cashback label or
     * optimizationVertical, rather than the user's note; it feeds tracking and the optimisation
     * banner URL.
     */
    private var currentNote: String? = ""
    /**
     * The last transaction delivered by load. It stays null until then, and the actions that read
     * it either return early or fall back to id 0 while it is null.
     */
    private var transaction: Transaction? = null

    /**
     * This and the next five events are each created once on first use and then reused; callers
     * overwrite their fields every time before calling navigateTo.
     */
    val paywallEvent by lazy { Event.ShowPaywall() }
    val subscriptionEvent by lazy { Event.ShowSubscriptionConfirmation() }
    val monthEvent by lazy { Event.ShowMonthPicker() }
    val categoryEvent by lazy { Event.ShowCategorySelector() }
    val refundEvent by lazy { Event.ShowRefundSelector() }
    val shareEvent by lazy { Event.ShowShareSheet() }

    // Built on each access, with the vertical currently displayed
    val optimisationEvent get() = TrackingEvent.OptimisationBannerClicked(currentNote)

    /**
     * Subscribes once, through addDisposable, for the life of the view model. A burst of note
     * edits within 300 ms collapses to the last value, which is then saved on the main thread.
     */
    init {
        addDisposable(
            stateSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only note is passed, so isHidden and isMarked are null; updateAccountSync
                    // defaults to true, but with both null no analytics event name is produced.
                    setDetails(note = it)
                }
        )
    }

    override fun createInitialState() = State()

    /**
     * An id of 0 closes the screen instead of loading anything; any other id replaces the
     * displayed transaction, for example when a refund row is tapped.
     */
    override fun onTransactionClick(id: Long) {
        if (id == 0L) {
            navigateTo(Event.Close)
        } else {
            load(id)
        }
    }

    /**
     * LOANS falls back to NOT_ELIGIBLE when no transaction is loaded. OPTIMISATION tracks the
     * click before building the URL.
     */
    override fun onBannerClick(banner: BannerType) {
        when (banner) {
            BannerType.LOANS -> {
                navigateTo(
                    Event.ShowLoanEligibility(
                        transaction?.creditEligible ?: Credit.Offer.NOT_ELIGIBLE
                    )
                )
            }
            BannerType.TRANSFER -> {
                navigateTo(Event.NavigateTransfer)
            }
            BannerType.OPTIMISATION -> {
                tracking.trackFireAndForget(optimisationEvent)
                // The category query parameter takes currentNote, which is the vertical set by the
                // last displayTransaction call.
                val categoryId = currentNote
                val url = "https://funnels.example/public/funnels/index.html?funnel=c951dc97-ae53-4e1c-8e5c-6642f0d2493f&category=$categoryId"
                navigateTo(Event.OpenUrl(url))
            }
        }
    }

    /**
     * The use case's id list is shared state: load and loadRefunds both clear and refill it
     * immediately before calling execute. An id of 0 returns without touching that list.
     */
    fun load(id: Long) {
        if (id == 0L) {
            return
        }
        getTransactionInteractor.getIds().clear()
        getTransactionInteractor.getIds().add(id)
        addDisposable(
            getTransactionInteractor.execute(
                { transactions ->
                    if (transactions.isNotEmpty()) {
                        val transaction = transactions[0]
                        this.transaction = transaction
                        // A transaction with neither refunding nor refundBy entries is shown
                        // directly. Otherwise its linked transactions are fetched first and shown
                        // together with it.
                        if (!transaction.refunding.isNotEmptyCollection() && transaction.refundBy.isEmpty()) {
                            displayTransaction(transaction)
                        } else {
                            loadRefunds(transaction)
                        }
                    } else {
                        ErrorReporter.error(Throwable("No transaction found for ids: $id"))
                    }
                },
                ErrorReporter::error,
            )
        )
    }

    /**
     * Collects ids from both directions of the refund link, refunding first and then refundBy,
     * adding any duplicates as they are. It then displays the original transaction together with
     * whatever the use case returns for those ids.
     */
    private fun loadRefunds(transaction: Transaction) {
        getTransactionInteractor.getIds().clear()
        getTransactionInteractor.getIds().addAll(transaction.refunding.map { it.idTransaction }.toList())
        getTransactionInteractor.getIds().addAll(transaction.refundBy.map { it.idTransaction }.toList())
        addDisposable(
            getTransactionInteractor.execute(
                { refunds -> displayTransaction(transaction, refunds) },
                ErrorReporter::error,
            )
        )
    }

    /**
     * Derives banners, the net paid amount and the whole State in one pass. refunds is empty when
     * this is called directly from load.
     */
    private fun displayTransaction(transaction: Transaction, refunds: List<Transaction> = emptyList()) {
        val banners = mutableListOf<BannerType>()
        // An unlockable transaction reports the fixed missed cashback label for tracking, but the
        // OPTIMISATION banner below still depends only on optimizationVertical.
        val vertical = if (transaction.canBeUnlocked) {
            "missed cashback"
        } else {
            transaction.optimizationVertical
        }
        currentNote = vertical
        val hasVertical = vertical.isNotNullOrEmpty()
        tracking.trackFireAndForget(TrackingEvent.TransactionDetailViewed(hasVertical, currentNote))
        if (transaction.optimizationVertical.isNotNullOrEmpty()) {
            banners.add(BannerType.OPTIMISATION)
        }
        // TRANSFER needs an account id other than 0 whose account has sync enabled, plus an amount
        // of zero or more. The account check blocks the calling thread while it fetches.
        if (loadAccountsIfNeeded(transaction.accountId) && isNonNegativeDouble(transaction.amountValue)) {
            banners.add(BannerType.TRANSFER)
        }
        // Loans are considered only for euro transactions outside the RETRAIT_CHQ_VIR and
        // BANK_SAVINGS categories that are visible, in a non-professional environment and with a
        // credit offer other than NOT_ELIGIBLE.
        val isLoanEligible = if (transaction.currencyCode == Currency.EUR_CURRENCY.code) {
            transaction.categoryId != ChildCategory.RETRAIT_CHQ_VIR.id &&
                transaction.parentCategoryId != ChildCategory.RETRAIT_CHQ_VIR.id &&
                transaction.categoryId != ChildCategory.BANK_SAVINGS.id &&
                !transaction.isHidden &&
                !userEnvironmentSwitchManager.isProfessional() &&
                transaction.creditEligible != Credit.Offer.NOT_ELIGIBLE
        } else {
            false
        }
        if (isLoanEligible) {
            banners.add(BannerType.LOANS)
        }
        val abTestBannerLoan = featureRepository.getFeature(FeatureKey.TAG_PAY_LATER).resolveFeature()
        // Sorting by ordinal gives the order LOANS, TRANSFER, OPTIMISATION, whatever order the
        // checks above added them in.
        banners.sortBy { it.ordinal }
        var reallyPaid = ""
        if (refunds.isNotEmpty()) {
            // Example: a -50.00 debit with one +20.00 refund sums to -30.00, so paid is -30.00 and
            // reallyPaid shows 30.00. With a +60.00 refund the sum is 10.00 and paid becomes 0.0.
            var amountValue = transaction.amountValue
            for (refund in refunds) {
                amountValue += refund.amount.asDouble()
            }
            // What remains paid once refunds are deducted, never above zero
            val paid = if (amountValue > 0.0) 0.0 else amountValue
            // For a transaction that is not negative, the formatted amount of the first refund is
            // shown instead of the computed sum.
            reallyPaid = if (transaction.amount.isNegative()) {
                currencyFormatter.format(Amount(Math.abs(paid), transaction.amount.currency))
            } else {
                currencyFormatter.format(refunds[0].amount)
            }
        }
        // The first lambda fills State from the transaction and sets resetScroll to true. The
        // second copies resetScroll back to false, and 0L is passed as the third argument.
        reduce(
            {
                copy(
                    amount = currencyFormatter.format(transaction.amount),
                    description = transaction.description,
                    fullDescription = transaction.fullDescription,
                    date = transaction.date.toLongDate(),
                    accountName = transaction.accountName,
                    isFuture = transaction.isFuture,
                    isIncome = transaction.amount.isPositive(),
                    note = transaction.note ?: "",
                    categoryId = transaction.categoryId,
                    categoryName = transaction.category.name,
                    parentCategoryId = transaction.parentCategoryId,
                    hasCustomCategory = transaction.hasCustomCategory,
                    customCategoryColor = transaction.categoryCustomColor,
                    customCategoryIcon = transaction.categoryCustomIcon,
                    month = transaction.movedDate.monthOfYear,
                    isRecurring = recurringRepository.isRecurring(transaction.id),
                    isHidden = transaction.isHidden,
                    isMarked = transaction.isMarked,
                    banners = banners,
                    abTestBannerLoan = abTestBannerLoan ?: ExperimentVariant.CONTROL,
                    refunds = refunds,
                    reallyPaid = reallyPaid,
                    resetScroll = true,
                    cashbackAmount = transaction.cashbackAmount,
                    merchantId = transaction.merchantId,
                    isAlo = transaction.cashbackType == CashbackType.ALO,
                    expenseType = transaction.expenseType,
                    currentTransaction = transaction,
                )
            },
            { copy(resetScroll = false) },
            0L,
        )
    }

    /**
     * Sends two tracking events for one choice: the motive itself, and an invitation record tagged
     * share transaction with the same motive.
     */
    fun onShareOptionSelected(motive: String) {
        tracking.trackFireAndForget(TrackingEvent.TransactionShareMotiveSelected(motive))
        tracking.trackFireAndForget(TrackingEvent.InvitationSent("share transaction", motive))
    }

    /**
     * For a non-premium user, marking with a TRANSACTION_MARKED_OPTIONS count of 0 or below opens
     * the paywall. Unmarking always proceeds. Example: a free user with 1 left marks a
     * transaction, setDetails runs and the stored count drops to 0, so the next mark shows the
     * paywall.
     */
    fun updateTransactionChecked(isMarked: Boolean, updateAccountSync: Boolean = true) {
        val remainingOptions = preferences.getInt(Entry.TRANSACTION_MARKED_OPTIONS, 0)
        if (!premiumAccountHelper.isPremium() && remainingOptions <= 0 && isMarked) {
            // runBlocking waits on the calling thread for hasProAccount, which decides between PRO
            // and PLUS.
            val planType = if (runBlocking { accountRepository.hasProAccount(true) }) PlanType.PRO else PlanType.PLUS
            val event = paywallEvent
            event.planType = planType
            event.reorder = "checked_transaction"
            event.actionTracking = "transaction marked option"
            event.entryPoint = OfferwallNavigator.OfferwallEntryPoint.TRANSACTION_MARK
            navigateTo(event)
        } else {
            setDetails(isMarked = isMarked, updateAccountSync = updateAccountSync)
            // The count is decremented as soon as the request is started, without waiting for its
            // result, and this also applies to premium users who still have a positive count.
            if (remainingOptions > 0 && isMarked) {
                preferences.putInt(Entry.TRANSACTION_MARKED_OPTIONS, remainingOptions - 1)
            }
        }
    }

    /**
     * State is updated before the edit request, and the success callback does nothing, so State
     * changes only through that first update. When transaction is null the request is sent with id
     * 0.
     */
    fun updateExpenseType(expenseType: ExpenseType) {
        tracking.trackFireAndForget(TrackingEvent.ExpenseTypeChanged(expenseType.label))
        updateState { copy(expenseType = expenseType) }
        addDisposable(
            updateDetailInteractor.editTransactions(
                listOf(transaction?.id ?: 0L),
                expenseType,
                { },
                ErrorReporter::error,
                false,
            )
        )
    }

    /**
     * The click is tracked even when no transaction is loaded. The amount is formatted from its
     * absolute value, and bankAccount joins the bank and account names with a space.
     */
    fun shareTransaction() {
        tracking.trackFireAndForget(TrackingEvent.TransactionShareClicked())
        val transaction = transaction ?: return
        val event = shareEvent
        event.description = transaction.description
        event.amount = currencyFormatter.format(transaction.amount.abs())
        event.hasCustomCategory = transaction.hasCustomCategory
        event.categoryId = transaction.categoryId
        event.categoryName = transaction.category.name
        event.customIcon = transaction.categoryCustomIcon
        event.customColor = transaction.categoryCustomColor
        event.parentCategoryId = transaction.parentCategoryId
        event.bankAccount = transaction.bankName + " " + transaction.accountName
        event.date = transaction.date.toLongDate()
        navigateTo(event)
    }

    /**
     * Opens the category selector for a one-element id list. income is true for amounts of zero or
     * more, the same check used for the TRANSFER banner.
     */
    fun open() {
        val transaction = transaction ?: return
        val event = categoryEvent
        event.transactionId = arrayListOf(transaction.id)
        event.income = isNonNegativeDouble(transaction.amountValue)
        event.categoryId = transaction.categoryId
        event.parentCategoryId = transaction.parentCategoryId
        event.customColor = transaction.categoryCustomColor
        event.customIcon = transaction.categoryCustomIcon
        navigateTo(event)
    }

    /**
     * The picker callback captures the transaction loaded at click time and receives an offset
     * that is added to that transaction's month.
     */
    fun onMonthClick() {
        val transaction = transaction ?: return
        val event = monthEvent
        event.currentMonth = transaction.date.monthOfYear
        event.callback = { offset -> onMonthSelected(transaction, offset) }
        navigateTo(event)
    }

    private fun onMonthSelected(transaction: Transaction, offset: Int) {
        setDetails(merchantId = offset)
        val month = transaction.date.monthOfYear + offset
        // Wraps around the year by a single step
        val newMonth = when {
            // Example: month 1 with offset -1 gives 0, which becomes 12, and month 12 with +1
            // gives 13, which becomes 1. A larger step past either end still lands on 12 or 1, so
            // 1 + (-3) = -2 gives 12.
            month <= 0 -> 12
            month >= 13 -> 1
            else -> month
        }
        updateState { copy(month = newMonth) }
    }

    /**
     * Premium users get the refund selector, pre-filled with the ids of refunds already in State
     * and limited to the transaction's own account. Others are sent to the paywall with
     * refund-specific tracking values.
     */
    fun showRefundPicker() {
        if (premiumAccountHelper.isPremium()) {
            val transaction = transaction ?: return
            val event = refundEvent
            event.transactionRefundId = transaction.id
            event.refundByIds = getState().value?.refunds?.map { it.id } ?: emptyList()
            event.accountIds = listOf(transaction.accountId)
            navigateTo(event)
        } else {
            val planType = if (runBlocking { accountRepository.hasProAccount(true) }) PlanType.PRO else PlanType.PLUS
            val event = paywallEvent
            event.planType = planType
            event.reorder = "refund"
            event.actionTracking = "link refund"
            event.entryPoint = OfferwallNavigator.OfferwallEntryPoint.TRANSACTION_LINK
            navigateTo(event)
        }
    }

    /**
     * Creation is deferred to the confirmation dialog's callback, which captures the transaction
     * loaded at click time.
     */
    fun onRecurringClick() {
        val transaction = transaction ?: return
        val event = subscriptionEvent
        event.callback = { createSubscription(transaction) }
        navigateTo(event)
    }

    /**
     * Parameters are set on the use case before execute is called. On success only isRecurring
     * changes in State, and failures go to ErrorReporter.
     */
    private fun createSubscription(transaction: Transaction) {
        logEvent("create_a_new_subscription")
        createSubscriptionInteractor.setParams(
            transaction.accountId,
            transaction.id,
            transaction.description,
            transaction.date.toDateTime(),
        )
        addDisposable(
            createSubscriptionInteractor.execute(
                { result -> if (result.isSuccess) updateState { copy(isRecurring = true) } },
                ErrorReporter::error,
            )
        )
    }

    /**
     * Returns true only when the fetched account has sync enabled. Id 0 returns false at once,
     * while a null id is fetched as 0. runBlocking holds the calling thread until fetchAccount
     * returns, and a null account yields an empty list and therefore false.
     */
    private fun loadAccountsIfNeeded(accountId: Long?): Boolean {
        if (accountId == 0L) {
            return false
        }
        val accounts = runBlocking {
            listOfNotNull(accountWithBankRepository.fetchAccount(accountId ?: 0L))
        }
        return accounts.any { account ->
            account.isSyncEnabled
        }
    }

    /**
     * Any argument left null is passed to updateTransaction as null and keeps its current State
     * value on success, because onDetailsUpdated merges only non-null values. Analytics logging
     * runs immediately rather than after the result.
     */
    fun setDetails(
        note: String? = null,
        merchantId: Int? = null,
        isHidden: Boolean? = null,
        isMarked: Boolean? = null,
        updateAccountSync: Boolean = true,
    ) {
        addDisposable(
            updateDetailInteractor.updateTransaction(
                transaction?.id ?: 0L,
                note,
                merchantId,
                isHidden,
                isMarked,
                { result ->
                    if (result.isSuccess) {
                        onDetailsUpdated(isMarked, isHidden, note)
                    }
                },
                ErrorReporter::error,
                false,
            )
        )
        if (updateAccountSync) {
            // isHidden takes priority: a call setting both values logs only hide_transaction, and
            // hide_transaction is logged even when isHidden is false.
            val eventName = if (isHidden != null) {
                "hide_transaction"
            } else if (isMarked != null) {
                if (isMarked) "marked_transaction" else "unmarked_transaction"
            } else {
                ""
            }
            if (eventName.isNotEmpty()) {
                logEvent(eventName)
            }
        }
    }

    /**
     * Marking is tracked with environment and plan labels, where premium users who are not plus
     * are labelled pro. Null arguments keep the current State values.
     */
    private fun onDetailsUpdated(isMarked: Boolean?, isHidden: Boolean?, note: String?) {
        if (isMarked == true) {
            val environment = if (userEnvironmentSwitchManager.isProfessional()) "pro" else "perso"
            val plan = if (premiumAccountHelper.isPremium()) {
                if (premiumAccountHelper.isPlus()) "plus" else "pro"
            } else {
                "free"
            }
            tracking.trackFireAndForget(TrackingEvent.TransactionMarked(environment, "transaction detail", plan))
        }
        updateState {
            copy(
                note = note ?: this.note,
                isHidden = isHidden ?: this.isHidden,
                isMarked = isMarked ?: this.isMarked,
            )
        }
    }

    /**
     * Immutable snapshot that the screen renders. vertical and displayError are never set anywhere
     * in this class, so they keep their defaults.
     */
    data class State(
        val amount: String = "",
        val description: String = "",
        val fullDescription: String = "",
        val date: String = "",
        val accountName: String = "",
        val isFuture: Boolean = false,
        val isIncome: Boolean = false,
        val note: String? = "",
        val categoryId: Long = 0,
        val categoryName: String = "",
        val parentCategoryId: Long = 0,
        val hasCustomCategory: Boolean = false,
        val customCategoryColor: String = "",
        val customCategoryIcon: String = "",
        val month: Int? = null,
        val isRecurring: Boolean = false,
        val isHidden: Boolean? = false,
        val isMarked: Boolean? = false,
        val vertical: String? = "",
        val banners: List<BannerType> = emptyList(),
        val abTestBannerLoan: ExperimentVariant = ExperimentVariant.CONTROL,
        val displayError: Boolean = false,
        val refunds: List<Transaction> = emptyList(),
        val reallyPaid: String = "",
        val resetScroll: Boolean = false,
        val cashbackAmount: Double? = null,
        val merchantId: String? = null,
        val isAlo: Boolean? = false,
        val expenseType: ExpenseType? = null,
        val currentTransaction: Transaction? = null
    )

    /**
     * Declaration order is display order, because displayTransaction sorts banners by ordinal.
     * Each entry holds string resource ids for its title and text and a drawable resource id for
     * its icon.
     */
    enum class BannerType(
        @param:StringRes @field:StringRes val title: Int,
        @param:StringRes @field:StringRes val content: Int,
        @param:DrawableRes @field:DrawableRes val icon: Int,
    ) {
        LOANS(
            R.string.card_splittable_title,
            R.string.card_splittable_description,
            R.drawable.visuals_emoji_gold_coin_calendar
        ),
        TRANSFER(
            R.string.make_transfer,
            R.string.transaction_transfer_description,
            R.drawable.visuals_emoji_piggy
        ),
        OPTIMISATION(
            R.string.transaction_optimization_title,
            R.string.transaction_optimization_description,
            R.drawable.visuals_emoji_porte_monnaie_2
        );
    }

    /**
     * Navigation targets passed to navigateTo. Classes with var fields are filled in by the caller
     * just before dispatch, while Close and NavigateTransfer carry no data.
     */
    sealed class Event : ConsumableEvent.Path {
        class ShowCategorySelector(
            var transactionId: ArrayList<Long> = ArrayList(),
            var income: Boolean = false,
            var categoryId: Long = 0L,
            var parentCategoryId: Long = 0L,
            var customColor: String = "",
            var customIcon: String = "",
        ) : Event()
        class ShowLoanEligibility(val eligibility: Credit.Offer) : Event()
        class ShowMonthPicker(
            var currentMonth: Int = 1,
            var callback: (Int) -> Unit = {},
        ) : Event()
        class ShowPaywall(
            var planType: PlanType = PlanType.PLUS,
            var reorder: String = "",
            var actionTracking: String = "",
            var entryPoint: OfferwallNavigator.OfferwallEntryPoint? = null,
        ) : Event()
        class ShowSubscriptionConfirmation(var callback: () -> Unit = {}) : Event()
        class ShowRefundSelector(
            var transactionRefundId: Long = 0L,
            var refundByIds: List<Long> = emptyList(),
            var accountIds: List<Long> = emptyList(),
        ) : Event()
        object Close : Event()
        class ShowShareSheet(
            var description: String = "",
            var amount: String = "",
            var hasCustomCategory: Boolean = false,
            var categoryId: Long = 0L,
            var categoryName: String = "",
            var customIcon: String = "",
            var customColor: String = "",
            var parentCategoryId: Long = 0L,
            var bankAccount: String = "",
            var date: String = "",
        ) : Event()
        object NavigateTransfer : Event()
        class OpenUrl(val url: String = "") : Event()
    }

    companion object
}
