/*
 * Builds the savings-goal screen with Jetpack Compose. GoalScreen collects the GoalViewModel flows
 * into state and passes plain values down to GoalCard and LastMonthSavingsSection inside a
 * LazyColumn. When the screen first composes, it refreshes the view model and then sets two
 * saveable flags. One flag opens the explanation sheet and the other adds the info card, and
 * callbacks from those children clear them. A blank goal type puts GoalCard into a faded,
 * define-a-goal look. Below the card, the last-month section picks a partner offer, a placeholder
 * recommendation table or a breakdown table built from AllocationRow, and it opens links through a
 * navigation result launcher.
 */
package app.goal.ui

import com.cysarex.R

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.links.GoalLinks
import app.optimize.model.GoalType
import app.optimize.model.LastMonthPartnerFunnel
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.norsara.NorsaRa
import app.ui2.ActionButton
import app.res.styles.BkCard
import app.ui2.BkSheet
import app.ui2.ElevatedCard
import app.ui2.iconTextButton
import app.ui2.linkButton
import app.ui2.ProgressGauge
import app.ui2.TextWithColors
import app.navigation2.NavigationResultContract
import app.home.goal.GaugeState
import com.cysarex.data.goal.models.InvestmentBreakdown
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.teltaren.goal.GoalViewModel
import java.util.Locale

/**
 * Height in dp of the spacer under the history button at the bottom of the card's column; it is
 * turned into a Dp with .dp where it is used.
 */
private const val CARD_SPACING_DP = 16

/**
 * Receives strings that are already formatted and a resolved state colour, so it does no
 * formatting of its own; it reads the view model only for the period bounds and to send the
 * history event. It emits two root layouts, the Card and then the gauge Box, so the caller's
 * layout decides where the gauge sits relative to the card.
 */
