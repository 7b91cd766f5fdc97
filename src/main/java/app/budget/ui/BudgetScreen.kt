/*
 * Renders a budget overview as one scrolling list: a card with the total, spent and remaining
 * amounts; a chart card that switches between a comparison chart and a history view; the category
 * rows; and an over-budget card when the state calls for it. Most values come from the
 * BudgetViewModel.State passed in, and user actions leave through the callbacks. The one exception
 * is the comparison chart, which gets its own state from a Koin-injected
 * BudgetChartComparisonViewModel. That model reloads whenever the BudgetData built from the screen
 * state changes. Every amount is turned into text with the MoneyFormatter the caller provides.
 */
package app.budget.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.budgets.BudgetCategoryRow
import budget2.BudgetData
import app.category2.Budget
import com.cysarex.R
import com.cysarex.ui.budgets.BudgetViewModel
import com.cysarex.ui.budgets.chart.BudgetChartComparisonViewModel
import app.ui2.ClickableElevatedCard
import app.ui2.ElevatedCard
import components.HighlightedText
import androidx.compose.material3.HorizontalDivider
import app.ui2.iconTextButton
import app.ui2.LineChartContent
import app.ui2.MonthLabelFormatter
import app.ui2.PlanOptionRow
import app.ui2.SubscriptionTier
import app.billing.MoneyFormatter
import money.Amount
import app.navigation2.OfferwallNavigator
import org.koin.compose.koinInject
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * Holds no state of its own: everything it shows comes from the state argument, and every tap or
 * long press is passed back up through a callback. The list items appear in a fixed order:
 * summary, chart, categories, then the optional over-budget card.
 */
@Composable
fun BudgetScreen(
    state: BudgetViewModel.State,
    openOfferwall: (OfferwallNavigator.OfferwallEntryPoint) -> Unit,
    onCategoryClicked: (Budget) -> Unit,
    onCategoryLongClicked: (Budget) -> Unit,
    onOverBudgetClicked: () -> Unit,
    currencyFormatter: MoneyFormatter,
    modifier: Modifier = Modifier,
) {
    // The content padding applies around the whole list, not to each item, so items sit flush
    // against one another except where a spacer item separates them.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(Dimens.spacingMedium),
    ) {
        item {
            // Arguments are positional and must stay in the order left, spent, total to match
            // BudgetSummaryRow's parameters. Swapping them would show the wrong number under each
            // label without any compile error, because all three are of type Amount.
            BudgetSummaryRow(
                state.leftAmount,
                state.spentAmount,
                state.budgetAmount,
                currencyFormatter,
            )
        }
        // Each gap is its own lazy item, so adding or removing a section also means adding or
        // removing the spacer next to it.
        item {
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        }
        item {
            BudgetChartSection(state, openOfferwall, currencyFormatter, Modifier.fillMaxWidth())
        }
        item {
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        }
        item {
            // All categories go into a single lazy item, so the whole category list is composed at
            // once rather than one row at a time as it scrolls.
            CategoryColumn(state.limits, onCategoryClicked, onCategoryLongClicked)
        }
        // The card and its leading spacer are only added when both conditions hold, so no extra
        // gap is left at the end of the list when the card is hidden. The card shows
        // state.amountText, not an amount formatted here.
        if (state.updateOverBudget && state.parameters != null) {
            item {
                Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            }
            item {
                OverBudgetCard(
                    overBudgetText = state.amountText,
                    onClick = onOverBudgetClicked,
                )
            }
        }
    }
}

/**
 * The whole card is one click target. The title takes all spare width so the amount text stays at
 * its natural size on the right edge.
 */
@Composable
private fun OverBudgetCard(
    overBudgetText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ClickableElevatedCard(
        onClick = onClick,
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.budget_over_title),
                style = AppTheme.typo.labelMedium,
                modifier = Modifier.weight(1f),
            )
            Text(
                text = overBudgetText,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.bodyMedium,
            )
        }
    }
}

/**
 * Three label/amount rows: total, then spent, then left. Only the last row has a tinted
 * background, and it has no outer padding, so the tint reaches the card's edges.
 */
