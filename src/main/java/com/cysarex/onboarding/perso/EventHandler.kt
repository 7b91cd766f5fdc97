/*
 * Sends one onboarding event to the matching view-model action. Each EventHandler holds a single
 * event, and handle() branches on its type. Most branches hand the event straight to a view-model
 * method. The rest track a click, send a navigation effect through eventChannel with trySend,
 * which returns without suspending, or hide the loader in the UI state.
 */
package com.cysarex.onboarding.perso

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.resources.ids.StringIds

internal class EventHandler(
    private val event: OnBoardingPersoViewModel.Event,
    private val viewModel: OnBoardingPersoViewModel,
) {
    suspend fun handle() {

        when (event) {

            is OnBoardingPersoViewModel.Event.OnSelectObjective -> viewModel.onSelectObjective(
                event = event,
            )

            is OnBoardingPersoViewModel.Event.OnSkip -> viewModel.handleSkip(
                event = event,
            )

            is OnBoardingPersoViewModel.Event.OnCTA -> viewModel.onCardCta(
                event = event,
            )

            is OnBoardingPersoViewModel.Event.OnWebViewResult -> viewModel.onWebViewResult(
                event = event,
            )

            is OnBoardingPersoViewModel.Event.OnOfferwallResult -> {
                // The offerwall result and the loading timeout both end by hiding the loader
                // through resetState; only the offerwall path waits one second first.
                delay(1000L)
                resetState()
            }

            is OnBoardingPersoViewModel.Event.OnCheckedChange -> viewModel.onCheckedChange(
                event = event,
            )

            is OnBoardingPersoViewModel.Event.OnCardDisplayed -> viewModel.onCardChanged(
                card = event.currentCard,
            )

            is OnBoardingPersoViewModel.Event.OnCTADiscoverOpportunities -> {
                // Tracking runs before the effect is sent, and the same order holds for the
                // my-self CTA. The first OpenHome flag is true only here; the my-self CTA passes
                // all three flags as false.
                viewModel.trackOpportunitiesClick()
                viewModel.eventChannel.trySend(OnBoardingPersoViewModel.Effect.Navigation.OpenHome(true, false, false))
            }

            is OnBoardingPersoViewModel.Event.OnCTADiscoverByMySelf -> {
                viewModel.trackHomeClick()
                viewModel.eventChannel.trySend(
                    OnBoardingPersoViewModel.Effect.Navigation.OpenHome(
                        false,
                        false,
                        false,
                    )
                )
            }

            is OnBoardingPersoViewModel.Event.OnDismissNoBankBottomSheet -> viewModel.onNoBankSheetDismissed(
                event = event,
            )

            // Object events such as this one are matched by equality, without is.
            OnBoardingPersoViewModel.Event.OnAddBankFromBottomSheet -> viewModel.showAddBank()

            OnBoardingPersoViewModel.Event.OnClickCashbackTerms -> {
                viewModel.eventChannel.trySend(
                    OnBoardingPersoViewModel.Effect.Navigation.WebView(
                        StringIds.CASHBACK_TERMS,
                        false,
                        true,
                    )
                )
            }

            is OnBoardingPersoViewModel.Event.OnFormChanged -> {
                if (event.form == PersoCardFactory.Card.QuestionsCard.BillForm) {
                    viewModel.onBoardingRepository.selectAnswer(event.selectedAnswer.formAnswersValue)
                } else {
                    viewModel.onBoardingRepository.selectAnswer(event.selectedAnswer.formAnswersValue)
                }
            }

            // The custom click is tracked before onCardNext advances the flow.
            OnBoardingPersoViewModel.Event.OnFinalCTACustom -> {
                viewModel.trackCustomClick()
                viewModel.onCardNext()
            }

            OnBoardingPersoViewModel.Event.LoadingTimeout -> {
                resetState()
            }
        }

    }

    /**
     * Only showLoading is cleared, and every other UI field is kept by copy. Unlike
     * DelayedCollector, this does not also call setLoading(false).
     */
    private fun resetState() {
        viewModel.uiStateFlow.update { state ->
            state.copy(
                showLoading = false,
            )
        }
    }

}
