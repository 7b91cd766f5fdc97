/*
 * Holds the state of a cashback merchant search screen. Repository flows for categories, merchants
 * and favorite changes feed updateState, and State derives the visible list from the current query
 * and merchant type. A second path links searchQueryLiveData to stateLiveData through a
 * MediatorLiveData, so each emitted query runs search, which publishes a loading value and then
 * the converted results of fetchMerchantsByCategories. Analytics events are sent alongside
 * favorite changes, category clicks and searches.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.cashback.model.MerchantListData
import app.convert.convertResponse
import app.util.ErrorReporter
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.Resource2
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.json.transaction.CashbackType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * sourceBoostTile is fixed for the view model's lifetime and is copied into the initial State,
 * which selects the branch of visibleMerchants.
 */
internal class CashbackSearchViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val tracking: OnboardingTracker,
    private val cashbackOptInSpec: CashbackRepository,
    private val sourceBoostTile: Boolean
) : BkViewModel<CashbackSearchViewModel.State>() {

    data class State(
        val categories: List<CashbackCategory> = emptyList(),
        val merchants: List<CashbackMerchant> = emptyList(),
        val searchQuery: String = "",
        val selectedMerchantType: CashbackType? = null,
        val error: Boolean = false,
        val rewards: Rewards? = null,
        val sourceBoostTile: Boolean = false,
    ) {
        // From the boost tile all matches are shown with favorites first; otherwise nothing until a query is typed.
        val visibleMerchants: List<CashbackMerchant> = when {
            // An empty query matches every name, so from the boost tile all merchants of the
            // selected type show at once. The sort by a Boolean puts favorites first and keeps the
            // rest in their original order.
            sourceBoostTile -> {
                filterMerchants(merchants).sortedByDescending { it.isFavorite }
            }
            searchQuery.isEmpty() -> emptyList()
            else -> {
                filterMerchants(merchants)
            }
        }

        private fun filterMerchants(merchants: List<CashbackMerchant>): List<CashbackMerchant> = merchants
            .filter {
                // Matching is a case-insensitive substring test, so the query "cof" keeps "Coffee
                // Bar". A null selectedMerchantType lets every type through.
                it.name.contains(searchQuery, ignoreCase = true) &&
                    (selectedMerchantType == null || it.type == selectedMerchantType)
            }

    }

    private val defaultState: State = State(sourceBoostTile = sourceBoostTile)

    private val searchQueryLiveData = MutableLiveData<String>()
    private val stateLiveData: MediatorLiveData<Resource2<MerchantListData>> = MediatorLiveData()

    fun loadCategories() {
        viewModelScope.launch {
            // collectLatest applies each emitted result; a failed result empties the category list
            // instead of keeping older data.
            cashbackRepository.fetchCategories()
                .collectLatest { result ->
                    updateState { copy(categories = result.getOrDefault(emptyList())) }
                }
        }
    }

    fun loadMerchants() {
        viewModelScope.launch {
            cashbackRepository.fetchMerchants()
                .collectLatest { result ->
                    updateState { copy(merchants = result.getOrDefault(emptyList()), error = result.isFailure) }
                }
        }
    }

    fun toggleFavorite(from: String, merchant: CashbackMerchant, isFavorite: Boolean) {
        viewModelScope.launch {
            cashbackRepository.updateFavorite(
                id = merchant.id,
                isFavorite = isFavorite,
            ).collect { result ->
                if (result.isSuccess) {
                    // On success only the local copy is patched, with no refetch, so
                    // visibleMerchants recomputes with the new favorite order.
                    updateState { copy(merchants = markFavorites(merchants, merchant.id, isFavorite)) }
                    tracking.trackFireAndForget(AnalyticsEvent.CashbackMerchantFavoriteChanged(isFavorite, from, merchant.name, merchant.type.toString()))
                }
                // Failures are wrapped in an IllegalStateException and passed to ErrorReporter;
                // the merchant list is left unchanged.
                result.exceptionOrNull()?.let {
                    ErrorReporter.onError(IllegalStateException("Exception:  $it"))
                }
            }
        }
    }

    fun trackCategoryClick(category: CashbackCategory, statedFrom: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackCategoryDisplayed(TrackingInfo(statedFrom), category.id))
    }

    fun setMerchantType(merchantType: CashbackType?) {
        updateState { copy(selectedMerchantType = merchantType) }
    }

    fun setSearchQuery(query: String) {
        updateState { copy(searchQuery = query) }
    }

    init {
        // A null query publishes loading without searching; any other value starts a repository
        // search.
        stateLiveData.addSource(searchQueryLiveData) { query ->
            if (query == null) {
                stateLiveData.value = Resource2.loading()
            } else {
                search(query)
            }
        }
    }

    /**
     * The base class takes its starting State from here, so sourceBoostTile is set before any
     * update.
     */
    override fun createInitialState() = defaultState

    override fun onCleared() {
    }

    /**
     * Only entries whose id matches are copied with the new flag; the others keep their
     * references.
     */
    private fun markFavorites(data: List<CashbackMerchant>, id: String, isFavorite: Boolean): List<CashbackMerchant> =
        data.map { if (it.id == id) it.copy(isFavorite = isFavorite) else it }

    private fun search(query: String) {
        if (query != searchQueryLiveData.value) {
            stateLiveData.value = Resource2.loading()
        }
        viewModelScope.launch {
            // Each call launches its own coroutine. Every value the converted flow emits is
            // written to stateLiveData, and the query is passed on as categoryId.
            val shopsByLocation = cashbackRepository.fetchMerchantsByCategories(query)
            shopsByLocation.convertResponse { data ->
                MerchantListData(
                    data,
                    cashbackALODisabled = cashbackOptInSpec.isEligibleForCashback(),
                    hasBank = cashbackOptInSpec.isAccountEligible(),
                    categoryId = query
                )
            }.mapToResults().collect { stateLiveData.value = it }
        }
    }

    fun trackSearch(query: String?) {
        // A null query is tracked as an empty string.
        tracking.trackAndObserve(AnalyticsEvent.CashbackSearchDisplayed(query.orEmpty()))
    }
}
