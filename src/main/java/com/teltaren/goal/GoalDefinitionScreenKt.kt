/*
 * Renders the goal-definition screen from three view-model flows: the goal options, the incomes
 * title and the screen state. On first composition it asks the view model to load budgets and
 * record a screen view. The screen state then picks one of four outputs: a dialog, an error
 * screen, a one-time finish callback, or the list of goal cards. In the list, tapping an option
 * card hands its name and third share back to the view model. All navigation stays with the caller
 * through the lambda parameters.
 */
package com.teltaren.goal

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.goal.ui.BudgetTypeCard
import app.goal.ui.CustomGoalCard
import app.goal.ui.IncomesCard
import app.goal.ui.ListSamples
import app.resources.ids.StringIds
import ui.ErrorScreen
import app.ui2.ScreenWithBackBar
import app.ui2.showDialogWhen

@Composable
fun GoalDefinitionScreen(
    currentActivity: ComponentActivity,
    goalDefinitionViewModel: GoalDefinitionViewModel,
    onBack: () -> Unit = {},
    onCustomGoalClick: () -> Unit = {},
    onIncomesClick: () -> Unit = {},
    onFinish: () -> Unit = {},
    onErrorBack: () -> Unit = {}
) {

    // Keyed on Unit, this runs once for as long as the composable stays in composition, and it
    // calls loadBudgets before trackScreen.
    LaunchedEffect(Unit) {
        Log.e("LaunchedEffect", "GoalDefinitionScreen")
        goalDefinitionViewModel.loadBudgets()
        goalDefinitionViewModel.trackScreen()
    }

    // The options and the title use collectAsState, so they keep collecting whatever the lifecycle
    // state. The screen state uses collectAsStateWithLifecycle, which stops collecting while the
    // lifecycle is below started.
    val goalOptions by goalDefinitionViewModel.goalOptions().collectAsState()
    val incomesTitle by goalDefinitionViewModel.incomesTitle().collectAsState()
    val screenState by goalDefinitionViewModel.screenState()
        .collectAsStateWithLifecycle(GoalDefinitionViewModel.ScreenState.ShowDialog)


    when (screenState) {
        // ShowDialog is also the initial value given to the screen-state collector, so this branch
        // covers the time before the flow's first emission.
        GoalDefinitionViewModel.ScreenState.ShowDialog -> showDialogWhen(true)
        // onFinish runs from an effect, so it is called once per entry into the Finish state,
        // not on every recomposition.
        GoalDefinitionViewModel.ScreenState.Finish -> LaunchedEffect(Unit) { onFinish() }
        GoalDefinitionViewModel.ScreenState.Error -> {
            // Try again goes to the caller through onErrorBack, while back finishes the whole
            // activity instead of calling onBack.
            ErrorScreen(
                toolbarAndTryAgainTitle = stringResource(id = StringIds.budget_type_selection_title),
                onTryAgainClick = { onErrorBack() },
                onBackClick = { currentActivity.finish() },
            )
        }

        GoalDefinitionViewModel.ScreenState.Loaded -> {
            // Only the top padding comes from the bar's paddingValues; the horizontal padding is a
            // fixed 16dp on each side.
            ScreenWithBackBar(
                stringResource(id = StringIds.budget_type_selection_title),
                onBack,
                { paddingValues, backgroundBrush ->
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(backgroundBrush)
                            .padding(
                                start = 16.dp,
                                top = paddingValues.calculateTopPadding(),
                                end = 16.dp
                            ),
                        state = rememberLazyListState()
                    ) {
                        // Items appear in this fixed order: spacer, text, spacer, incomes card,
                        // spacer, the option cards, the custom-goal card and a trailing spacer.
                        item(content = ListSamples.spacer8Item)
                        item(content = ListSamples.textItem)
                        item(content = ListSamples.spacer16Item)
                        item {
                            IncomesCard(incomesTitle, onIncomesClick)
                        }
                        item(content = ListSamples.spacer16AltItem)
                        // Each option gets one card, in list order. For example, a firstShare of
                        // 50 reaches the card as 50 / 100 for its proportion and as
                        // formatShare(50) for its label. A tap sends the option's name and raw
                        // thirdShare to selectOption, and that same thirdShare also feeds
                        // shareDetail.
                        items(goalOptions) { option ->
                            // The card takes the shares as ratios; the options hold them in percent.
                            BudgetTypeCard(
                                option.name,
                                option.firstShare / 100,
                                option.secondShare / 100,
                                option.thirdShare / 100,
                                goalDefinitionViewModel.formatShare(option.firstShare),
                                goalDefinitionViewModel.formatShare(option.secondShare),
                                goalDefinitionViewModel.formatShare(option.thirdShare),
                                goalDefinitionViewModel.shareDetail(option.thirdShare),
                                true,
                                { goalDefinitionViewModel.selectOption(option.name, option.thirdShare) }
                            )
                        }
                        item {
                            // The custom-goal card always follows the options and only forwards
                            // its click to onCustomGoalClick.
                            CustomGoalCard(onCustomGoalClick)
                        }
                        item(content = ListSamples.spacer24Item)
                    }
                }
            )
        }
    }
}
