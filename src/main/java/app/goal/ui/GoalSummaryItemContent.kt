/*
 * Draws a GoalCard from State holders. Each .value is read inside invoke, so a change to any of
 * them recomposes the card. The gauge state is mapped to a theme color, and the callbacks are
 * passed through as given. The question button sets the shared explanation-sheet flag to true;
 * GoalActionItemContent's hide callback sets the same kind of flag to false.
 */
package app.goal.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.home.goal.GaugeState
import app.norsara.NorsaRa
import com.teltaren.goal.GoalViewModel

class GoalSummaryItemContent(
    private val gaugeState: State<GaugeState>,
    private val goalName: State<String>,
    private val goalSubtitle: State<String>,
    private val progress: State<Double>,
    private val amountLabel: State<String>,
    private val norsaRa: State<NorsaRa>,
    private val periodLabel: State<String>,
    private val goalType: String,
    private val onAmountChange: () -> Unit,
    private val onTargetChange: () -> Unit,
    private val onMonthChange: (Long, Long) -> Unit,
    private val onYearChange: (Long, Long) -> Unit,
    private val onDelete: () -> Unit,
    private val openExplanationBottomSheet: MutableState<Boolean>,
    private val model: GoalViewModel
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxWidth()) {

            // The lambda is created on each composition and only writes the flag.
            val onOpenExplanation: () -> Unit = {
                openExplanationBottomSheet.value = true
            }

            // Only GREEN_STATE and ORANGE_STATE get their own colors; every other gauge state
            // falls through to red.
            val gaugeColor = when (gaugeState.value) {
                GaugeState.GREEN_STATE -> AppTheme.colors.green
                GaugeState.ORANGE_STATE -> AppTheme.colors.orange
                else -> AppTheme.colors.red
            }

            // The arguments go into GoalCard parameters with different names. For example,
            // goalName goes to incomesValue, goalType to currentMonthName, and onDelete to
            // onClickOnHistoryButton, so check this mapping before renaming anything.
            GoalCard(
                incomesValue = goalName.value,
                expensesValue = goalSubtitle.value,
                gaugeProgress = progress.value,
                leftToSpend = amountLabel.value,
                currentMonthName = goalType,
                savingsGoal = norsaRa.value,
                onClickOnGoalDefinitionScreen = onAmountChange,
                onClickOnGoalUpdateScreen = onTargetChange,
                onClickOnExpensesScreen = onMonthChange,
                onClickOnIncomesScreen = onYearChange,
                norsaRaBreakdownValue = periodLabel.value,
                goalStateColor = gaugeColor,
                onClickOnHistoryButton = onDelete,
                onClickOnQuestionButton = onOpenExplanation,
                goalViewModel = model,
            )
        }
    }

}