@Composable
fun GoalCard(
    incomesValue: String,
    expensesValue: String,
    gaugeProgress: Double,
    leftToSpend: String,
    currentMonthName: String,
    savingsGoal: NorsaRa,
    onClickOnGoalDefinitionScreen: () -> Unit,
    onClickOnGoalUpdateScreen: () -> Unit,
    onClickOnExpensesScreen: (firstDayOfTheCurrentMonth: Long, lastDayOfTheCurrentMonth: Long) -> Unit,
    onClickOnIncomesScreen: (firstDayOfTheCurrentMonth: Long, lastDayOfTheCurrentMonth: Long) -> Unit,
    norsaRaBreakdownValue: String,
    goalStateColor: Color,
    onClickOnHistoryButton: () -> Unit,
    onClickOnQuestionButton: () -> Unit,
    goalViewModel: GoalViewModel,
) {
    // A blank goal type, including one made only of spaces, counts as no goal; this single
    // flag drives navigation, the breakdown pill, the gauge and text opacity, and the define
    // button.
    val hasNorsaRa = !savingsGoal.goalType.isBlank()
    // Guards against navigating twice on repeated taps
    var onClickHasExecuted by remember { mutableStateOf(false) }
    // The five stops are spread evenly at 0, 0.25, 0.5, 0.75 and 1 of the column height, so the
    // state tint at 30% alpha fades into the surface colour over the top quarter and the rest
    // stays plain surface.
    val gradientColors = listOf(
        goalStateColor.copy(alpha = 0.3f),
        AppTheme.colors.surface,
        AppTheme.colors.surface,
        AppTheme.colors.surface,
        AppTheme.colors.surface,
    )

    // The shadow uses the same 15dp rounded shape as the card, and the one-pixel-wide outline uses
    // the divider colour at 20% alpha.
    Card(
        modifier = Modifier
            .shadow(16.dp, RoundedCornerShape(15.dp), spotColor = AppTheme.colors.shadow)
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(1.dp, AppTheme.colors.divider.copy(alpha = 0.2f)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(gradientColors))
        ) {
            // The Box lets the question icon pin to the top end while the month title stays
            // centred on the full width, whatever the icon's size.
            Box(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(
                    text = currentMonthName,
                    modifier = Modifier.align(Alignment.Center),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title3,
                )
                // Tapping the icon only calls onClickOnQuestionButton, which GoalScreen uses to
                // open the explanation sheet; the icon has no content description.
                Icon(
                    painter = painterResource(R.drawable.ic_question),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = Dimens.spacingM)
                        .clickable { onClickOnQuestionButton() },
                    tint = Color.LightGray,
                )
            }

            // The pill stays clickable whether or not it has content; with no goal it is an empty
            // rounded surface that still leads to the definition screen.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .shadow(8.dp, RoundedCornerShape(60.dp), spotColor = AppTheme.colors.shadow)
                    .clickable {
                        // The flag is set before either callback runs, and nothing in this file
                        // sets it back to false, so later taps on the pill do nothing while this
                        // remembered value lives; the define button and the other callbacks don't
                        // check it.
                        if (!onClickHasExecuted) {
                            onClickHasExecuted = true
                            // If there's a goal set, open the goal screen
                            // If not, open the goal definition screen
                            if (hasNorsaRa) {
                                onClickOnGoalUpdateScreen()
                            } else {
                                onClickOnGoalDefinitionScreen()
                            }
                        }
                    },
                shape = RoundedCornerShape(60.dp),
                color = AppTheme.colors.surface,
            ) {
                // With no goal, the surface renders no children, so the breakdown text appears
                // only when a goal type is set.
                if (hasNorsaRa) {
                    NorsaRaBreakdown(norsaRaBreakdownValue)
                }
            }

            Spacer(modifier = Modifier.height(28.dp))

            // The 193dp top padding leaves vertical room above the incomes and expenses columns,
            // and weight(1f) on each column splits the row's width equally between them.
            Row(
                modifier = Modifier
                    .padding(start = 49.dp, top = 193.dp, end = 49.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // Both the incomes and expenses callbacks receive
                            // goalViewModel.periodStart and then goalViewModel.previousPeriodStart
                            // as their two Long arguments, read at tap time rather than at
                            // composition.
                            onClickOnIncomesScreen(
                                goalViewModel.periodStart,
                                goalViewModel.previousPeriodStart
                            )
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_incomes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.LightGray,
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.goal_incomes),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.caption,
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_chevron_right),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.CenterVertically)
                                .padding(start = Dimens.spacingXS),
                        )
                    }
                    Text(
                        text = incomesValue,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body,
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            onClickOnExpensesScreen(
                                goalViewModel.periodStart,
                                goalViewModel.previousPeriodStart
                            )
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Unlike the incomes icon, which is always light grey, the expenses icon takes
                    // the state colour, so it follows the green, orange or red mapping chosen in
                    // GoalScreen.
                    Icon(
                        painter = painterResource(R.drawable.ic_expenses),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = goalStateColor,
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.goal_expenses),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.caption,
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_chevron_right),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.CenterVertically)
                                .padding(start = Dimens.spacingXS),
                        )
                    }
                    Text(
                        text = expensesValue,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body,
                    )
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            iconTextButton(
                stringResource(R.string.goal_history),
                {
                    // Every tap runs the navigation callback first and then sendCreateGoalEvent on
                    // the view model; there is no once-only guard here, unlike the pill above.
                    onClickOnHistoryButton()
                    goalViewModel.sendCreateGoalEvent()
                },
                Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingM),
                contentColor = AppTheme.colors.textPrimary,
                leadingIcon = painterResource(R.drawable.ic_history),
            )

            Spacer(modifier = Modifier.height(CARD_SPACING_DP.dp))
        }
    }

    // The gauge, the amount text and, without a goal, the define button share this Box: the text
    // column is pinned to the bottom centre and the button is drawn on top at the centre.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 123.dp)
            .height(157.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Of the two colours passed to the gauge, the first keeps full opacity only when a goal
        // exists and drops to 20% alpha otherwise, while the second is always at 20% alpha;
        // gaugeProgress is passed through unchanged.
        ProgressGauge(
            gaugeProgress,
            goalStateColor.copy(alpha = if (hasNorsaRa) 1.0f else 0.2f),
            goalStateColor.copy(alpha = 0.2f),
            AppTheme.colors.surface,
            123.dp,
            60.dp,
            60.dp,
        )

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A blank leftToSpend is replaced by a fixed placeholder text, and the amount fades to
            // 20% alpha when no goal is set.
            Text(
                text = if (leftToSpend.isBlank()) "-- —€" else leftToSpend,
                color = goalStateColor.copy(alpha = if (hasNorsaRa) 1.0f else 0.2f),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.largeTitle,
            )
            // The label depends only on whether the text contains a minus sign anywhere: "-45 €"
            // selects the overspent label, while "120 €" selects left to spend. A blank value has
            // no "-", so the placeholder case shows the left-to-spend label. The 161dp width with
            // maxLines = 2 lets a long label wrap once.
            Text(
                text = stringResource(
                    if (leftToSpend.contains("-")) R.string.goal_overspent else R.string.goal_left_to_spend
                ),
                modifier = Modifier.width(161.dp),
                color = AppTheme.colors.textSecondary.copy(alpha = if (hasNorsaRa) 1.0f else 0.2f),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = AppTheme.typography.body,
            )
        }

        // This button is a second way to reach the definition screen and appears only without a
        // goal; it calls the callback directly, without the onClickHasExecuted check the pill
        // uses.
        if (!hasNorsaRa) {
            ActionButton(
                stringResource(R.string.goal_define_button),
                { onClickOnGoalDefinitionScreen() },
                24.dp,
                46.dp,
                14.sp,
                79.dp,
                79.dp,
                60.dp,
                8.dp,
                1.dp,
                AppTheme.colors.surface,
                AppTheme.colors.textPrimary,
                AppTheme.typography.buttonText,
                leadingIconRes = R.drawable.ic_goal,
            )
        }
    }
}

