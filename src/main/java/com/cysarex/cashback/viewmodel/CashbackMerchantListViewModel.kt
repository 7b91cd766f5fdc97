/*
 * Drives a cashback merchant list screen: a category id starts a repository flow, and each
 * emission becomes a Resource2 of MerchantListData published on resultLiveData. A category reaches
 * the list either through navigateTo with a MerchantByCategory path, which stores it in
 * searchQuery so the mediator starts a load, or through selectCategory, which loads directly.
 * loadJob keeps at most one collection running. Favorite toggles patch the current result instead
 * of reloading. Encrypted preferences back the onboarding check, and several actions send
 * analytics events.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.account.AccountRepository
import app.cashback.model.MerchantListData
import app.cashback.model.TrackedItemEvent
import app.cashback2.MerchantCashback
import app.ui.clicks.Callback
import app.util.ErrorReporter
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.CashbackCampagn
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.Resource2
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.json.transaction.CashbackType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CashbackMerchantListViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val tracking: OnboardingTracker,
    private val cashbackOptInSpec: CashbackRepository,
    private val accountRepository: AccountRepository,
    private val preferences: EncryptedPreferences
) : BkViewModel<CashbackMerchantListViewModel.State>() {

    /**
     * The merchant list reaches the screen through resultLiveData, not through these State fields.
     */
    data class State(
        val categories: List<CashbackCategory> = listOf(),
        val merchants: List<CashbackMerchant> = listOf(),
        val recommendedMerchants: List<CashbackCampagn> = listOf(),
        val searchQuery: String = "",
        val inProgress: Boolean = false,
        val error: Boolean = false,
        val rewards: Rewards? = null,
        val showEnableCashbackAlo: Boolean = false
    )

    /**
     * When set, every merchant emission also sends CashbackCategoryMerchantsShown with this info;
     * when null, that event is skipped.
     */
    var trackingInfo: TrackingInfo? = null

    private val initialState = State()

    override fun createInitialState(): State = initialState

    /**
     * Holds a category id, not free text, and only navigateTo writes it, so selectCategory leaves
     * it unchanged.
     */
    private val searchQuery = MutableLiveData<String>()
    /**
     * Kept so a new load can cancel the previous flow collection before starting its own.
     */
    private var loadJob: Job? = null
    private val result =
        MediatorLiveData<Resource2<MerchantListData>>()

    val resultLiveData: LiveData<Resource2<MerchantListData>> = result


    init {
        // Every value set on searchQuery reaches handleSearchQuery, but MediatorLiveData only
        // observes its sources while result has an active observer.
        result.addSource(searchQuery, ::handleSearchQuery)
    }


    private fun handleSearchQuery(q: String?) {
        if (q == null)
            result.value = Resource2.loading()
        else
            loadMerchants(q)
    }


    /**
     * Because searchQuery is not updated here, a later reloadMerchants reloads the last navigated
     * category, not this one.
     */
    fun selectCategory(categoryId: String) =
        loadMerchants(categoryId)


    private fun loadMerchants(categoryId: String) {
        // clear the previous result when another category is requested
        if (categoryId != searchQuery.value)
            // Via navigateTo, searchQuery already equals categoryId, so the old list stays visible
            // until the first emission. With searchQuery "food", selectCategory("travel") shows
            // loading first.
            result.value = Resource2.loading()

        // Each call cancels the previous collection and starts its own in viewModelScope. Every
        // emission of the flow replaces the result with data for this categoryId.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            cashbackRepository.fetchMerchantsByCategories(categoryId).mapToResults()
                .collect { onMerchantsLoaded(it, categoryId) }
        }
    }

    /**
     * Refresh merchants according to latest search query
     */
    fun reloadMerchants() {
        // Does nothing until a category has arrived through navigateTo.
        val q = searchQuery.value
        if (q != null)
            loadMerchants(q)
    }

    /**
     * Turns the merchant's favorite flag on or off
     */
    fun toggleMerchant(merchant: CashbackMerchant, enabled: Boolean) {
        // Not tied to loadJob, so overlapping toggles each run to completion.
        viewModelScope.launch {
            cashbackRepository.updateFavorite(merchant.id, enabled)
                .collect { res ->
                    res.onSuccess {
                        // When result holds only loading or an error without data, nothing is
                        // patched, but the analytics event below is still sent.
                        val ld = resultLiveData.value?.data

                        if (ld != null) {
                            // A null merchant list leaves ld as is, yet it is still published
                            // again as success.
                            val updated = ld.merchants?.let { merchants ->
                                ld.copy(merchants = updateMerchantEnabled(merchants, merchant.id, enabled))
                            } ?: ld
                            // A later emission from the load flow replaces this patched list with
                            // the repository's data.
                            result.value = Resource2.success(updated)
                        }

                        tracking.trackFireAndForget(
                            AnalyticsEvent.CashbackMerchantFavoriteChanged(
                                enabled,
                                "cashback category",
                                merchant.name,
                                "${merchant.type}"
                            )
                        )
                    }

                    // On failure the published list keeps its previous favorite flag.
                    res.exceptionOrNull()?.let {
                        ErrorReporter.onError(it)
                    }
                }
        }
    }

    /**
     * True only when the purchase and jackpot onboardings were seen, the explanation was not, and
     * the stored jackpot date is yesterday. A missing date defaults to today, so the result is
     * false.
     */
    fun shouldShowCashbackOnboarding() =
        preferences.getBoolean(Entry.NEW_PURCHASE_ONBOARDING_CASHBACK_SEEN, false) &&
                preferences.getBoolean(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_SEEN, false) &&
                preferences.getBoolean(Entry.NEW_EXPLANATION_ONBOARDING_CASHBACK_SEEN, false).not() &&
                BkLocalDate(
                    preferences.getString(
                        Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_DATE,
                        BkLocalDate.now().toString()
                    )
                )
                    .isYesterday

    private suspend fun onMerchantsLoaded(merchantsResource: Resource2<List<CashbackMerchant>>, categoryId: String) {
        // Checked again on every emission, so a change in account status takes effect on the next
        // update.
        val isOk = accountRepository.hasOkStatus()
        // ALO merchants are hidden unless the account status is ok
        val merchants = if (!isOk) merchantsResource.data?.filter { it.type != CashbackType.ALO } else merchantsResource.data

        // A failed fetch is passed on as an error, so the screen offers its retry. Eligibility
        // flags are read again on every successful emission.
        result.value = if (merchantsResource.isError) Resource2.error(merchantsResource.error) else
            Resource2.success(
                MerchantListData(
                    merchants,
                    cashbackOptInSpec.isEligibleForCashback(),
                    cashbackOptInSpec.isAccountEligible(),
                    categoryId = categoryId
                )
            )

        // Also sent for error emissions, since it runs regardless of isError.
        trackingInfo?.let {
            tracking.trackAndObserve(AnalyticsEvent.CashbackCategoryMerchantsShown(it, categoryId))
        }
    }

    /**
     * The parameter named category is compared with merchant ids; a new list is returned, and only
     * matching entries are copied.
     */
    private fun updateMerchantEnabled(
        merchants: List<CashbackMerchant>,
        category: String,
        enabled: Boolean
    ): List<CashbackMerchant> =
        merchants.map {
            if (it.id == category)
                it.copy(isFavorite = enabled)
            else
                it
        }

    fun onTrackedItemClicked(trackedItemEvent: TrackedItemEvent<MerchantCashback>)  {
        val event = trackedItemEvent.trackingInfo.from
        // Clicks from any other origin are ignored. The item may be null, which makes the event's
        // name and type null.
        if (event == "carousel") {
            tracking.trackAndObserve(
                AnalyticsEvent.CashbackCarrouselClicked(
                    trackedItemEvent.item?.name,
                    trackedItemEvent.item?.type
                )
            )
        }
    }

    /**
     * Any TrackingInfo passed to this callback opens the ALO opt-in path, with a null from
     * becoming an empty string.
     */
    val trackingEvents = Callback<TrackingInfo> {
        navigateTo(CashbackViewModel.Path.CashbackAloOptIn(it.from ?: ""))
    }

    fun markExplanationOnboardingSeen() {
        // Once this is stored, shouldShowCashbackOnboarding returns false.
        preferences.putBoolean(Entry.NEW_EXPLANATION_ONBOARDING_CASHBACK_SEEN, true)
    }

    /**
     * Setting the same category again still triggers a reload, because LiveData dispatches every
     * assignment. Paths of other types are only passed on.
     */
    override fun navigateTo(path: ConsumableEvent.Path) {
        (path as? CashbackViewModel.Path.MerchantByCategory)
            ?.let { searchQuery.value = it.categoryId }
        super.navigateTo(path)
    }
}
