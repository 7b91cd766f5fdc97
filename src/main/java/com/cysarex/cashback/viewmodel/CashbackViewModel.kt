/*
 * Holds cashback screen state and drives merchant lookups by category. A category navigation
 * writes its id into searchQuery, and the uiState mediator reacts by calling search, which cancels
 * any earlier job and streams repository results, tagged with eligibility flags and the query,
 * into uiState. syncOptInFlag, exposed as refresh, copies current eligibility into both State and
 * a successful uiState.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cashback.model.MerchantListData
import app.convert.convertResponse
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.cashback.CashbackCampagn
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.CashbackWithdrawal
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.Resource2
import com.cysarex.utils.mapToResults
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * cashbackRepository supplies merchant data, cashbackOptInSpec answers the eligibility checks and
 * tracking receives analytics events.
 */
class CashbackViewModel(
  private val cashbackRepository: CashbackRepository2,
  private val tracking: OnboardingTracker,
  private val cashbackOptInSpec: CashbackRepository
) : BkViewModel<CashbackViewModel.State>() {
  override fun createInitialState(): State {
    return initialState
  }

  fun isOptedIn() = cashbackOptInSpec.isEligibleForCashback()

  private val searchQuery = MutableLiveData<String>()
  private var searchJob: Job? = null

  /**
   * filteredMerchants is a body property, so it is left out of equals and of copy's arguments, but
   * it is recomputed each time copy builds a new State.
   */
  data class State(
    val merchants: List<CashbackMerchant> = emptyList(),
    val recommendedMerchants: List<CashbackCampagn> = emptyList(),
    val searchQuery: String = "",
    val error: Boolean = false,
    val rewards: Rewards? = null,

    val firstRewardInHouse: RewardsTransaction? = null,

    val showEnableCashbackAlo: Boolean = false,
    val allowSponsorship : Boolean = false,
  ) {
    // Merchants whose name contains the search query; empty while no query is set
    val filteredMerchants: List<CashbackMerchant> =
      if (searchQuery.isEmpty()) emptyList()
      else merchants.filter {
        // With searchQuery "cof", a merchant named "Coffee Bar" matches because case is ignored.
        it.name.contains(searchQuery, ignoreCase = true)
      }

  }

  /**
   * Records HelpBtnClicked with the caller's source tag, then emits Path.Back.
   */
  fun openOptIn(from: String) {
    tracking.trackAndObserve(AnalyticsEvent.HelpBtnClicked(from))
    navigateTo(Path.Back)
  }

  sealed class Path : ConsumableEvent.Path {
    object Dashboard : Path()
    object Loading : Path()

    data class CashbackAloOptIn(val from: String, val initialPath: Path? = null) : Path()

    data class MerchantByCategory(
      val categoryId: String,
      val category: CashbackCategory?
    ) : Path()

    data class MerchantDetails(
      val merchantId: String,
      val from: String,
      val merchant: CashbackMerchant?,
      val animationsExtra: List<kotlin.Pair<Any, String>>?
    ) : Path()

    data class CashOutCongrats(val withdrawal: CashbackWithdrawal) : Path()

    data class DetailsRewards(val rewards: Rewards? = null) : Path()
    object Back : Path()
  }

  override fun onCleared() {
  }

  private val initialState = State()
  /**
   * A null query puts uiState into loading, and any other value starts search with it. The
   * mediator only forwards searchQuery changes while uiState itself has an active observer.
   */
  private val uiState = MediatorLiveData<Resource2<MerchantListData>>().apply {
    addSource(searchQuery) {
      if (it == null) value = (Resource2.loading()) else search(it)
    }
  }

  /**
   * Setting searchQuery before delegating means a category navigation also starts the matching
   * fetch, so MerchantByCategory("12", null) makes "12" the query.
   */
  override fun navigateTo(path: ConsumableEvent.Path) {
    if (path is Path.MerchantByCategory)
      searchQuery.value = path.categoryId
    super.navigateTo(path)
  }

  private fun search(query: String) {
    // Loading is set only when query differs from searchQuery's current value. When the mediator
    // passes that same value, the old uiState stays until the first result arrives.
    if (query != searchQuery.value)
      uiState.value = (Resource2.loading())
    // Every result the repository flow emits replaces uiState in turn. A new search cancels the
    // previous one; the job runs in viewModelScope, so it stops when the view model is cleared.
    searchJob?.cancel()
    searchJob = viewModelScope.launch {
      cashbackRepository.fetchMerchantsByCategories(query)
        .convertResponse {
          MerchantListData(
            it,
            cashbackOptInSpec.isEligibleForCashback(),
            cashbackOptInSpec.isAccountEligible(),
            query,
          )
        }.mapToResults()
        .collect { uiState.value = it }
    }
  }

  private fun syncOptInFlag() {
    val eligibilityValue = cashbackOptInSpec.isEligibleForCashback()
    this@CashbackViewModel.updateState { copy(showEnableCashbackAlo = eligibilityValue) }
    // A missing or non-success uiState is left as it is. Only success data gets
    // cashbackALODisabled set to the eligibility result.
    uiState.value?.let { current ->
      uiState.value = if (current.isSuccess) Resource2.success(current.data?.copy(cashbackALODisabled = eligibilityValue)) else current
    }
  }

  /**
   * Re-reads eligibility on each call and starts no new merchant fetch.
   */
  fun refresh() = syncOptInFlag()
}