@Composable
private fun BudgetSummaryRow(
    left: Amount,
    spent: Amount,
    total: Amount,
    currencyFormatter: MoneyFormatter,
) {
    ElevatedCard(
        elevation = 0.dp,
    ) {
        Column {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(Dimens.spacingMedium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Labels are cut to one line with an ellipsis, but the amount texts have no line
                // limit. A long translated label is shortened instead of pushing the amount onto a
                // new line.
                Text(
                    text = stringResource(R.string.budget_header_monthly_budget),
                    color = AppTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typo.labelMedium,
                )
                Text(
                    text = currencyFormatter.format(total),
                    style = AppTheme.typo.titleMedium,
                )
            }

            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimens.spacingMedium,
                            end = Dimens.spacingMedium,
                            bottom = Dimens.spacingMedium,
                        ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.budget_header_spent_budget),
                    color = AppTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typo.labelMedium,
                )
                Text(
                    text = currencyFormatter.format(spent),
                    style = AppTheme.typo.titleMedium,
                )
            }

            // The background comes before the padding in the chain, so the surfaceVariant fill
            // covers the padded area as well and not just the text.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.surfaceVariant)
                        .padding(Dimens.spacingMedium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.budget_header_left_budget_message),
                    color = AppTheme.colors.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typo.labelMedium,
                )
                Text(
                    text = currencyFormatter.format(left),
                    color = AppTheme.colors.onSurfaceVariant,
                    style = AppTheme.typo.titleMedium,
                )
            }
        }
    }
}

/**
 * Shows a section title above one card that holds a row for each category, with dividers between
 * rows. An empty list still shows the title and an empty card.
 */
@Composable
private fun CategoryColumn(
    categories: List<Budget>,
    onCategoryClicked: (Budget) -> Unit,
    onCategoryLongClicked: (Budget) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        Modifier.then(modifier),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.title_categories),
            style = AppTheme.typo.titleLarge,
            modifier = Modifier.fillMaxWidth(),
        )

        ElevatedCard(
            elevation = 0.dp,
        ) {
            // Each row gets its own lambdas that capture its category, so the callbacks receive
            // the Budget for the row that was touched. For three categories, dividers follow
            // indices 0 and 1 only.
            categories.forEachIndexed { index, category ->
                BudgetCategoryRow(
                    category,
                    Modifier
                        .padding(Dimens.spacingMedium)
                        .fillMaxWidth(),
                    { onCategoryClicked(category) },
                    { onCategoryLongClicked(category) },
                )

                // Do not add divider for last item
                if (index < categories.size - 1) {
                    HorizontalDivider()
                }
            }
        }
    }
}

/**
 * Shows either a check icon with the per-day amount left or a warning icon with the overspent
 * amount and the days remaining. The caller formats all three strings on every call, but each
 * branch uses only the ones it needs.
 */
@Composable
private fun BudgetStatus(
    inBudget: Boolean,
    leftAmountPerDayText: String,
    overBudgetText: String,
    remainingDaysText: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // The tinted rounded background comes before the caller's modifier in the chain. Because of
    // that, the padding the caller passes in insets the content inside the tinted shape instead of
    // leaving space outside it.
    Row(
        modifier =
            Modifier
                .background(
                    color.copy(
                        alpha = 0.1f,
                    ),
                    RoundedCornerShape(Dimens.cornerRadius),
                ).then(modifier),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        @Suppress("MagicNumber")
        if (inBudget) {
            Icon(
                painter = painterResource(R.drawable.ic_check_star),
                contentDescription = null,
                tint = color,
            )

            // The substituted value is also passed as a highlight, so the amount inside the
            // formatted message is drawn in the status color.
            HighlightedText(
                text = stringResource(R.string.budget_chart_status_in_budget, leftAmountPerDayText),
                highlights = listOf(leftAmountPerDayText),
                highlightColor = color,
                style = AppTheme.typo.labelMedium,
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.ic_warning),
                contentDescription = null,
                tint = color,
            )

            // The over-budget message takes two format arguments in this order, and both inserted
            // values are highlighted.
            HighlightedText(
                text = stringResource(R.string.budget_chart_status_over_budget, overBudgetText, remainingDaysText),
                highlights = listOf(overBudgetText, remainingDaysText),
                highlightColor = color,
                style = AppTheme.typo.labelMedium,
            )
        }
    }
}

/**
 * Wraps the chart in a card and switches it with the history view, keeping the choice in saveable
 * state so it survives configuration changes.
 */
@Composable
private fun BudgetChartSection(
    state: BudgetViewModel.State,
    openOfferwall: (OfferwallNavigator.OfferwallEntryPoint) -> Unit,
    currencyFormatter: MoneyFormatter,
    modifier: Modifier = Modifier,
) {
    // A new BudgetData is built on every recomposition. Because the LaunchedEffect further down is
    // keyed on it, whether a recomposition triggers a reload depends on how BudgetData compares
    // for equality.
    val budgetData =
        BudgetData(
            state.budgetAmount.amountValue,
            state.startTimestamp,
            state.endTimestamp,
            state.budgetAccountIds,
            state.categoryIds,
        )

    ElevatedCard(
        modifier = modifier,
        elevation = 0.dp,
    ) {
        // Declared inside the card's content, so each chart section has its own toggle. It starts
        // false, so the chart is shown first.
        var showHistory by rememberSaveable { mutableStateOf(false) }

        // Fades between the chart and the history view. The history view's back action and the
        // chart's history button are the only two places that change the flag.
        Crossfade(
            targetState = showHistory,
            label = "toggleHistory Crossfade",
        ) { historyShown ->
            if (historyShown) {
                BudgetHistory(
                    state = state,
                    currencyFormatter = currencyFormatter,
                    onBackClicked = { showHistory = false },
                )
            } else {
                BudgetChartComparisonContent(
                    budgetData = budgetData,
                    isInBudget = state.isLeftAmountPositive,
                    leftAmountPerDay = state.leftPerDay,
                    overBudget = state.overBudget,
                    daysRemaining = state.daysRemaining,
                    onPremiumCTAClicked = {
                        openOfferwall(OfferwallNavigator.OfferwallEntryPoint.BUDGET_COMPARISON)
                    },
                    onHistoryButtonClicked = { showHistory = true },
                    from = "budget",
                    currencyFormatter = currencyFormatter,
                )
            }
        }
    }
}

