/*
 * Builds and drives the subscription offer-wall screen. loadBenefitCounts turns a list of item ids
 * into offer-wall items and fills their counts from the transaction, category and account
 * repositories on a background thread. It then publishes them as a new State on the main thread.
 * Taps on benefits arrive through onBenefitSelected and become navigation actions, going through
 * an accounts lookup for two benefit kinds. refreshSubscription hands the status check to an
 * interactor, and each outcome becomes a refresh popup in State.
 */
package com.cysarex.ui.subscription

import app.account.AccountRepository
import androidx.lifecycle.viewModelScope
import app.category3.CategoryRepository2
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.billing.OfferWallAdapter
import com.cysarex.billing.OfferWallItem
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.utils.date.BkDateTime
import app.environment.UserEnvironmentStateHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import interactor.RefreshSubscriptionInteractor
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.prefs.premium.PremiumStatus
import app.realm.flow.TransactionRepositoryLegacy
import app.user.UserRepository
import app.util.ErrorReporter
import java.util.concurrent.TimeUnit

/**
 * Implements the adapter's click listener, so taps on offer-wall rows land in onBenefitSelected.
 */
class SubscriptionViewModel(
    val premiumHelper: PremiumStatus,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val customCategoryRepository: CategoryRepository2,
    val accountRepository: AccountRepository,
    val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val userRepository: UserRepository,
    private val refreshSubscriptionInteractor: RefreshSubscriptionInteractor
) : BkViewModel<SubscriptionViewModel.State>(), OfferWallAdapter.BenefitClickListener {

    /**
     * TransactionCheck and Refund are matched with is and both go through the accounts lookup in
     * updateSubscription. The other benefits map directly to one action each, and Budget does
     * nothing.
     */
    override fun onBenefitSelected(benefit: OfferWallItem.Benefit) {
        when (benefit) {
            is OfferWallItem.Benefit.TransactionCheck,
            is OfferWallItem.Benefit.Refund -> updateSubscription()
            OfferWallItem.Benefit.CustomCategories -> navigateTo(SubscriptionAction.OpenPlans)
            OfferWallItem.Benefit.Export -> navigateTo(SubscriptionAction.OpenExport)
            OfferWallItem.Benefit.Support -> navigateTo(SubscriptionAction.OpenRefunds)
            OfferWallItem.Benefit.Management -> navigateTo(SubscriptionAction.OpenManage)
            OfferWallItem.Benefit.Analysis -> navigateTo(SubscriptionAction.OpenPortal)
            OfferWallItem.Benefit.Boost -> navigateTo(SubscriptionAction.OpenHelp)
            OfferWallItem.Benefit.Budget -> {}
        }
    }

    /**
     * By default displayItems is false, so no items are shown until loadBenefitCounts succeeds and
     * replaces the state.
     */
    override fun createInitialState(): State = State()

    /**
     * The list is filled inside the zip combiner and read later by the success callback, so it is
     * complete before refreshStateWithUser sees it. An empty ids array yields an empty list, and
     * the screen still shows items with none in it. Each call clears nothing from earlier state;
     * it builds a new list.
     */
    fun loadBenefitCounts(ids: IntArray) {
        val list = mutableListOf<OfferWallItem>()

        addDisposable(
            Single.zip(
                // Negative bounds leave the date range unfiltered, so every transaction is counted.
                Single.fromCallable { transactionRepository.getTransactions(true, -1, -1).count { it.isChecked }.toLong() },
                Single.fromCallable { customCategoryRepository.getLastUpdateTime() },
                Single.fromCallable { transactionRepository.getTransactions(true, -1, -1).count { it.refunding.isNotEmpty() }.toLong() },
                { markedCount, categoryCount, refundCount ->
                    if (ids.isNotEmpty()) {
                        // Every item is built with the Plus flag as it is at this moment, and the
                        // same flag decides which two types are removed below.
                        ids.forEach { id -> list.add(OfferWallItem(id, premiumHelper.isPlus)) }
                        // Drop one item of each of the two types that depend on the Plus status
                        list.find { item ->
                            item.type == if (premiumHelper.isPlus) {
                                // For a Plus user, the first item of type 8 and then the first of
                                // type 9 are removed; otherwise 9 and then 10. Only the first
                                // match of each is removed, and a type that is not present is
                                // skipped.
                                8
                            } else {
                                9
                            }
                        }?.let { item -> list.remove(item) }
                        list.find { item ->
                            item.type == if (premiumHelper.isPlus) {
                                9
                            } else {
                                10
                            }
                        }?.let { item -> list.remove(item) }
                    }

                    // runBlocking holds the background thread running the combiner until the
                    // suspend count returns, so totalAccounts is ready before any item is filled.
                    val totalAccounts =
                        runBlocking { accountRepository.countAccountsByFlag(true) }
                    // Only four benefit kinds receive a count. For example, with 5 checked
                    // transactions the TransactionCheck item gets quantity 5, and any other kind
                    // keeps its existing quantity.
                    list.forEach { item ->
                        when (item.benefit) {
                            OfferWallItem.Benefit.CustomCategories -> item.quantity = categoryCount
                            OfferWallItem.Benefit.TransactionCheck -> item.quantity = markedCount
                            OfferWallItem.Benefit.Management -> item.quantity = totalAccounts.toLong()
                            OfferWallItem.Benefit.Refund -> item.quantity = refundCount
                            else -> {
                            }
                        }
                    }
                }
            ).subscribeOn(Schedulers.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // This runs after the 300 ms delay, on the main thread.
                        refreshStateWithUser(list)
                    },
                    {
                        // On any failure of the three queries or the combiner, the error is
                        // reported and the state is left as it was, so the items stay hidden.
                        ErrorReporter.error(it)
                    }
                )
        )
    }

    /**
     * The accounts are filtered by the current professional flag, and that flag is read a second
     * time inside collect.
     */
    private fun updateSubscription() {
        // take(1) ends the collection after the first accounts emission, so each tap navigates
        // once.
        viewModelScope.launch {
            accountRepository
                .observeAccountsFiltered(userEnvironmentSwitchManager.isProfessional())
                .take(1)
                .collect { accounts ->
                    if (userEnvironmentSwitchManager.isProfessional() && !premiumHelper.isPro) {
                        // A professional user without Pro is sent to the Pro plan choice, and the
                        // loaded accounts are ignored.
                        navigateTo(
                            SubscriptionAction.SelectPlan(BillingIntentFactory.PlanType.PRO)
                        )
                    } else {
                        // In every other case the ids of the first emitted account list are passed
                        // along, and the array may be empty.
                        navigateTo(
                            SubscriptionAction.SelectAccounts(
                                accounts.map { it.id }.toLongArray()
                            )
                        )
                    }
                }
        }
    }

    /**
     * The interactor reports back through the two callbacks: a success carries a tier, and a
     * failure becomes the ERROR tier.
     */
    fun refreshSubscription() {
        refreshSubscriptionInteractor.refresh(
            onUpdateSuccess = { planTier -> handleRefreshStatus(planTier) },
            onUpdateFailed = { throwable -> onRefreshFailed(throwable) }
        )
    }

    /**
     * reduce gets two copies of the state: one shows the popup with this tier, and the other hides
     * it and clears the tier.
     */
    private fun handleRefreshStatus(status: PlanTier) {
        reduce(
            { it.copy(displayRefreshPopup = true, refreshStatus = status) },
            { it.copy(displayRefreshPopup = false, refreshStatus = null) }
        )
    }

    /**
     * The failure is reported before the popup is shown, so the user sees ERROR even though the
     * cause is only logged.
     */
    private fun onRefreshFailed(throwable: Throwable) {
        ErrorReporter.error(throwable)
        reduce(
            { it.copy(displayRefreshPopup = true, refreshStatus = PlanTier.ERROR) },
            { it.copy(displayRefreshPopup = false, refreshStatus = null) }
        )
    }

    /**
     * The whole State is replaced, not copied, so fields not set here, such as displayRefreshPopup
     * and refreshStatus, fall back to their defaults. A user with no plan gets no end date and
     * isRenewable false.
     */
    private fun refreshStateWithUser(items: List<OfferWallItem>) {
        val user = userRepository.currentUser
        updateState {
            val userPlan = user.userPlan
            State(
                isPlus = premiumHelper.isPlus,
                displayEndDate = userPlan?.expirationDate,
                isRenewable = userPlan?.renewable ?: false,
                displayItems = true,
                items = items
            )
        }
    }

    /**
     * The screen receives each action as a consumable path event.
     */
    sealed class SubscriptionAction : ConsumableEvent.Path {
        class SelectPlan(val planType: BillingIntentFactory.PlanType) : SubscriptionAction()
        class SelectAccounts(val accountIds: LongArray) : SubscriptionAction()
        object OpenManage : SubscriptionAction()
        object OpenExport : SubscriptionAction()
        object OpenPortal : SubscriptionAction()
        object OpenPlans : SubscriptionAction()
        object OpenRefunds : SubscriptionAction()
        object OpenHelp : SubscriptionAction()
    }

    /**
     * The defaults describe the screen before any data arrives: Plus assumed, no items shown, no
     * refresh popup.
     */
    data class State(
        val isPlus: Boolean = true,
        val displayEndDate: BkDateTime? = null,
        val isRenewable: Boolean = false,
        val displayItems: Boolean = false,
        val displayCustomCategory: Boolean = false,
        val displayExport: Boolean = false,
        val displayTransactions: Boolean = false,
        val accountIds: List<Long> = listOf(),
        val displaySupport: Boolean = false,
        val displayBudget: Boolean = false,
        val displayPro: Boolean = false,
        val displayOfferWall: Boolean = false,
        val closeBottomSheet: Boolean = false,
        val items: List<OfferWallItem> = arrayListOf(),
        val displayRefreshPopup: Boolean = false,
        val refreshStatus: PlanTier? = null
    )

    /**
     * Holds resource ids for the popup's icon, texts and buttons. A secondaryButton of 0 means no
     * value was given, which is the case only for SUCCESS.
     */
    enum class PlanTier(
        val icon: Int,
        val title: Int,
        val content: Int,
        val primaryButton: Int,
        val secondaryButton: Int = 0
    ) {
        /**
         * SUCCESS and NO_UPDATE share the same content text but differ in icon, title and second
         * button.
         */
        SUCCESS(
            R.drawable.visuals_action_mon_coach,
            R.string.refresh_subscription_title_success,
            R.string.refresh_subscription_content_no_upgrade,
            R.string.ok
        ),
        ERROR(
            R.drawable.visuals_emoji_what,
            R.string.sorry,
            R.string.refresh_subscription_content_error,
            R.string.ok,
            R.string.support
        ),
        NO_UPDATE(
            R.drawable.visuals_emoji_cry,
            R.string.sorry,
            R.string.refresh_subscription_content_no_upgrade,
            R.string.ok,
            R.string.support
        ),
        FREE(
            R.drawable.visuals_emoji_what,
            R.string.sorry,
            R.string.refresh_subscription_content_free,
            R.string.refresh_subscription_cta_free,
            R.string.support
        )
    }
}
