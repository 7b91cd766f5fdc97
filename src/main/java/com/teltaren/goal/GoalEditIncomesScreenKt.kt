/*
 * Shows the screen for editing a goal's incomes amount, driven by GoalEditIncomesViewModel. On
 * first composition it starts the view model's observation, then renders from its events flow:
 * nothing while loading, an error scaffold, the edit card with a submit button, or a single
 * onSaved call once saving is done. The typed amount stays local in typedInput and reaches the
 * view model only through saveCustomAmount, after the button's check passes.
 */
package com.teltaren.goal

import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.goal.ui.ProviderTitles
import app.credit.products.AppTheme
import app.ui2.ActionButton
import app.ui2.ScreenScaffold
import app.ui2.ScreenWithBackBar

@Suppress("UnusedPrivateProperty", "LongMethod", "FunctionNaming")
@Composable
fun GoalEditIncomesScreen(
    currentActivity: ComponentActivity,
    goalEditIncomesViewModel: GoalEditIncomesViewModel,
    onBack: () -> Unit = {},
    onSaved: () -> Unit = {},
    onError: () -> Unit = {},
) {
    // Keyed on Unit, so observeUiState runs once when the screen enters composition, not on
    // recompositions; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        Log.e("LaunchedEffect", "GoalEditIncomesScreen")

        goalEditIncomesViewModel.observeUiState()
    }

    val contextLocal = LocalContext.current
    val amount = goalEditIncomesViewModel.amount.collectAsState()
    val customAmount = goalEditIncomesViewModel.customAmount.collectAsState()

    // Latest value typed in the amount field, starts from the stored custom amount
    var typedInput by remember { mutableStateOf<String?>(null) }
    // Example: with a stored custom amount of "120" and no edits, dataInput is "120". Once the
    // user clears the field, typedInput becomes "" rather than null, so dataInput is "" and does
    // not fall back.
    val dataInput = typedInput ?: customAmount.value

    val focusManager: FocusManager = LocalFocusManager.current

    // uiState is Loading until the flow emits, and Loading draws nothing; collection follows the
    // lifecycle and pauses while the screen is below the started state.
    val uiState by goalEditIncomesViewModel.events.collectAsStateWithLifecycle(
        initialValue = GoalEditIncomesViewModel.Event.Loading
    )

    // Local function recreated on each recomposition, so it sees the dataInput of the latest
    // composition, which is the last value passed through onDataInputChange.
    fun validateAndSubmit() {
        // Only blank input and the exact string "0" are rejected; any other text goes to the view
        // model as typed.
        if (dataInput.isNotBlank() && dataInput != "0") {
            focusManager.clearFocus()
            goalEditIncomesViewModel.saveCustomAmount(dataInput)
        } else {
            // Invalid input leaves all state unchanged and only shows a short toast with the
            // invalid-amount message.
            Toast.makeText(
                contextLocal,
                contextLocal.getString(ProviderTitles.invalidAmountMessage),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    when (uiState) {
        GoalEditIncomesViewModel.Event.Loading -> Unit

        // onSaved runs from an effect, so it is called once per entry into the Saved state, not on
        // every recomposition.
        GoalEditIncomesViewModel.Event.GoalSaved -> LaunchedEffect(Unit) { onSaved() }

        GoalEditIncomesViewModel.Event.Error -> {
            // The error scaffold gets onError and a lambda that finishes currentActivity, so one
            // of its actions closes the whole activity rather than this screen alone.
            ScreenScaffold(
                stringResource(ProviderTitles.goalEditIncomesTitle),
                { onError.invoke() },
                { currentActivity.finish() }
            )
        }

        GoalEditIncomesViewModel.Event.Success -> {
            // Only the top inset from paddingValues is applied, so content starts below the bar;
            // the background uses the brush that ScreenWithBackBar supplies.
            ScreenWithBackBar(
                title = stringResource(ProviderTitles.goalEditIncomesTitle),
                onBackPressed = onBack,
                { paddingValues, backgroundBrush ->
                    Column(
                        modifier =
                        Modifier
                            .background(backgroundBrush)
                            .fillMaxSize()
                            .padding(
                                start = 16.dp,
                                top = paddingValues.calculateTopPadding(),
                                end = 16.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(
                            modifier = Modifier.height(8.dp)
                        )
                        Card(
                            modifier = Modifier.shadow(
                                elevation = 16.dp,
                                shape = RoundedCornerShape(15.dp),
                                spotColor = AppTheme.colors.shadow
                            ),
                            colors = CardDefaults.cardColors(
                                containerColor = AppTheme.colors.surface
                            ),
                            border = BorderStroke(
                                1.dp,
                                AppTheme.colors.border.copy(alpha = 0.2f)
                            )
                        ) {
                            // The State objects are passed instead of their values, so the card
                            // reads them itself; each edit sets typedInput, which recomposes this
                            // screen and updates dataInput.
                            GoalEditCardContent(
                                amount = amount,
                                customAmount = customAmount,
                                onDataInputChange = { value: String ->
                                    typedInput = value
                                }
                            )
                        }
                        Spacer(
                            modifier = Modifier.height(16.dp)
                        )
                        // The click calls validateAndSubmit, so saving starts only from this
                        // button; the remaining arguments are fixed sizes and colors passed by
                        // position.
                        ActionButton(
                            stringResource(
                                ProviderTitles.validateButtonLabel
                            ),
                            { validateAndSubmit() },
                            19.dp,
                            46.dp,
                            18.sp,
                            0.dp,
                            0.dp,
                            60.dp,
                            8.dp,
                            0.dp,
                            AppTheme.colors.primary,
                            AppTheme.colors.surface,
                            AppTheme.typography.button
                        )
                    }
                }
            )
        }
    }
}