/**
 * Shows a recommendation table with dashes in place of values, plus a button that opens the
 * investor profile link; the caller uses it when there is no recommendation or no investor
 * profile.
 */
@Composable
fun EmptyInvestmentRecommendation(goalViewModel: GoalViewModel) {
    // Whatever Int the contract returns, the callback ignores it and calls
    // goalViewModel.refreshAll(), so the screen's data reloads once the launched screen returns.
    val webViewContract = rememberLauncherForActivityResult(NavigationResultContract()) { _: Int ->
        goalViewModel.refreshAll()
    }

    // A Box stacks its children, so the button column, centred and pushed down by 45dp of top
    // padding, is drawn over the placeholder table rather than below it.
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingL),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp))
                .border(BorderStroke(1.dp, AppTheme.colors.divider))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(41.dp)
                    .background(AppTheme.colors.divider),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.goal_recommendation_title),
                    modifier = Modifier.padding(start = 16.dp),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.headline,
                )
            }

            // isPlaceholder = true fades the chip, label and amount to 20% alpha, and hasLink =
            // false hides the external link icon; no onClick is given, so tapping the row does
            // nothing.
            AllocationRow(stringResource(R.string.goal_allocation_first), "-%", "- €", true, false)

            // An empty Row 1dp high filled with the divider colour serves as the separator line
            // between the two rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.colors.divider)
            ) {
            }

            AllocationRow(stringResource(R.string.goal_allocation_second), "-%", "- €", true, false)
        }

        Column(modifier = Modifier.padding(top = 45.dp)) {
            // Launches GoalLinks.investorProfile() through the launcher above, so returning from
            // it triggers the refresh.
            ActionButton(
                stringResource(R.string.goal_define_profile_button),
                { webViewContract.launch(GoalLinks.investorProfile()) },
                24.dp,
                46.dp,
                14.sp,
                79.dp,
                79.dp,
                60.dp,
                8.dp,
                1.dp,
                AppTheme.colors.surface,
                AppTheme.colors.textPrimary,
                AppTheme.typography.buttonText,
                leadingIconRes = R.drawable.ic_goal,
            )
        }
    }
}

/**
 * L'écran d'objectif d'épargne.
 * Permet à l'utilisateur de définir un objectif d'épargne et visualiser ses dépenses, revenus et montant restant à dépenser.
 */
