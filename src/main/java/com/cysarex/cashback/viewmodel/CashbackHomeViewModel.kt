/*
 * Drives the cashback home screen by merging several repository flows into one immutable State,
 * exposed as a StateFlow. The init block starts collecting merchants and rewards as soon as the
 * view model is built. Categories and recommended campaigns load only when the screen calls
 * getCategoryList and getRecommendedMerchantsOverview. Each flow feeds its own FlowCollector,
 * which copies its slice into State through updateState. Several collectors share the single error
 * flag, so the latest emission of any of those flows decides it. One-shot navigation and dialogs
 * travel in the action field, while searchCategoryResult is a LiveData held apart from State.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.account.AccountRepository
import app.prefs.premium.PremiumStatus
import app.user.UserRepository
import cashback.MerchantDetailsUseCase
import app.cashback.model.MerchantListData
import app.cashback.model.TrackedItemEvent
import app.util.ErrorReporter
import com.cysarex.data.cashback.CashbackCampagn
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.cashback.local.RewardsBoostStatus
import com.cysarex.data.entity.SeenState
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.Resource2
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.datetime.DateTimePeriod
import unnamed.CashbackNotifier

/**
 * Every flow collected here comes from CashbackRepository2, while CashbackRepository is used only
 * for the opt-in eligibility check.
 */
