/*
 * Turns each onboarding state into UI state at once, with no step jump and no change to the
 * loading flags. A synced state also updates the credit and sends ShowOfferwall before the cards
 * are rebuilt.
 */
package com.cysarex.onboarding.perso

import dashboard.OnBoardingState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ImmediateCollector(
    private val viewModel: OnBoardingPersoViewModel,
) : FlowCollector<OnBoardingState> {

    override suspend fun emit(value: OnBoardingState) {
        collect(value)
    }

    suspend fun collect(it: OnBoardingState) {
        if (it is OnBoardingState.Synced) {
            viewModel.updateCredit(it.onBoardingCreditData.credit)
            viewModel.eventChannel.trySend(OnBoardingPersoViewModel.Effect.Navigation.ShowOfferwall)
        }
        // The offerwall effect is queued before the cards reach the UI state.
        val cards = viewModel.buildCards(it)
        viewModel.uiStateFlow.update { state ->
            state.copy(
                isSyncedWithBank = it is OnBoardingState.Synced,
                showNextButton = true,
                cards = cards,
            )
        }
    }

}