/**
 * The model defaults to a Koin-injected instance, and a caller can pass its own. The screen-level
 * values for in-budget status and amounts come in as parameters, while the chart series, labels
 * and premium flags come from the model's state.
 */
@Composable
private fun BudgetChartComparisonContent(
    budgetData: BudgetData,
    isInBudget: Boolean,
    leftAmountPerDay: Amount,
    overBudget: Amount,
    daysRemaining: Int,
    onPremiumCTAClicked: () -> Unit,
    onHistoryButtonClicked: () -> Unit,
    from: String,
    currencyFormatter: MoneyFormatter,
    modifier: Modifier = Modifier,
    model: BudgetChartComparisonViewModel = koinInject(),
) {
    val context = LocalContext.current
    // Runs loadBudget when the view first appears and again each time budgetData changes. A
    // changed key cancels the previous effect's coroutine before starting a new one.
    LaunchedEffect(budgetData) {
        model.loadBudget(context, budgetData)
    }

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates that arrive while in the background show up when the screen is resumed.
    val state by model.getState().collectAsStateWithLifecycle()

    // The same color tints the gradient, the status icon and the status highlights, so all three
    // switch together between in budget and over budget.
    val amountColor =
        if (isInBudget) {
            AppTheme.colors.primary
        } else {
            AppTheme.colors.error
        }

    // Measured height of the column, used to size the background gradient
    var height by remember { mutableStateOf(0) }

    // The height is set after layout, so on the first frame it is 0 and the gradient ends at the
    // top. Writing the new height causes a recomposition. For a column 600 px tall, endY becomes
    // 300f and the tint fades to transparent halfway down.
    val chartModifier =
        Modifier
            .onGloballyPositioned { coordinates ->
                height = coordinates.size.height
            }.background(
                Brush.verticalGradient(
                    colors =
                        listOf(
                            amountColor.copy(alpha = 0.1f),
                            Color.Transparent,
                        ),
                    endY = (height / 2).toFloat(),
                ),
            ).then(modifier)

    // Children are spaced evenly and centred vertically if the column is taller than its content.
    Column(
        modifier = chartModifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingLarge, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.budget_chart_header),
            style = AppTheme.typo.titleMedium,
        )

        LineChartContent(
            coordinates = state.coordinatesCurrent,
            comparisonCoordinates = state.coordinatesPrevious,
            referenceValue = state.threshold,
            xLabels = state.xLabels,
            yLabels = state.yLabels,
            label = state.legend,
            subLabel = state.legendComparison,
            xLabelFormatter = MonthLabelFormatter.IntLabelFormatter,
            yLabelFormatter = MonthLabelFormatter.ValueLabelFormatter,
            visible = true,
        )

        // The upsell row only appears for users who are not premium. It shows the PRO tier when
        // isPro is set and PLUS otherwise.
        if (!state.isPremium) {
            PlanOptionRow(
                text = stringResource(R.string.budget_premium_cta),
                planType = if (state.isPro) SubscriptionTier.PRO else SubscriptionTier.PLUS,
                onClick = onPremiumCTAClicked,
            )
        }

        BudgetStatus(
            inBudget = isInBudget,
            leftAmountPerDayText = currencyFormatter.format(leftAmountPerDay),
            overBudgetText = currencyFormatter.format(overBudget),
            remainingDaysText =
                pluralStringResource(
                    R.plurals.X_days,
                    daysRemaining,
                    daysRemaining,
                ),
            color = amountColor,
            modifier = Modifier.fillMaxWidth().padding(Dimens.spacingMedium),
        )

        // The tap switches the parent to the history view before tracking the event, using the
        // from value (here "budget") that the section passes in.
        iconTextButton(
            text = stringResource(R.string.budget_history),
            onClick = {
                onHistoryButtonClicked()
                model.trackEvent(from)
            },
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = painterResource(R.drawable.ic_chart),
        )
    }
}
