/*
 * Copies each page index from a flow into a shared Compose state and reports the card at that
 * index through the event callback.
 */
package app.loading

import androidx.compose.runtime.MutableState
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class OnBoardingPagerCollector(
    private val currentPosition: MutableState<Int>,
    private val uiState: OnBoardingPersoViewModel.UiState,
    private val onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onPageSelected(value)
    }

    /**
     * An index past the end of cards still updates the position but sends no OnCardDisplayed
     * event.
     */
    suspend fun onPageSelected(page: Int) {
        currentPosition.value = page

        // Track current card when changed
        uiState.cards.getOrNull(page)?.let { card ->
            onUiEvent(OnBoardingPersoViewModel.Event.OnCardDisplayed(card))
        }
    }
}
