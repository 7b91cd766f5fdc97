/*
 * Wraps GraphInfoCard so a caller can draw it by invoking this object. The history button runs
 * onAction, and hiding the card sets the shared explanation-sheet flag to false.
 */
package app.goal.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.teltaren.goal.GoalViewModel

class GoalActionItemContent(
    private val model: GoalViewModel,
    private val onAction: () -> Unit,
    private val showExplanationSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        GraphInfoCard(
            goalViewModel = model,
            onClickOnHistoryButton = onAction,
            onClickOnHideGraphInfoCard = {
                showExplanationSheet.value = false
            },
        )
    }

}