@Composable
fun GoalScreen(
    modifier: Modifier = Modifier,
    goalViewModel: GoalViewModel,
    onClickOnGoalDefinitionScreen: () -> Unit = {},
    onClickOnGoalUpdateScreen: () -> Unit = {},
    onClickOnExpensesScreen: (firstDayOfTheCurrentMonth: Long, lastDayOfTheCurrentMonth: Long) -> Unit,
    onClickOnIncomesScreen: (firstDayOfTheCurrentMonth: Long, lastDayOfTheCurrentMonth: Long) -> Unit,
    onClickOnHistoryButton: () -> Unit = {},
    norsaRaValue: State<NorsaRa>,
) {
    // The first six flows are kept as State objects and read through .value inside the GoalCard
    // item, while the last three are read with .value right here; either way, each read subscribes
    // this composition to later emissions.
    val expensesValue = goalViewModel.expensesTextFlow.collectAsState()
    val incomesValue = goalViewModel.incomesTextFlow.collectAsState()
    val gaugeProgressValue = goalViewModel.gaugeProgressFlow.collectAsState()
    val leftToSpendValue = goalViewModel.remainingLabelFlow.collectAsState()
    val norsaRaBreakdownValue = goalViewModel.spentLabelFlow.collectAsState()
    val goalStateColorValue = goalViewModel.gaugeColorFlow.collectAsState()
    val currentMonthName = goalViewModel.monthLabel
    // This currentMonth value is what LastMonthSavingsSection receives as lastMonthName and
    // lowercases into its subtitle.
    val lastMonthName = goalViewModel.currentMonth
    val showPartnerOffer = goalViewModel.isOverBudgetFlow.collectAsState().value
    val investmentRecommendation = goalViewModel.recommendationFlow.collectAsState().value
    val lastMonthSavings = goalViewModel.balanceLabelFlow.collectAsState().value
    // The goal view model keeps no hidden state for the partner offer, and nothing on this screen hides it.
    val partnerOfferHidden = false
    // Both flags use rememberSaveable, so they survive configuration changes.
    // openExplanationBottomSheet controls the sheet at the end of this function, and
    // showExplanationSheet controls whether the GraphInfoCard item is added to the list.
    var openExplanationBottomSheet by rememberSaveable { mutableStateOf(false) }
    var showExplanationSheet by rememberSaveable { mutableStateOf(false) }

    // LaunchedEffect(Unit) runs when GoalScreen enters composition, not on recomposition, and runs
    // again if the screen leaves and re-enters. Its order is refresh, then the explanation check,
    // then the saving-card check. The explanation is marked shown as soon as the sheet is opened,
    // before the user dismisses it.
    LaunchedEffect(Unit) {
        goalViewModel.refreshAll()

        if (goalViewModel.shouldShowExplanation()) {
            openExplanationBottomSheet = true
            goalViewModel.markExplanationShown()
        }
        // The assignment is unconditional, so each time the effect runs it replaces any restored
        // value of the flag with the view model's current answer.
        showExplanationSheet = goalViewModel.shouldShowSavingCard()
    }

    LazyColumn(modifier = modifier) {
        item { Spacer(modifier = Modifier.height(Dimens.spacingM)) }
        // The info card is added as its own list item only while the flag is true; its hide
        // callback sets the flag to false, so the item drops out on the next recomposition.
        if (showExplanationSheet) {
            item {
                GraphInfoCard(
                    goalViewModel = goalViewModel,
                    onClickOnHistoryButton = onClickOnHistoryButton,
                    onClickOnHideGraphInfoCard = { showExplanationSheet = false },
                )
            }
        }
        item {
            GoalCard(
                incomesValue = incomesValue.value,
                expensesValue = expensesValue.value,
                gaugeProgress = gaugeProgressValue.value,
                leftToSpend = leftToSpendValue.value,
                currentMonthName = currentMonthName,
                savingsGoal = norsaRaValue.value,
                onClickOnGoalDefinitionScreen = onClickOnGoalDefinitionScreen,
                onClickOnGoalUpdateScreen = onClickOnGoalUpdateScreen,
                onClickOnExpensesScreen = onClickOnExpensesScreen,
                onClickOnIncomesScreen = onClickOnIncomesScreen,
                norsaRaBreakdownValue = norsaRaBreakdownValue.value,
                goalStateColor = when (goalStateColorValue.value) {
                    // GREEN_STATE maps to green and ORANGE_STATE to orange; every other GaugeState
                    // value falls to red.
                    GaugeState.GREEN_STATE -> AppTheme.colors.green
                    GaugeState.ORANGE_STATE -> AppTheme.colors.orange
                    else -> AppTheme.colors.red
                },
                onClickOnHistoryButton = onClickOnHistoryButton,
                onClickOnQuestionButton = { openExplanationBottomSheet = true },
                goalViewModel = goalViewModel,
            )
        }
        item { Spacer(modifier = Modifier.height(Dimens.spacingM)) }
        item {
            // Arguments are positional and must follow LastMonthSavingsSection's parameter order.
            // lastMonthName and lastMonthSavings are both String, so swapping them would still
            // compile but show the wrong text in each place.
            LastMonthSavingsSection(
                goalViewModel,
                showPartnerOffer,
                investmentRecommendation,
                lastMonthName,
                lastMonthSavings,
                partnerOfferHidden,
            )
        }
        item { Spacer(modifier = Modifier.height(Dimens.spacingM)) }
    }

    // The sheet is composed after the LazyColumn and only while the flag is true; onDismiss clears
    // the flag, so the sheet leaves composition after any dismissal.
    if (openExplanationBottomSheet) {
        ExplanationBottomSheet(onDismiss = { openExplanationBottomSheet = false })
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExplanationBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Dismissing the sheet and tapping the link button at the bottom both call onDismiss, which is
    // the only way this sheet asks its caller to hide it.
    BkSheet(sheetState, { onDismiss() }) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacingXL, bottom = Dimens.spacingM)
        ) {
            // The illustration fills the width and wraps its height, with spacingM below it before
            // the title.
            Image(
                painter = painterResource(R.drawable.img_goal_explanation),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = Dimens.spacingM),
                contentScale = ContentScale.FillHeight,
            )

            Text(
                text = stringResource(R.string.goal_explanation_title),
                modifier = Modifier.padding(Dimens.spacingM),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title2,
            )

            // Each Triple holds text, colour and style in display order, and the spread operator
            // passes the array as varargs. The markers (1) to (4) use the accent colour and title3
            // style between the explanation strings.
            TextWithColors(
                *arrayOf(
                    Triple(stringResource(R.string.goal_explanation_1), AppTheme.colors.textPrimary, AppTheme.typography.headline),
                    Triple(stringResource(R.string.goal_explanation_2), AppTheme.colors.textPrimary, AppTheme.typography.subheadline),
                    Triple("(1)", AppTheme.colors.accent, AppTheme.typography.title3),
                    Triple(stringResource(R.string.goal_explanation_3), AppTheme.colors.textPrimary, AppTheme.typography.headline),
                    Triple(stringResource(R.string.goal_explanation_4), AppTheme.colors.textPrimary, AppTheme.typography.subheadline),
                    Triple("(2)", AppTheme.colors.accent, AppTheme.typography.title3),
                    Triple(stringResource(R.string.goal_explanation_5), AppTheme.colors.textPrimary, AppTheme.typography.headline),
                    Triple("(3)", AppTheme.colors.accent, AppTheme.typography.title3),
                    Triple(stringResource(R.string.goal_explanation_6), AppTheme.colors.textPrimary, AppTheme.typography.headline),
                    Triple("(4)", AppTheme.colors.accent, AppTheme.typography.title3),
                    Triple(stringResource(R.string.goal_explanation_7), AppTheme.colors.textPrimary, AppTheme.typography.headline),
                ),
                modifier = Modifier.padding(horizontal = Dimens.spacingM),
            )

            Text(
                text = stringResource(R.string.goal_explanation_footer),
                modifier = Modifier.padding(Dimens.spacingM),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.headline,
            )

            // The link button does nothing but dismiss the sheet.
            linkButton(
                stringResource(R.string.goal_explanation_button),
                { onDismiss() },
                Modifier.fillMaxWidth().padding(Dimens.spacingM),
                textStyle = AppTheme.typography.link,
            )
        }
    }
}

