package com.cysarex.cashback.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import app.cashback.model.MerchantListData
import app.cashback.model.TrackedItemEvent
import app.util.ErrorReporter
import com.cysarex.data.cashback.CashbackCampagn
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.entity.SeenState
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.Resource2
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionAdapter
import unnamed.CashbackNotifier

class CashbackHomeViewModel(
    private val repository: CashbackRepository,
    state: CashbackHomeViewModel.State,
    savedStateHandle: SavedStateHandle,
    private val premiumAccountHelper: PremiumAccountHelper,
    private val notificationsService: CashbackNotifier,
    private val tracking: Tracking,
    private val preferences: EncryptedPrefs,
    private val featureFlagService: FeatureFlagService,
) : ViewModel() {

    /**
     * This is a var so it can be cleared once the deeplinked category has been handled.
     */
    private var source: String? = savedStateHandle[CASHBACK_SOURCE_ARG]
    private val canShowTileBoostAvailable = featureFlagService.getBooleanFlag(CASHBACK_SHOW_TILE_FOR_BOOST_AVAILABLE, true)
    private val canShowTileBoostUsed = featureFlagService.getBooleanFlag(CASHBACK_SHOW_TILE_FOR_BOOST_USED, false)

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

    /**
     * The initial state never carries firstRewardInHouse: it is either already null or is copied
     * with null, so a restored first reward is not shown again until the collector finds one.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(
        state.takeUnless { it.firstRewardInHouse != null } ?: state.copy(firstRewardInHouse = null)
    )
    val observableState: StateFlow<State> = _state

    private fun updateState(reducer: (State) -> State) {
        _state.update(reducer)
    }

    fun getRecommendedMerchantsOverview() = viewModelScope.launch {
        repository.getCampaignsFlow().collectLatest { result ->
            val merchants = result.getOrNull()
            // Sort by priority, falling back to the days left before expiration
            val sortedList = (merchants ?: emptyList()).sortedWith(Comparator<CashbackCampagn> { a, b ->
                val priorityA = a.priority ?: a.daysCountBeforeExpiration
                val priorityB = b.priority ?: b.daysCountBeforeExpiration
                return@Comparator compareValues(priorityA, priorityB)
            })
            // Only the first four campaigns after sorting are marked SEEN and kept in state; the
            // rest are dropped.
            val merchantTopCampaigns = sortedList.take(4)
            merchantTopCampaigns.forEach { campaign ->
                setProgressStatus(campaign.id, SeenState.SEEN)
            }
            updateState { it.copy(
                recommendedMerchants = merchantTopCampaigns,
                error = result.isFailure
            ) }
        }
    }

    private val rewardsFlowCollector = object : FlowCollector<Result<Rewards>> {
        override suspend fun emit(rewards: Result<Rewards>) {
            val currentRewards = rewards.getOrNull()
            updateState { state ->
                state.copy(
                    rewards = currentRewards,
                    error = rewards.isFailure,
                )
            }

            // Premium accounts and null rewards skip the boost handling entirely; the rewards and
            // error fields above are still updated.
            if (!premiumAccountHelper.isPremium() && currentRewards != null) {
                val boost = currentRewards.boost
                if (boost != null) {
                    // Sponsorship is allowed only while the available-boost tile is disabled by
                    // its flag, which defaults to true, so by default nothing happens here.
                    if (boost.status.available && !canShowTileBoostAvailable) {
                        updateState { state ->
                            state.copy(allowSponsorship = true)
                        }
                    } else if (boost.status.used && !canShowTileBoostUsed) {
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
            // With no in-house transaction, or a failed result, this returns early and leaves
            // state unchanged.
            val transaction = rewardsTransactions
                .getOrNull()
                ?.firstOrNull {
                    it.isInHouse
                } ?: return

            updateState { state ->
                state.copy(firstRewardInHouse = firstRewardOf)
            }
            // The opt-in screen waits until cashback onboarding has been seen. The reward is
            // stored in state either way.
            if (preferences.getBoolean(Entry.ONBOARDING_CASHBACK_SEEN, false)) {
                showFirstRewardOptInFor(transaction)
            }
        }
    }

    private val merchantsFlowCollector = object : FlowCollector<Result<List<CashbackMerchant>>> {
        override suspend fun emit(result: Result<List<CashbackMerchant>>) {
            // A failure becomes an empty list, which is still passed to the notifier and replaces
            // the merchants in state, with error set.
            val merchants = result.getOrDefault(emptyList())
            notificationsService.updateMerchants(merchants)
            updateState { currentState ->
                currentState.copy(
                    merchants = merchants,
                    error = result.isFailure
                )
            }
        }
    }

    private val updateCashbackDataFlowCollector = object : FlowCollector<Result<Any?>> {
        override suspend fun emit(rewardsOverviewResult: Result<Any?>) {
            updateState { currentState ->
                currentState.copy(
                    shouldShowPremiumBoost = canShowSponsorship(rewardsOverviewResult)
                )
            }
        }
    }

    private fun merchantSelectionFlowCollector(
        isChecked: Boolean,
        screen: String,
        merchant: CashbackMerchant,
    ) = object : FlowCollector<Result<Unit>> {
        override suspend fun emit(result: Result<Unit>) {
            // The local favorite flag and the analytics event change only after the repository
            // call succeeds, so the list never shows an unconfirmed selection.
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
                    tracking.track(it)
                }
            }

            // A failure is only reported. State is left as it was, so the merchant keeps its
            // previous checked value.
            result.exceptionOrNull()?.let { failure ->
                ErrorReporter.onError(IllegalStateException("Exception:  $failure"))
            }
        }
    }

    fun getCategoryList() = viewModelScope.launch {
        repository.getCategoryList().collectLatest { result ->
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
                // The deeplink source is cleared after the first successful load, even when no
                // category id matched, so later emissions never reopen a category.
                source = null
            }
            // Categories fall back to an empty list on failure, replacing any previously loaded
            // ones.
            updateState { currentState ->
                currentState.copy(
                    categories = result.getOrDefault(emptyList()),
                    error = result.isFailure
                )
            }
        }
    }

    /**
     * Wraps a function as an Observer. Two adapters around the same function compare equal, so
     * removing an observer works with a fresh adapter instance.
     */
    class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

        override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * The hash comes from the same delegate as equals, keeping the two consistent for
         * hash-based collections.
         */
        override fun hashCode(): Int = this.getFunctionDelegate().hashCode()

        override fun onChanged(data: Any?) {
            function.invoke(data)
        }
    }
}
