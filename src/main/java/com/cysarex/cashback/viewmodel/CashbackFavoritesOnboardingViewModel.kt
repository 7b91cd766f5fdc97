/*
 * Drives a cashback favorites onboarding screen. On creation it collects merchants from a use
 * case, splits them into suggested and other lists, and publishes them as a Success state. The UI
 * calls toggleMerchant and checkFavorite to build the selection, which is held only inside
 * Success. finishOnboarding then saves the selected ids as favorites. Each public method casts the
 * current state to Success, so a call made while loading or in error is reported and switches the
 * screen to ErrorState.
 */
package com.cysarex.cashback.viewmodel

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ErrorReporter
import cashback.CashbackMerchantsUseCase
import cashback.UpdateCashbackStatusUseCase
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CashbackFavoritesOnboardingViewModel(
    private val getPromotedMerchantsUseCase: CashbackMerchantsUseCase,
    private val updateFavoritesUseCase: UpdateCashbackStatusUseCase,
    private val preferences: EncryptedPreferences,
    private val tracking: OnboardingTracker
) : ViewModel() {
    /**
     * Success is the only state that carries data; Loading is the initial value and Error is
     * terminal for the shown methods.
     */
    sealed class State {
        object LoadingState : State()
        data class Success(
            val suggestedMerchants: List<CashbackMerchant> = emptyList(),
            val otherMerchants: List<CashbackMerchant> = emptyList(),
            val selectedMerchants: List<CashbackMerchant> = emptyList(),
            val enableButton: Boolean = false
        ) : State()

        object ErrorState : State()
    }

    private val _uiState: MutableStateFlow<State> = MutableStateFlow(State.LoadingState)
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    private fun track(event: AnalyticsEvent) = tracking.trackFireAndForget(event)
    private fun trackOnboardingDisplayed(itemsCount: Int) =
        track(AnalyticsEvent.CashbackFavoriteOnboardingDisplayed(itemsCount = itemsCount))
    private fun trackFavorites(merchants: List<CashbackMerchant>) {
        merchants.forEach { merchant ->
            track(AnalyticsEvent.CashbackMerchantFavoriteChanged(
                isFavorite = true,
                source = "onboarding",
                merchantName = merchant.name,
                merchantType = merchant.type.toString()
            ))
        }
    }

    init {
        viewModelScope.launch {
            // Every emission rebuilds Success from scratch, so a later emission drops any
            // selection and resets enableButton to false.
            getPromotedMerchantsUseCase.getCashbackMerchants().collect { result ->
                try {
                    val merchants = result.getOrThrow()
                    // For merchants A (suggested), B and C (suggested), this gives suggested [A,
                    // C] and other [B].
                    val (suggested, other) = merchants.partition { it.isSuggested }
                    _uiState.value = State.Success(
                        suggestedMerchants = suggested,
                        otherMerchants = other
                    )
                    // Counts only suggested merchants, so the example above reports 2.
                    trackOnboardingDisplayed(itemsCount = suggested.count())
                } catch (ex: Exception) {
                    ErrorReporter.onError(ex)
                    _uiState.value = State.ErrorState
                }
            }
        }
    }

    fun finishOnboarding(onOnboardingFinished: () -> Unit) {
        viewModelScope.launch {
            try {
                // Throws ClassCastException when the state is not Success; the catch below turns
                // that into ErrorState.
                val uiState = uiState.value as State.Success
                val selectedMerchants = uiState.selectedMerchants
                val merchantIds = selectedMerchants.map { it.id }
                // The ids come from the selection at call time, and every selected merchant is
                // marked favorite with true.
                updateFavoritesUseCase.updateMerchantStatus(merchantIds, true).collect { result ->
                    if (result.isSuccess) {
                        onOnboardingFinished()
                        trackFavorites(merchants = selectedMerchants)
                    }
                }
            } catch (ex: Exception) {
                ErrorReporter.onError(ex)
                _uiState.value = State.ErrorState
            }
        }
    }

    /**
     * Reports whether a merchant should appear checked, either because its id is already a
     * favorite or because it is in the current selection.
     */
    fun checkFavorite(
        merchant: CashbackMerchant,
        favoriteMerchantIds: List<String>
    ): Boolean {
        try {
            val uiState = uiState.value as State.Success
            // A merchant that is already a favorite enables the button.
            return if (favoriteMerchantIds.contains(merchant.id)) {
                // Only sets enableButton to true and never clears it; only toggleMerchant can turn
                // it off again.
                _uiState.value = uiState.copy(enableButton = true)
                true
            } else when (uiState.selectedMerchants.contains(merchant)) {
                true -> true
                false -> false
            }
        } catch (ex: Exception) {
            ErrorReporter.onError(ex)
            _uiState.value = State.ErrorState
            return false
        }
    }

    /**
     * Flips membership. With selection [A], toggling A gives an empty list and a disabled button,
     * while toggling B gives [A, B].
     */
    fun toggleMerchant(merchant: CashbackMerchant) {
        try {
            val uiState = uiState.value as State.Success
            val selectedMerchants = uiState.selectedMerchants.toMutableList()
            if (selectedMerchants.contains(merchant)) {
                selectedMerchants.remove(merchant)
            } else {
                selectedMerchants.add(merchant)
            }
            // enableButton is derived from the selection alone, which overrides any enabling done
            // earlier by checkFavorite.
            _uiState.value = uiState.copy(
                selectedMerchants = selectedMerchants,
                enableButton = selectedMerchants.isNotEmpty()
            )
        } catch (ex: java.lang.Exception) {
            ErrorReporter.onError(ex)
            _uiState.value = State.ErrorState
        }
    }
}
