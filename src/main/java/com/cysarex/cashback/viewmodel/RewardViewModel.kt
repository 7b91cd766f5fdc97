/*
 * Loads the merchants for a cashback category and handles the cashback hub's navigation.
 * searchQuery is a source of the stateLiveData mediator. When a category id arrives,
 * handleQueryChange calls loadRewards. loadRewards launches a fetch and writes each mapped result
 * into the mediator. navigateTo ties the two together: a MerchantByCategory path stores its
 * category id in searchQuery.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.convert.convertResponse
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.Resource2
import com.cysarex.utils.mapToResults
import kotlinx.coroutines.launch
import app.cashback.model.MerchantListData

class RewardViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val tracking: OnboardingTracker,
    private val cashbackOptInSpec: CashbackRepository
) : BkViewModel<RewardViewModel.RewardState>() {

    /**
     * A single instance, returned by createInitialState and never replaced in this class.
     */
    private val state = RewardState()
    private val searchQuery = MutableLiveData<String>()
    private val stateLiveData = MediatorLiveData<Resource2<MerchantListData>>().apply {
        addSource(searchQuery) { query ->
            handleQueryChange(query)
        }
    }

    private fun handleQueryChange(query: String?) {
        // A null query sets the loading state without starting any fetch.
        if (query == null)
            stateLiveData.value = Resource2.loading()
        else
            loadRewards(query)
    }

    private fun loadRewards(categoryId: String) {
        // Loading is set only when the id differs from the current query. When the searchQuery
        // source calls in, the value is already equal, so earlier data stays until the fetch
        // emits.
        if (categoryId != searchQuery.value)
            stateLiveData.value = Resource2.loading()

        // Eligibility flags are read inside the conversion lambda. Each result from mapToResults
        // replaces the mediator's value.
        viewModelScope.launch {
            cashbackRepository.fetchMerchantsByCategories(categoryId)
                .convertResponse { items ->
                    MerchantListData(
                        items,
                        cashbackOptInSpec.isEligibleForCashback(),
                        cashbackOptInSpec.isAccountEligible(),
                        categoryId
                    )
                }
                .mapToResults()
                .collect { state -> stateLiveData.value = state }
        }
    }

    override fun createInitialState(): RewardState = state

    /**
     * The help-button event is recorded with the given source label before the home path is sent.
     */
    fun trackAndOpenHub(
        from: String = "cashback hub",
    ) {
        tracking.trackAndObserve(AnalyticsEvent.HelpBtnClicked(from))
        navigateTo(RewardPath.HomePath)
    }

    sealed class RewardPath : ConsumableEvent.Path {
        object HomePath : RewardPath()

        data class MerchantByCategory(
            val categoryId: String,
            val category: CashbackCategory?
        ) : RewardPath()
    }

    data class RewardState(
        val searchQuery: String = "",
        val rewards: Rewards? = null
    ) {

        override fun toString(): String {
            return "State(searchQuery=$searchQuery, rewards=$rewards)"
        }

        /**
         * Compares rewards and searchQuery, the same fields hashCode combines. For example, a
         * default state has hash 31 * 0 + 0 = 0.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is RewardState) return false

            if (rewards != other.rewards) return false
            if (searchQuery != other.searchQuery) return false

            return true
        }

        override fun hashCode(): Int {
            var result = searchQuery.hashCode()
            result = 31 * result + (rewards?.hashCode() ?: 0)
            return result
        }
    }

    override fun onCleared() {
        // Deliberately empty; does not call super
    }

    /**
     * For MerchantByCategory, the query is updated before the path is passed to super. Other paths
     * go straight to super.
     */
    override fun navigateTo(path: ConsumableEvent.Path) {
        if (path is RewardPath.MerchantByCategory)
            searchQuery.value = path.categoryId
        super.navigateTo(path)
    }
}
