/*
 * Drives a cashback category screen. Loading categories fills State, and a pending deeplink id
 * that matches a loaded category is opened as if it had been tapped, with "deeplink" tracking. A
 * tapped or deeplinked category navigates through the overridden navigateTo. That override pushes
 * the category id into searchInput, whose mediator fetches the category's merchants, together with
 * eligibility flags, into categoriesResult.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.ui.clicks.Callback
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.Resource
import com.cysarex.utils.mapToResults
import app.convert.convertResponse
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.cashback.model.MerchantListData
import app.cashback.model.TrackedItemEvent

class CashbackCategoryViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val tracking: OnboardingTracker,
    private val cashbackOptInSpec: CashbackRepository
) : BkViewModel<CashbackCategoryViewModel.State>() {

    // Category to open once the category list has been loaded successfully
    private var pendingCategoryId: String? = null

    private val initialState = State()

    override fun createInitialState() = initialState

    /**
     * The pending id is only consumed on a successful result, so a failure keeps it for a later
     * success. collectLatest drops the handling of an older emission once a newer one arrives.
     */
    fun observeCategoryDeeplink() {
        viewModelScope.launch {
            cashbackRepository
                .fetchCategories()
                .collectLatest { result ->
                    if (result.isSuccess && pendingCategoryId != null) {
                        // If no loaded category has the pending id, nothing opens, but the id is
                        // still cleared.
                        val category = result.getOrNull()?.find { it.id == pendingCategoryId }
                        category
                            ?.let { handleCategorySelected(TrackedItemEvent(it, TrackingInfo("deeplink"))) }
                        pendingCategoryId = null
                    }
                    // A failed result replaces the stored categories with an empty list.
                    updateState { withCategories(result.getOrElse { emptyList() }) }
                }
        }
    }

    // Id of the category whose merchants are shown
    private val searchInput = MutableLiveData<String>()

    /**
     * Every value set on searchInput runs onQueryChanged, which is the only way merchants get
     * fetched.
     */
    private val categoriesResult = MediatorLiveData<Resource<MerchantListData>>().apply {
        addSource(searchInput) { onQueryChanged(it) }
    }

    private fun onQueryChanged(query: String?) {
        when (query) {
            // A null id resets the result to empty instead of fetching.
            null -> categoriesResult.value = Resource.empty()
            else -> searchCategories(query)
        }
    }

    private fun searchCategories(searchInput: String) {
        // The old list is cleared only when the requested id differs from the one held in
        // searchInput. A repeat of the same id keeps the old data until new results arrive.
        if (searchInput != this.searchInput.value)
            categoriesResult.value = Resource.empty()
        // Earlier launches are not cancelled here, so every fetch that has started keeps writing
        // into categoriesResult.
        viewModelScope.launch {
            cashbackRepository
                .fetchMerchantsByCategories(searchInput)
                .convertResponse {
                    // Eligibility is checked each time a response is converted, and the category
                    // id is carried along with the list.
                    MerchantListData(
                        it,
                        cashbackOptInSpec.isEligibleForCashback(),
                        cashbackOptInSpec.isAccountEligible(),
                        searchInput
                    )
                }
                .mapToResults()
                .collect { categoriesResult.value = it }
        }
    }

    /**
     * UI events take the same path as a deeplink, through handleCategorySelected.
     */
    val events = Callback<TrackedItemEvent<CashbackCategory>> { onCategoryEvent(it) }

    private fun onCategoryEvent(event: TrackedItemEvent<CashbackCategory>) =
        handleCategorySelected(event)

    private fun handleCategorySelected(event: TrackedItemEvent<CashbackCategory>) {
        // A null item stops here, with no navigation and no tracking. Navigation happens before
        // the analytics event is sent.
        val category = event.item ?: return
        navigateTo(CashbackViewModel.Path.MerchantByCategory(category.id, category))
        trackCategoryClick(category, event.trackingInfo)
    }

    private fun trackCategoryClick(category: CashbackCategory, trackingInfo: TrackingInfo) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackCategoryDisplayed(trackingInfo, category.id))
    }


    override fun navigateTo(path: ConsumableEvent.Path) {
        // For example, MerchantByCategory("x", category) sets searchInput to "x", which leads to
        // searchCategories("x"). Any other path is passed on unchanged.
        if (path is CashbackViewModel.Path.MerchantByCategory) {
            searchInput.value = path.categoryId
        }
        super.navigateTo(path)
    }

    override fun onCleared() {
    }

    data class State(
        val categories: List<CashbackCategory> = emptyList()
    ) {
        fun withCategories(categories: List<CashbackCategory>) =
            copy(categories = categories)
    }
}
