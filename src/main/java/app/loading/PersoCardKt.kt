/*
 * Chooses which composable draws one onboarding card from its Card subtype, and turns user actions
 * into OnBoardingPersoViewModel events passed to onUiEvent.
 */
package app.loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card.ui.ActionButtons
import app.card.ui.CardContent
import app.card.ui.ObjectiveCard
import app.onboarding.ui.PersoCard
import app.card.ui.QuestionCard
import app.ui.onboarding.OnBoardingCardAnimation
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import com.cysarex.onboarding.perso.PersoCardFactory.Card

@Composable
fun RenderCard(
    card: Card,
    isMandatory: Boolean,
    onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the ObjectiveCard branch receives isMandatory and modifier; every other branch ignores
    // them.
    when (card) {
        is Card.ObjectivesCard -> ObjectiveCard(
            card = card,
            onSelectObjective = { selectedList ->
                onUiEvent(
                    OnBoardingPersoViewModel.Event.OnSelectObjective(selectedList)
                )
            }
        )

        is Card.ObjectiveCard -> OnBoardingCardAnimation(
                card,
                isMandatory,
                onUiEvent,
                modifier
            )

        is Card.FinishCard -> ActionButtons(card, onUiEvent)

        is Card.HookCard -> PersoCard(card, onUiEvent)

        is Card.QuestionsCard -> QuestionCard(card, onUiEvent)

        is Card.ConnectBankAccount -> CardContent(card)
    }
}
