/*
 * A Compose screen for editing a savings goal, driven entirely by the flows of
 * GoalUpdateViewModel. When it enters composition it asks the view model to refresh its data, then
 * collects the income total, the goal and the save state. Nothing is drawn while the save state is
 * Loading, and Failure hands control to onError. Success and Saved both show a scrolling column: a
 * custom goal gets an editable amount card that saves through the view model, and any other goal
 * type gets an incomes card plus a budget breakdown. The bottom button only calls onSave.
 */
package com.teltaren.goal

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.norsara.NorsaRa
import app.goal.ui.BudgetTypeCard
import app.goal.ui.IncomesCard
import com.cysarex.R
import app.ui2.ActionButton
import app.ui2.showTextPair
import app.ui2.showNumericTextField
import app.ui2.ScreenWithBackBar
import app.credit.products.AppTheme

/**
 * Entry point of the screen. The caller supplies navigation through the callbacks, and the view
 * model supplies every value shown. Which content is drawn depends first on saveState and then on
 * goal.goalType.
 */
@Composable
fun GoalUpdateScreen(
    currentActivity:ComponentActivity,
    goalUpdateViewModel :GoalUpdateViewModel,
    onBack: () -> Unit = {},
    onSave: () -> Unit = {},
    onEditIncomes: () -> Unit = {},
    onError: () -> Unit = {},
    onEmptyBack: () -> Unit = {},
) {

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition. refreshTotals comes first so that the totals left over from an earlier visit
    // are recomputed alongside the incomes and goal loads.
    LaunchedEffect(Unit) {
        Log.e("LaunchedEffect", "GoalUpdateScreen")
        goalUpdateViewModel.refreshTotals()
        goalUpdateViewModel.loadCustomIncomes()
        goalUpdateViewModel.observeNorsaRa()

    }

    // Kept as a State rather than read with .value here. IncomesSection reads it, so a change in
    // incomeTotal recomposes that section. The goal, by contrast, is read at once, so each goal
    // emission recomposes the whole screen.
    val incomes = goalUpdateViewModel.incomeTotal.collectAsState()
    val goal = goalUpdateViewModel.goal.collectAsState().value
    // Loading is the initial value until the flow emits, so the first frames are blank.
    // collectAsStateWithLifecycle also pauses collection while the lifecycle is below STARTED.
    val state by goalUpdateViewModel.saveState.collectAsStateWithLifecycle(GoalUpdateViewModel.SaveState.Loading)


        when (state){
            // Draws nothing at all, not even the back bar, so the user cannot go back until the
            // state changes.
            GoalUpdateViewModel.SaveState.Loading->{
            }

            GoalUpdateViewModel.SaveState.Failure->{

                // This is called from an effect, so it runs once each time the state becomes
                // Failure rather than on every recomposition.
                LaunchedEffect(Unit) {
                    onError()
                }
            }
            // Saved is rendered exactly like Success. Reaching it does not call onSave or navigate
            // by itself.
            GoalUpdateViewModel.SaveState.Success, GoalUpdateViewModel.SaveState.Saved->{
                ScreenWithBackBar(
                    title = stringResource(R.string.goal_update_title),
                    onBackPressed = onBack,
                    content = { paddingValues, backgroundBrush ->
                        Column(
                            modifier = Modifier
                                .background(backgroundBrush)
                                .fillMaxSize()
                                .padding(start = 16.dp, top = paddingValues.calculateTopPadding(), end = 16.dp)
                                .verticalScroll(rememberScrollState())
                        ) {
                            Spacer(Modifier.height(8.dp))


                            // The comparison is exact and case-sensitive. Any other value,
                            // including an empty type, takes the IncomesSection path, which
                            // requires at least three breakdown entries.
                            if (goal.goalType =="custom"){
                                CustomGoalContent(goalUpdateViewModel, goal)
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            else{
                                IncomesSection(
                                    goalUpdateViewModel=goalUpdateViewModel,
                                    incomesValue=incomes,
                                    savingsGoal = goal,
                                    onEditIncomesPressed = onEditIncomes
                                )
                            }





                            // This button only reports the press to the caller through onSave. It
                            // does not call the view model, so the custom amount is saved only by
                            // the apply button in CustomGoalContent.
                            ActionButton(
                                stringResource(R.string.goal_update_save),
                                { onSave() },
                                19.dp,
                                46.dp,
                                16.sp,
                                0.dp,
                                0.dp,
                                60.dp,
                                1.dp,
                                0.dp,
                                AppTheme.colors.outline,
                                AppTheme.colors.textPrimary,
                                AppTheme.typo.button
                            )
                        }
                    }
                )
            }
        }


}


/**
 * Shows the incomes card followed by the budget breakdown. goalBreakDownList is read by position:
 * index 0 is vital, 1 is leisure and 2 is saving. A list with fewer than three entries throws
 * IndexOutOfBoundsException during composition. Amounts go through formatCurrency, and the yearly
 * saving comes from formatYearly applied to the saving entry's amount.
 */
@Composable
fun IncomesSection(
    goalUpdateViewModel: GoalUpdateViewModel,
    incomesValue: State<String>,
    savingsGoal: NorsaRa,
    onEditIncomesPressed: () -> Unit
) {
    // Reading .value inside this composable ties recomposition of the section to incomeTotal
    // emissions.
    IncomesCard(incomesValue.value, onEditIncomesPressed)
    Spacer(Modifier.height(16.dp))

    // showAction = false together with the empty trailing lambda leaves the card with no active
    // action.
    BudgetTypeCard(
        type = savingsGoal.goalType,
        vitalRatio = savingsGoal.goalBreakDownList[0].percentage,
        leisureRatio = savingsGoal.goalBreakDownList[1].percentage,
        savingRatio = savingsGoal.goalBreakDownList[2].percentage,
        vitalExpensesAmount = goalUpdateViewModel.formatCurrency(savingsGoal.goalBreakDownList[0].amount),
        leisureExpensesAmount = goalUpdateViewModel.formatCurrency(savingsGoal.goalBreakDownList[1].amount),
        monthlyNorsaRaAmount = goalUpdateViewModel.formatCurrency(savingsGoal.goalBreakDownList[2].amount),
        savingPerYear = goalUpdateViewModel.formatYearly(savingsGoal.goalBreakDownList[2].amount),
        showAction = false,
    ) { }

}


/**
 * Card for a custom goal: a header, a numeric field seeded with the current saving amount (entry 2
 * of goalBreakDownList), an estimate line fed by expenseTotal, and an apply button. The apply
 * button hides the keyboard and calls saveGoal("custom", dataInput). Like IncomesSection, it needs
 * at least three breakdown entries.
 */
@Composable
fun CustomGoalContent(
    goalUpdateViewModel: GoalUpdateViewModel,
    savingsGoal: NorsaRa

) {

    val keyboardController = LocalSoftwareKeyboardController.current
    val estimate = goalUpdateViewModel.expenseTotal.collectAsState()
    // Java formatting with "%.0f" rounds half-up to a whole number without grouping, so 1234.5
    // becomes "1235". It is recomputed on every recomposition.
    val formattedAmount = String.format("%.0f", savingsGoal.goalBreakDownList[2].amount)
    // remember has no key, so dataInput keeps its first value while this card stays in
    // composition, even if savingsGoal later changes. If the user never edits the field, saveGoal
    // receives formattedAmount unchanged.
    var dataInput by remember { mutableStateOf(formattedAmount) }
    Card(
        modifier = Modifier
            .shadow(
                elevation = 16.dp,
                shape = RoundedCornerShape(15.dp),
                spotColor = AppTheme.colors.shadow
            ),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)),
    ) {
        // The header has a fixed height of 139dp, with its contents centred vertically. The 12, 8
        // and 8dp spacers, the 56dp icon and two single-line texts all have to fit inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(139.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(12.dp))
            Icon(
                painter = painterResource(R.drawable.ic_custom_goal),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = Color.Unspecified
            )

            Spacer(Modifier.height(8.dp))
            // Kotlin's uppercase() is locale-invariant, so the title is capitalised the same way
            // in every device language. maxLines = 1 cuts off longer translations.
            Text(
                stringResource(R.string.custom_goal_title).uppercase(),
                color = AppTheme.colors.textPrimary,
                maxLines = 1,
                style = AppTheme.typo.title
            )

            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.custom_goal_subtitle),
                color = AppTheme.colors.textPrimary,
                maxLines = 1,
                style = AppTheme.typo.body
            )
        }

        Spacer(Modifier.height(12.dp))
        HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.outline)

        Column(
            modifier = Modifier.padding(top = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.custom_goal_amount_label),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typo.label
            )
            Spacer(Modifier.height(24.dp))


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(56.dp)
                    .border(2.dp, AppTheme.colors.outline, RoundedCornerShape(5.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field starts from the goal's current amount; edits are kept in dataInput
                showNumericTextField(
                    initChar = formattedAmount,
                    maxLength = 5,
                    onValueChange = { dataInput = it })
                Spacer(Modifier.width(16.dp))
                Text("€", textAlign = TextAlign.Center, style = AppTheme.typo.body)
                Spacer(Modifier.width(16.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_amount_field),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified
                )
            }


            Spacer(Modifier.width(24.dp))
            showTextPair(
                stringResource(R.string.custom_goal_estimate_label),
                stringResource(R.string.custom_goal_estimate_value, estimate.value)
            )
            Spacer(Modifier.width(24.dp))


            ActionButton(
                stringResource(R.string.custom_goal_apply),
                {
                    // keyboardController is null when no controller is provided; the safe call
                    // then skips hiding the keyboard and the save still runs.
                    keyboardController?.hide()
                    // Passes the field's raw text rather than a number, so turning it into an
                    // amount and validating it are left to saveGoal. The "custom" type is fixed
                    // here, so applying always stores a custom goal.
                    goalUpdateViewModel.saveGoal("custom", dataInput)
                },
                19.dp,
                38.dp,
                16.sp,
                16.dp,
                16.dp,
                60.dp,
                1.dp,
                0.dp,
                AppTheme.colors.primary,
                AppTheme.colors.surface,
                AppTheme.typo.button
            )
            Spacer(Modifier.height(16.dp))

        }

    }
}
