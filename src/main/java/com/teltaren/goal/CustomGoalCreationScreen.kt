/*
 * Shows a form for entering the amount of a custom goal and the user's current balance, then hands
 * the entered text to the view model when the confirm button is tapped. The balance string is read
 * from the view model once. The entered text is kept in local state that the numeric field updates
 * on each change. The screen watches the view model's event flow, ignores null and Error, and
 * calls onDismiss once GoalSaved arrives. The back bar's action is passed straight to onBack.
 */
package com.teltaren.goal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui2.ActionButton
import app.ui2.ScreenWithBackBar
import app.ui2.showNumericTextField
import app.ui2.showTextPair
import app.goal.ui.ProviderTitles
import app.goal.ui.AppResources
import app.credit.products.AppTheme

@Composable
fun CustomGoalCreationScreen(
    customGoalCreationViewModel: CustomGoalCreationViewModel,
    onBack: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {

    // formatBalance runs only on first composition because it sits inside remember, so the balance
    // shown does not refresh on recomposition while this screen stays in the composition.
    val amount by remember { mutableStateOf(customGoalCreationViewModel.formatBalance()) }
    // Starts as "0" to match the field's initChar, so tapping confirm without typing sends "0" to
    // saveGoal.
    var dataInput by remember { mutableStateOf("0") }
    val focusManager = LocalFocusManager.current
    // The null initial value means no event is handled before the flow emits, and collection
    // pauses while the lifecycle is below the started state.
    val viewStateState = customGoalCreationViewModel.events.collectAsStateWithLifecycle(
        null as CustomGoalCreationViewModel.UiEvent?
    )
    val viewState = viewStateState.value
    // Null and Error leave the screen as it is; only GoalSaved causes navigation.
    when (viewState) {
        null, CustomGoalCreationViewModel.UiEvent.Error -> {}
        CustomGoalCreationViewModel.UiEvent.GoalSaved -> {
            // The effect is keyed on the event, so onDismiss runs when GoalSaved first enters
            // composition rather than on every later recomposition that sees the same value.
            LaunchedEffect(viewState) { onDismiss() }
        }
    }
    ScreenWithBackBar(
        title = stringResource(ProviderTitles.customGoalScreenTitle),
        onBackPressed = onBack,
        content = { paddingValues, backgroundBrush ->
            Column(
                modifier = Modifier
                    .background(backgroundBrush)
                    .fillMaxSize()
                    .padding(start = 16.dp, top = paddingValues.calculateTopPadding(), end = 16.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                Spacer(modifier = Modifier.height(8.dp))

                Card(
                    modifier = Modifier.shadow(
                        elevation = 16.dp,
                        shape = RoundedCornerShape(15.dp),
                        spotColor = AppTheme.colors.shadow
                    ),
                    colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
                    border = BorderStroke(1.dp, color = AppTheme.colors.outline.copy(alpha = 0.2f))
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(ProviderTitles.customGoalAmountTitle),
                            color = AppTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = AppTheme.typography.title
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .height(56.dp)
                                .border(2.dp, AppTheme.colors.outline, RoundedCornerShape(5.dp)),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The field allows at most 5 characters, and each change overwrites
                            // dataInput with the raw text; nothing here parses or checks the
                            // number before it reaches saveGoal.
                            showNumericTextField(
                                initChar = "0",
                                maxLength = 5,
                                onValueChange = {
                                    dataInput = it
                                }
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                            // The currency sign is fixed to euro here, whatever currency the
                            // balance string uses.
                            Text(
                                text = "€",
                                textAlign = TextAlign.Start,
                                style = AppTheme.typography.body
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                            Icon(
                                painterResource(AppResources.amountIcon),
                                null,
                                Modifier.size(20.dp),
                                Color.Unspecified
                            )
                        }
                        // The remembered balance string is passed as the format argument of the
                        // value resource.
                        showTextPair(
                            stringResource(ProviderTitles.currentAmountLabel),
                            stringResource(ProviderTitles.currentAmountValue, amount)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(75.dp))

                // The remaining arguments are positional, so their order must match ActionButton's
                // parameter list exactly.
                ActionButton(
                    text = stringResource(ProviderTitles.customGoalConfirm),
                    onClick = {
                        focusManager.clearFocus()
                        customGoalCreationViewModel.saveGoal("custom", dataInput)
                    },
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
