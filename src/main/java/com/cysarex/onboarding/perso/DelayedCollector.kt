/*
 * Turns each onboarding state into UI state, then may jump to a saved step before clearing
 * loading. emit only forwards to collect, and every state rebuilds the cards and shows the next
 * button. Only a synced state refreshes the credit, and it does so before the cards are built.
 */
package com.cysarex.onboarding.perso

import dashboard.OnBoardingState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DelayedCollector(
    private val viewModel: OnBoardingPersoViewModel,
) : FlowCollector<OnBoardingState> {

    override suspend fun emit(value: OnBoardingState) {
        collect(value)
    }

    suspend fun collect(it: OnBoardingState) {
        if (it is OnBoardingState.Synced) {
            viewModel.updateCredit(it.onBoardingCreditData.credit)
        }
        val staticCards = viewModel.buildCards(it)
        viewModel.uiStateFlow.update { state ->
            state.copy(
                isSyncedWithBank = it is OnBoardingState.Synced,
                showNextButton = true,
                cards = staticCards,
            )
        }

        // -1 means there is no step to jump to, so the one-second wait is skipped; loading is
        // cleared on both paths, in the UI state and through setLoading.
        if (viewModel.currentIndex() != -1) {
            delay(1000)
            // The index is read again after the delay.
            viewModel.eventChannel.trySend(OnBoardingPersoViewModel.Effect.JumpToStep(viewModel.currentIndex()))
        }
        viewModel.uiStateFlow.update { state ->
            state.copy(
                showLoading = false,
            )
        }
        viewModel.setLoading(false)
    }

}