/**
 * Shows a dismissible info card. Tapping the card body calls onClickOnHistoryButton, and tapping
 * the close icon hides the card.
 */
@Composable
fun GraphInfoCard(
    goalViewModel: GoalViewModel,
    modifier: Modifier = Modifier,
    onClickOnHistoryButton: () -> Unit,
    onClickOnHideGraphInfoCard: () -> Unit,
) {
    // The clickable is on the whole card, so taps anywhere outside the close icon call
    // onClickOnHistoryButton.
    BkCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.spacingM)
            .clickable { onClickOnHistoryButton() }
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(Dimens.spacingM)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.spacingS),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.goal_graph_info_title),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.subheadline,
                )
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            // hideSavingCard is called on the view model first, then the local
                            // callback removes the item at once; without the callback the card
                            // would stay until GoalScreen's effect reread shouldShowSavingCard.
                            // The icon's own clickable takes the tap, so the card's history click
                            // does not fire as well.
                            goalViewModel.hideSavingCard()
                            onClickOnHideGraphInfoCard()
                        },
                    tint = Color.LightGray,
                )
            }
            Text(
                text = stringResource(R.string.goal_graph_info_text),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body,
            )
        }
    }
}

/**
 * Renders the breakdown value in title3 followed by a fixed suffix string in footnote style,
 * centred in a row with 16dp horizontal padding.
 */
