/*
 * Loads the user's selected cashback merchants from the repository into a state flow for the
 * screen, and keeps a Compose flag that decides whether the favorites onboarding shows.
 * loadFavorites collects repository results and passes each list to updateFavorites, which emits
 * Success or Empty, then stores preference flags and sends an analytics event. addFavorite calls
 * the repository with the merchant id and, on success, removes the merchant by name from the
 * current Success list and emits again through updateFavorites. The onboarding flag starts from
 * the stored done preference, turns on whenever the list is empty, and is turned off and saved by
 * dismissOnboarding.
 */
package com.cysarex.cashback.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.prefs.premium.PremiumStatus
import app.util.ErrorReporter
import util.isNotEmptyCollection
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CashbackFavoritesViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val preferences: EncryptedPreferences,
    private val tracking: OnboardingTracker,
    private val accountHelper: PremiumStatus,
) : ViewModel() {

    /**
     * Loading is the first value and is set again on each loadFavorites call; Success holds the
     * live list that removeMerchantFromList edits in place.
     */
    sealed class State {
        object Loading : State()
        data class Success(
            val merchants: SnapshotStateList<CashbackMerchant>,
            val isPremium: Boolean,
        ) : State()

        object Empty : State()
        object Error : State()
    }

    private val stateFlow = MutableStateFlow<State>(State.Loading)
    val state = stateFlow.asStateFlow()
    /**
     * True unless the done entry was stored, so the onboarding shows on first use; a missing entry
     * reads as false.
     */
    private val onboardingShown: MutableState<Boolean> =
        mutableStateOf(!(preferences.getBoolean(Entry.CASHBACK_FAVORITES_ONBOARDING_DONE, false)))

    fun dismissOnboarding() {
        setOnboardingShown(false)
        preferences.putBoolean(Entry.CASHBACK_FAVORITES_ONBOARDING_DONE, true)
    }

    fun isOnboardingShown() = onboardingShown.value

    fun loadFavorites() {
        viewModelScope.launch {
            // Reset first, so the catch block can tell a failing first result from later failures.
            stateFlow.value = State.Loading
            // Each emitted result replaces the shown list. If a result fails, it is reported; a
            // failing first result shows Error, while later failures keep the shown state.
            cashbackRepository.fetchSelectedMerchants().collect { result ->
                try {
                    val merchants = result.getOrThrow().toMutableStateList()
                    val localMerchantsIsRefreshable = merchants.toMutableStateList()
                    updateFavorites(localMerchantsIsRefreshable)
                    saveFavoriteFlags(localMerchantsIsRefreshable)
                    trackEvent(
                        AnalyticsEvent.CashbackFavoriteDisplayed(localMerchantsIsRefreshable.size),
                    )
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    if (stateFlow.value is State.Loading) {
                        stateFlow.value = State.Error
                    }
                }
            }
        }
    }

    fun addFavorite(merchant: CashbackMerchant) {
        viewModelScope.launch(Dispatchers.Main) {
            cashbackRepository.addFavoriteMerchant(merchant.id).collect { result ->
                try {
                    result.getOrThrow()

                    // Reached only when getOrThrow did not throw; the merchant then leaves the
                    // shown list, and the event records the change with false and the label
                    // favorite.
                    removeMerchantFromList(merchant)
                    trackEvent(
                        AnalyticsEvent.CashbackMerchantFavoriteChanged(
                            false,
                            "favorite",
                            merchant.name,
                            merchant.type.toString(),
                        ),
                    )
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }
    }

    fun setOnboardingShown(shown: Boolean) {
        onboardingShown.value = shown
    }

    // Shows the merchants, or the empty state together with the onboarding when there are none.
    private suspend fun updateFavorites(merchants: SnapshotStateList<CashbackMerchant>) {
        if (merchants.isNotEmptyCollection()) {
            stateFlow.emit(
                value = State.Success(
                    merchants = merchants,
                    isPremium = accountHelper.isPremium(),
                ),
            )
        } else {
            stateFlow.emit(value = State.Empty)
            setOnboardingShown(true)
        }
    }

    private fun removeMerchantFromList(merchant: CashbackMerchant) {
        viewModelScope.launch {
            // Any state other than Success gives a new empty list, so updateFavorites then emits
            // Empty and turns the onboarding on.
            val list: SnapshotStateList<CashbackMerchant> = when (state.value) {
                is State.Success -> (state.value as State.Success).merchants
                else -> mutableStateListOf()
            }
            // Matches by name, not id, so every merchant with that name is dropped; because this
            // is the list held by the current Success, that state's list changes before the new
            // state is emitted.
            list.removeAll { it.name == merchant.name }
            updateFavorites(list)
        }
    }

    private fun trackEvent(event: AnalyticsEvent) {
        tracking.trackFireAndForget(event)
    }

    /**
     * HAS_CASHBACK_FAVORITES is overwritten on each load, for example false after a result with
     * zero merchants, while CASHBACK_FAVORITES_SEEN is only ever set to true here.
     */
    private fun saveFavoriteFlags(merchants: List<CashbackMerchant>) {
        preferences.putBoolean(Entry.CASHBACK_FAVORITES_SEEN, true)
        preferences.putBoolean(Entry.HAS_CASHBACK_FAVORITES, merchants.isNotEmpty())
    }
}