class CashbackHomeViewModel(
    private val repository: CashbackRepository2,
    private val tracking: OnboardingTracker,
    private val cashbackOptInSpec: CashbackRepository,
    private val preferences: EncryptedPreferences,
    private val progressionRepository: ProgressionRepositoryImpl,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val merchantDetailsUseCase: MerchantDetailsUseCase,
    private val premiumAccountHelper: PremiumStatus,
    private val notificationsService: CashbackNotifier,
) : ViewModel() {

    /**
     * This is a var so it can be cleared once the deeplinked category has been handled. The
     * module passes no saved state, so no deeplinked category is set here.
     */
    private var source: String? = null
    // The flags' default values: no feature flag service is registered.
    private val canShowTileBoostAvailable = true
    /**
     * With canShowTileBoostUsed false, an ALREADY_USED boost reaching the rewards collector raises
     * the BoostUsed dialog for a user without premium.
     */
    private val canShowTileBoostUsed = false

    /**
     * Fields are replaced only through copy inside updateState, so no collector mutates a shared
     * instance. action holds one pending one-shot action and is overwritten by whichever call sets
     * it last.
     */
    data class State(
        val categories: List<CashbackCategory>,
        val merchants: List<CashbackMerchant>,
        val recommendedMerchants: List<CashbackCampagn>,
        val searchQuery: String,
        val error: Boolean,
        val rewards: Rewards?,
        val firstRewardInHouse: RewardsTransaction?,
        val showEnableCashbackAlo: Boolean,
        val shouldShowPremiumBoost: Boolean,
        val boostedMerchant: Boolean,
        val allowSponsorship: Boolean,
        val action: CashbackAction?,
    )

    /** One-shot actions for the screen. */
    sealed class CashbackAction {
        /**
         * Carries the boost fields exactly as they came from Rewards, and any of the three may be
         * null.
         */
        data class BoostUsed(val merchantId: String?, val cashbackType: String?, val remainBoostPeriod: DateTimePeriod?) : CashbackAction()
        data class FirstRewardOptIn(val transaction: RewardsTransaction) : CashbackAction()
        /**
         * Wraps the chosen category with its tracking info, which is TrackingInfo("deeplink") when
         * it is set from getCategoryList.
         */
        data class OpenCategory(val event: TrackedItemEvent<CashbackCategory>) : CashbackAction()
    }

    /**
     * The initial state never carries firstRewardInHouse, so a first reward is not shown until the
     * collector finds one.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(
        State(emptyList(), emptyList(), emptyList(), "", false, null, null, false, false, false, false, null)
    )
    /**
     * Exposed as a read-only StateFlow, so only this class can write the state.
     */
    val observableState: StateFlow<State> = _state

    val searchCategoryResult = MutableLiveData<Resource2<MerchantListData?>>()

    /**
     * MutableStateFlow.update retries the reducer in a compare-and-set loop. Concurrent collectors
     * therefore apply their change to the latest state instead of overwriting each other, and
     * reducers must tolerate running more than once.
     */
    private fun updateState(reducer: (State) -> State) {
        _state.update(reducer)
    }

    /**
     * Each call launches a new Job and a new collection. collectLatest cancels the handling of an
     * emission that is still running when a newer one arrives.
     */
    fun getRecommendedMerchantsOverview() = viewModelScope.launch {
        repository.fetchCampaigns().collectLatest { result ->
            val merchants = result.getOrNull()
            // Sort by priority, falling back to the days left before expiration
            val sortedList = (merchants ?: emptyList()).sortedWith(Comparator<CashbackCampagn> { a, b ->
                val priorityA = a.priority ?: a.getDaysCountBeforeExpiration()
                // A null priority falls back to the days left, so both values are compared on one
                // scale. Example: priority 2 sorts before a campaign with null priority and 5 days
                // left.
                val priorityB = b.priority ?: b.getDaysCountBeforeExpiration()
                return@Comparator compareValues(priorityA, priorityB)
            })
            // Only the first four campaigns are shown and marked SEEN. A failed result becomes an
            // empty list, which clears the shown campaigns and sets error.
            val merchantTopCampaigns = sortedList.take(4)
            // Each mark launches its own coroutine, so this loop does not wait for the repository
            // writes to finish.
            merchantTopCampaigns.forEach { campaign ->
                setProgressStatus(campaign.id, SeenState.SEEN)
            }
            updateState { it.copy(
                recommendedMerchants = merchantTopCampaigns,
                error = result.isFailure
            ) }
        }
    }

    /**
     * Stores the rewards and the error flag first. It then decides on boost UI only for users
     * without premium whose rewards loaded.
     */
    private val rewardsFlowCollector = object : FlowCollector<Result<Rewards?>> {
        override suspend fun emit(rewards: Result<Rewards?>) {
            val currentRewards = rewards.getOrNull()
            updateState { state ->
                state.copy(
                    rewards = currentRewards,
                    error = rewards.isFailure,
                )
            }

            if (!premiumAccountHelper.isPremium() && currentRewards != null) {
                val boost = currentRewards.boost
                if (boost != null) {
                    if (boost.status.available && !canShowTileBoostAvailable) {
                        updateState { state ->
                            state.copy(allowSponsorship = true)
                        }
                    } else if (boost.status == RewardsBoostStatus.ALREADY_USED && !canShowTileBoostUsed) {
                        // Sets the BoostUsed action on every rewards emission that carries an
                        // ALREADY_USED boost, so a repeated emission raises it again.
                        showBoostUsedDialog(boost.merchantId, boost.cashbackType, boost.remainBoostPeriod)
                    }
                }
            }
        }
    }

    private val searchCategoryFlowCollector = object : FlowCollector<Resource2<MerchantListData?>> {
        override suspend fun emit(merchants: Resource2<MerchantListData?>) {
            searchCategoryResult.value = merchants
        }
    }

    private val firstRewardOnOptInCollector = object : FlowCollector<Result<List<RewardsTransaction>>> {
        override suspend fun emit(rewardsTransactions: Result<List<RewardsTransaction>>) {
            val transaction = rewardsTransactions
                .getOrNull()
                ?.firstOrNull {
                    // Picks the first in-house transaction. A failure, an empty list or a list
                    // with no in-house entry returns early and leaves the state unchanged.
                    it.isInHouse
                } ?: return

            updateState { state ->
                state.copy(firstRewardInHouse = transaction)
            }
            // The opt-in action is raised only once the cashback onboarding has been seen, and a
            // missing entry counts as not seen. Otherwise the transaction is only stored in state.
            if (preferences.getBoolean(Entry.ONBOARDING_CASHBACK_SEEN, false)) {
                showFirstRewardOptInFor(transaction)
            }
        }
    }

    private val merchantsFlowCollector = object : FlowCollector<Result<List<CashbackMerchant>>> {
        override suspend fun emit(result: Result<List<CashbackMerchant>>) {
            // A failure becomes an empty list, so the shown merchants are cleared and notifyOffers
            // receives no merchants.
            val merchants = result.getOrDefault(emptyList())
            notificationsService.notifyOffers(merchants)
            updateState { currentState ->
                currentState.copy(
                    merchants = merchants,
                    error = result.isFailure
                )
            }
        }
    }

    private val updateCashbackDataFlowCollector = object : FlowCollector<Result<Any?>> {
        // Only whether the result succeeded matters to canShowSponsorship, and its value is
        // ignored.
        override suspend fun emit(rewardsOverviewResult: Result<Any?>) {
            updateState { currentState ->
                currentState.copy(
                    shouldShowPremiumBoost = canShowSponsorship(rewardsOverviewResult)
                )
            }
        }
    }

    /**
     * Builds a fresh collector for each toggle, so it captures that call's isChecked, screen and
     * merchant.
     */
    private fun merchantSelectionFlowCollector(
        isChecked: Boolean,
        screen: String,
        merchant: CashbackMerchant,
    ) = object : FlowCollector<Result<Unit>> {
        override suspend fun emit(result: Result<Unit>) {
            // The local favourite flag and the analytics event change only after the repository
            // reports success. A failure leaves the list as it is and is reported instead.
            if (result.isSuccess) {
                updateState { currentState ->
                    currentState.copy(
                        merchants = markMerchant(
                            merchants = currentState.merchants,
                            merchantId = merchant.id,
                            isChecked = isChecked
                        )
                    )
                }

                AnalyticsEvent.CashbackMerchantFavoriteChanged(
                    isSelected = isChecked,
                    source = screen,
                    merchantName = merchant.name,
                    merchantCategory = merchant.type.toString()
                ).also {
                    tracking.trackFireAndForget(it)
                }
            }

            // The failure is wrapped in an IllegalStateException whose message holds the failure's
            // text.
            result.exceptionOrNull()?.let { failure ->
                ErrorReporter.onError(IllegalStateException("Exception:  $failure"))
            }
        }
    }

    // Placed after the collectors above, which it starts, so they are initialised first.
    init {
        // Eligibility is read once, synchronously, before either flow starts.
        updateState { it.copy(showEnableCashbackAlo = cashbackOptInSpec.isEligibleForCashback()) }
        // Merchants and rewards run in separate coroutines, so one slow or failing flow does not
        // hold back the other.
        viewModelScope.launch { repository.fetchMerchants().collect(merchantsFlowCollector) }
        viewModelScope.launch { repository.fetchRewards().collect(rewardsFlowCollector) }
    }

    fun getCategoryList() = viewModelScope.launch {
        repository.fetchCategories().collectLatest { result ->
            // Opens the category requested through a deeplink once the list is loaded
            if (result.isSuccess && source != null) {
                result.getOrNull()?.let { categories ->
                    val initialCategory = categories.firstOrNull { category ->
                        category.id == source
                    }
                    initialCategory?.let { category ->
                        selectCategory(TrackedItemEvent(category, TrackingInfo("deeplink")))
                    }
                }
                source = null
            }
            // Categories are stored after the deeplink check, and a failure stores an empty list.
            updateState { currentState ->
                currentState.copy(
                    categories = result.getOrDefault(emptyList()),
                    error = result.isFailure
                )
            }
        }
    }

    fun toggleFavorite(merchant: CashbackMerchant, isChecked: Boolean) = viewModelScope.launch {
        // The analytics event is tagged with the fixed source "cashback hub".
        repository.updateFavorite(merchant.id, isChecked).collect(merchantSelectionFlowCollector(isChecked, "cashback hub", merchant))
    }

    /**
     * Public entry for a tapped category, and it replaces any pending action.
     */
    fun selectCategory(event: TrackedItemEvent<CashbackCategory>) {
        updateState { it.copy(action = CashbackAction.OpenCategory(event)) }
    }

    private fun showBoostUsedDialog(merchantId: String?, cashbackType: String?, remainBoostPeriod: DateTimePeriod?) {
        updateState { it.copy(action = CashbackAction.BoostUsed(merchantId, cashbackType, remainBoostPeriod)) }
    }

    private fun showFirstRewardOptInFor(transaction: RewardsTransaction) {
        updateState { it.copy(action = CashbackAction.FirstRewardOptIn(transaction)) }
    }

    // The premium boost is offered to users without a premium plan, once the data has loaded.
    private fun canShowSponsorship(result: Result<Any?>): Boolean =
        result.isSuccess && !premiumAccountHelper.isPremium()

    /**
     * Example: toggling id "42" to true copies only that merchant with isFavorite true. An id not
     * in the list yields an equal list.
     */
    private fun markMerchant(merchants: List<CashbackMerchant>, merchantId: String, isChecked: Boolean) =
        merchants.map { if (it.id == merchantId) it.copy(isFavorite = isChecked) else it }

    private fun setProgressStatus(campaignId: Int, status: SeenState) = viewModelScope.launch {
        // collect() with no arguments only drains the flow so the update runs, and any emitted
        // values are dropped.
        repository.updateOrderStatus(campaignId, status).collect()
    }

    /**
     * Adapts a one-argument function to a LiveData Observer. Equality and hash use the wrapped
     * function, so two adapters around the same function count as the same observer.
     */
    class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

        /**
         * Equal to any Observer that is also a FunctionAdapter with an equal delegate, which keeps
         * equals consistent with hashCode.
         */
        override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = this.getFunctionDelegate().hashCode()

        override fun onChanged(data: Any?) {
            function.invoke(data)
        }
    }
}