@Composable
fun NorsaRaBreakdown(breakDownValue: String) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = breakDownValue,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title3,
        )
        Text(
            text = stringResource(R.string.goal_breakdown_suffix),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.footnote,
        )
    }
}

/**
 * Draws one allocation line: a percent chip with an info icon, the label with an optional external
 * link icon, and the amount at the far end. isPlaceholder fades everything, and hasLink switches
 * to accent colours.
 */
@Composable
fun AllocationRow(
    label: String,
    percent: String,
    amount: String,
    isPlaceholder: Boolean,
    hasLink: Boolean,
    onClick: () -> Unit = {},
) {
    // With a link, the chip gets the accent colour at 20% alpha behind accent text; without one,
    // it gets the divider colour behind tertiary text.
    val chipBackgroundColor = if (hasLink) {
        AppTheme.colors.accent.copy(alpha = 0.2f)
    } else {
        AppTheme.colors.divider
    }
    val chipContentColor = if (hasLink) {
        AppTheme.colors.accent
    } else {
        AppTheme.colors.textTertiary
    }

    // Padding comes before clickable, so the 16dp margin is outside the tap target; the row is
    // clickable even without a link, and then the default onClick does nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isPlaceholder overrides both chip colours with faded divider and tertiary tones at 20%
        // alpha, so a placeholder row looks the same whatever hasLink is.
        Surface(
            shape = RoundedCornerShape(2.dp),
            color = if (isPlaceholder) AppTheme.colors.divider.copy(alpha = 0.2f) else chipBackgroundColor,
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = percent,
                    modifier = Modifier.padding(4.dp),
                    color = if (isPlaceholder) AppTheme.colors.textTertiary.copy(alpha = 0.2f) else chipContentColor,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = AppTheme.typography.caption,
                )
                Icon(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .padding(end = 4.dp),
                    tint = if (isPlaceholder) AppTheme.colors.textTertiary.copy(alpha = 0.2f) else chipContentColor,
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.padding(end = 8.dp),
                color = AppTheme.colors.textPrimary.copy(alpha = if (isPlaceholder) 0.2f else 1.0f),
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = AppTheme.typography.headline,
            )
            // The external link icon appears only with a link and fades like the rest of the row
            // for placeholders.
            if (hasLink) {
                Icon(
                    painter = painterResource(R.drawable.ic_external_link),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = AppTheme.colors.textPrimary.copy(alpha = if (isPlaceholder) 0.2f else 1.0f),
                )
            }
        }

        // The weighted spacer takes all remaining width, pushing the amount to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = amount,
            color = AppTheme.colors.textPrimary.copy(alpha = if (isPlaceholder) 0.2f else 1.0f),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = AppTheme.typography.title3,
        )
    }
}

/**
 * Builds the recommendation table from the breakdown list, one AllocationRow per entry with
 * dividers between them. A row with recommendation ids becomes a link to the partner funnel of its
 * first id.
 */
@Composable
fun InvestmentBreakdownCard(
    goalViewModel: GoalViewModel,
    investmentBreakdownList: List<InvestmentBreakdown>,
) {
    // The launcher ignores the result, unlike the one in EmptyInvestmentRecommendation, which
    // refreshes the view model.
    val webViewContract = rememberLauncherForActivityResult(NavigationResultContract()) { _: Int -> }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.spacingL)
            .clip(RoundedCornerShape(5.dp))
            .border(BorderStroke(1.dp, AppTheme.colors.divider))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(41.dp)
                .background(AppTheme.colors.divider),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.goal_recommendation_title),
                modifier = Modifier.padding(start = 16.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.headline,
            )
        }

        // An index loop is used so each pass can tell whether it is on the last entry when
        // deciding whether to draw a divider.
        for (index in 0 until investmentBreakdownList.size) {
            val recommendationIds = investmentBreakdownList[index].recommendationIds
            // GoalType.fromType maps the entry's accountType string to a GoalType, whose label is
            // then used as a string resource id.
            val accountType = GoalType.fromType(investmentBreakdownList[index].accountType)
            val hasLink = recommendationIds.isNotEmpty()
            val firstRecommendationId = recommendationIds.firstOrNull()
            // Shared savings plans with recommendations use a dedicated label
            val label = stringResource(
                if (accountType == GoalType.SHARED_SAVINGS_PLAN) {
                    if (recommendationIds.isNotEmpty()) {
                        R.string.goal_shared_savings_plan_recommended
                    } else {
                        accountType.label
                    }
                } else {
                    accountType.label
                }
            )

            // The percentage goes through formatPercent and the amount through
            // goalViewModel.formatAmount. Rows are never placeholders here, and hasLink is true
            // exactly when the entry has recommendation ids.
            AllocationRow(
                label,
                formatPercent(investmentBreakdownList[index].percentage),
                goalViewModel.formatAmount(investmentBreakdownList[index].amount),
                false,
                hasLink,
                onClick = {
                    if (firstRecommendationId != null) {
                        // Only the first recommendation id is used; a row with no ids keeps its
                        // click handler, but the handler does nothing.
                        webViewContract.launch(LastMonthPartnerFunnel.fromId(firstRecommendationId).funnelUrl)
                    }
                },
            )

            // With three entries, dividers follow index 0 and index 1 but not index 2. A single
            // entry gets no divider, and an empty list leaves only the header.
            if (index < investmentBreakdownList.size - 1) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppTheme.colors.divider)
                ) {
                }
            }
        }
    }
}

/**
 * Shows a tinted card whose whole area opens GoalLinks.partnerOffer(); the launcher ignores
 * whatever result comes back.
 */
@Composable
fun PartnerOfferCard() {
    val webViewContract = rememberLauncherForActivityResult(NavigationResultContract()) { _: Int -> }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.spacingL)
            .clip(RoundedCornerShape(5.dp))
            .background(AppTheme.colors.highlight.copy(alpha = 0.1f))
            .clickable { webViewContract.launch(GoalLinks.partnerOffer()) }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.goal_partner_offer),
                color = AppTheme.colors.onHighlight,
                style = AppTheme.typography.buttonText,
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = Color.LightGray,
            )
        }
    }
}

/**
 * Shows the last-month savings amount and subtitle. Below them it can show the partner offer, then
 * either the placeholder recommendation or the breakdown table.
 */
@Composable
fun LastMonthSavingsSection(
    goalViewModel: GoalViewModel,
    showPartnerOffer: Boolean,
    investmentRecommendation: InvestmentRecommendation?,
    lastMonthName: String,
    lastMonthSavings: String,
    partnerOfferHidden: Boolean,
) {
    // This is null whenever investmentRecommendation is null, and it may also be null on a
    // non-null recommendation; the else branch below checks for both.
    val investmentBreakdownList = investmentRecommendation?.investmentBreakdownList

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.goal_last_month_title),
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title2,
        )

        ElevatedCard(modifier = Modifier.fillMaxWidth()) {
            Column {
                Text(
                    text = lastMonthSavings,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title1,
                )
                // The month name is lowercased with Locale.ROOT, so the result does not depend on
                // the device locale, and is then passed as the format argument of the subtitle
                // string.
                Text(
                    text = stringResource(
                        R.string.goal_last_month_subtitle,
                        lastMonthName.lowercase(Locale.ROOT)
                    ),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.headline,
                )

                // The partner offer is drawn above the recommendation block. GoalScreen always
                // passes partnerOfferHidden as false, so there it depends on showPartnerOffer
                // alone.
                if (showPartnerOffer && !partnerOfferHidden) {
                    PartnerOfferCard()
                }

                // The two halves of the condition together reduce to investorProfile being blank,
                // whatever showPartnerOffer is. The let block always returns Unit, so the elvis
                // branch runs only when the recommendation itself is null. Either way, the empty
                // placeholder is shown.
                investmentRecommendation?.let { recommendation ->
                    if ((!showPartnerOffer && recommendation.investorProfile.isBlank()) ||
                        (showPartnerOffer && recommendation.investorProfile.isBlank())
                    ) {
                        EmptyInvestmentRecommendation(goalViewModel)
                    } else {
                        // Entries with a blank accountType are dropped. If none remain, or the
                        // list is null, nothing is drawn in this slot, with no placeholder. For
                        // example, a profile with two entries, one of them blank, gives a single
                        // row and no divider.
                        val filteredBreakdownList = investmentBreakdownList?.filter { !it.accountType.isBlank() }
                        if (!filteredBreakdownList.isNullOrEmpty()) {
                            InvestmentBreakdownCard(goalViewModel, filteredBreakdownList)
                        }
                    }
                } ?: EmptyInvestmentRecommendation(goalViewModel)
            }
        }
    }
}
