/*
 * Renders the detail screen for one budget category: an app bar whose title is the budget name and
 * whose action is an edit icon, then a card with the parent budget row, a collapsible history
 * chart, and a list of subcategories. BudgetCategoriesScreen starts loading the subcategories
 * through BudgetCategoriesViewModel and passes its collected state down to CategoryLazyList. The
 * history card holds its own expanded flag. Only while expanded does it compose BudgetChart, which
 * loads chart data through BudgetChartComparisonViewModel from a BudgetData built for the parent
 * category. Taps are reported upward only through the callback parameters; this file performs no
 * navigation itself.
 */
package com.cysarex.ui.budgets.categories

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.budgets.BudgetCategoryRow
import app.budgets.BudgetsChildCategory
import app.budgets.CategoryItem
import app.budgets.color
import app.category2.Budget
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.noRippleClickable
import app.navigation2.OfferwallNavigator.OfferwallEntryPoint
import app.ui2.MonthLabelFormatter.IntLabelFormatter
import app.ui2.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import app.ui2.LineChartContent
import components.MediumTopAppBarScreen
import app.ui2.PlanOptionRow
import app.ui2.SubscriptionTier
import app.ui2.iconTextButton
import app.ui2.TintedIcon
import budget2.BudgetData
import com.cysarex.R
import com.cysarex.ui.budgets.chart.BudgetChartComparisonViewModel
import org.koin.compose.koinInject

/**
 * Entry composable for the screen. The view model comes from Koin unless the caller passes one.
 * The Long and account-id arguments are not used here beyond being forwarded into the history
 * chart's BudgetData.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BudgetCategoriesScreen(
    limit: Budget,
    budgetAccountsBudgetId: Long,
    currentBudgetLimit: Long,
    budgetAccountIds: List<Long>,
    onBackPressed: () -> Unit,
    onEditClicked: () -> Unit,
    openOfferwall: (OfferwallEntryPoint) -> Unit,
    onCategoryChildClicked: (BudgetsChildCategory) -> Unit,
    modifier: Modifier = Modifier,
    model: BudgetCategoriesViewModel = koinInject(),
) {
    val ctx = LocalContext.current

    // Runs the tracking call with the budget name when the ON_CREATE lifecycle event is delivered,
    // not on every recomposition.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) { model.trackEvent(limit.name) }

    // Keyed on the category id and the account list. Changing either key cancels the running load
    // and starts a new one. A new list with equal contents does not restart it, because the keys
    // are compared with equals.
    LaunchedEffect(limit.categoryId, budgetAccountIds) {
        model.loadCategories(ctx, limit.categoryId, budgetAccountIds)
    }

    // Collection pauses while the lifecycle is below STARTED. Each emitted state recomposes the
    // list below with the new subcategories, premium flag and from value.
    val uiState by model.getState().collectAsStateWithLifecycle()

    // An empty name falls back to the generic category string.
    val titleText = limit.name.ifEmpty { stringResource(id = R.string.category) }
    // Only the top inset from the scaffold padding is applied to the list, and the content
    // lambda's second argument is ignored.
    MediumTopAppBarScreen(
        title = titleText,
        onBack = onBackPressed,
        content = { paddingValues, _ ->
            CategoryLazyList(
                from = uiState.from,
                showDisclaimer = !uiState.isPremium,
                parent = limit,
                children = uiState.childrenCategories,
                budgetAccountsBudgetId = budgetAccountsBudgetId,
                currentBudgetLimit = currentBudgetLimit,
                accountIds = budgetAccountIds,
                openOfferwall = openOfferwall,
                onCategoryChildClicked = onCategoryChildClicked,
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .padding(top = paddingValues.calculateTopPadding())
            )
        },
        modifier = modifier
    ) {
        // The trailing lambda fills the app bar's action slot. The click handler is given false
        // for both the keyboard and focus flags, so tapping edit does not ask for either to
        // change.
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            contentDescription = stringResource(id = R.string.edit_action),
            tint = Color.White,
            modifier = Modifier
                .padding(end = Dimens.sidePadding)
                .width(Dimens.spacing24b)
                .noRippleClickable(onClick = onEditClicked, hideKeyboard = false, clearFocus = false)
        )
    }
}

/**
 * Lays out the body as five fixed lazy items: the parent card, a spacer, the history section, a
 * larger spacer and the subcategory list. Apart from the premium flag, the caller passes its
 * values straight through.
 */
@Composable
private fun CategoryLazyList(
    from: String,
    showDisclaimer: Boolean,
    parent: Budget,
    children: List<BudgetsChildCategory>,
    budgetAccountsBudgetId: Long,
    currentBudgetLimit: Long,
    accountIds: List<Long>,
    openOfferwall: (OfferwallEntryPoint) -> Unit,
    onCategoryChildClicked: (BudgetsChildCategory) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content padding is applied once around the whole list, not around each item.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(Dimens.sidePadding)
    ) {
        // The parent row sits in its own card, so it stays visible whatever the state of the
        // subcategory list.
        item {
            ElevatedCard {
                BudgetCategoryRow(category = parent)
            }
        }
        item { Spacer(modifier = Modifier.height(height = Dimens.spacing16a)) }
        item {
            // The history covers only this parent category, since categoryIds holds just
            // parent.categoryId. The budget-level ids and limit are passed through unchanged.
            BudgetHistorySection(
                from = from,
                showDisclaimer = showDisclaimer,
                budgetData = BudgetData(
                    amountValue = parent.limitValue,
                    startMillis = budgetAccountsBudgetId,
                    endMillis = currentBudgetLimit,
                    accountIds = accountIds,
                    categoryIds = listOf(parent.categoryId)
                ),
                color = parent.color(),
                openOfferwall = openOfferwall,
                modifier = Modifier.fillMaxWidth()
            )
        }
        item { Spacer(modifier = Modifier.height(height = Dimens.spacing44c)) }
        // The whole subcategory list is one lazy item, so all children are composed together
        // rather than one item per child.
        item {
            CategoryList(
                categories = children,
                onCategoryChildClicked = onCategoryChildClicked
            )
        }
    }
}

/**
 * Shows a section title and then every child in one flat card. Each row reports its own child to
 * the click callback.
 */
@Composable
private fun CategoryList(
    categories: List<BudgetsChildCategory>,
    onCategoryChildClicked: (BudgetsChildCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.sidePadding),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = R.string.title_sub_categories),
            style = AppTheme.typography.titleMedium,
            modifier = Modifier.fillMaxWidth()
        )
        // An empty categories list still shows the title and an empty card.
        ElevatedCard(elevation = 0.dp) {
            categories.forEachIndexed { index, it ->

                CategoryItem(
                    category = it,
                    onClick = { onCategoryChildClicked(it) },
                    modifier = Modifier
                        .padding(Dimens.sidePadding)
                        .fillMaxWidth()
                )
                // Draws dividers only between rows. With three children, dividers follow index 0
                // and 1 but not index 2, and a single child gets none.
                if (index < categories.size - 1) {
                    HorizontalDivider()
                }
            }
        }
    }
}

/**
 * Switches between a collapsed header row and the full chart inside one card. The premium
 * call-to-action always opens the offerwall with the BUDGET_COMPARISON entry point.
 */
@Composable
private fun BudgetHistorySection(
    from: String,
    showDisclaimer: Boolean,
    budgetData: BudgetData,
    color: Color,
    openOfferwall: (OfferwallEntryPoint) -> Unit,
    modifier: Modifier = Modifier
) {
    ElevatedCard(modifier = modifier) {
        // The card starts collapsed. Because the flag is saveable, it survives configuration
        // changes and state restoration. The header text and the chart's history button both flip
        // it.
        var showHistory by rememberSaveable { mutableStateOf(false) }
        // Crossfade animates between the two branches, and BudgetChart is in composition only
        // while the flag is true. Collapsing cancels its load effect, and expanding again runs
        // loadBudget anew.
        Crossfade(targetState = showHistory, label = "toggleHistory Crossfade") { shouldShowHistory ->
            if (shouldShowHistory) {
                BudgetChart(
                    from = from,
                    budgetData = budgetData,
                    color = color,
                    onPremiumCTAClicked = { openOfferwall(OfferwallEntryPoint.BUDGET_COMPARISON) },
                    onHistoryButtonClicked = { showHistory = !showHistory }
                )
            } else {
                // In the collapsed row, only the text reacts to taps; the chart icon beside it
                // does not.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space = Dimens.spacing8),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(all = Dimens.sidePadding)
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = Dimens.thirtySixDp)
                ) {
                    TintedIcon(
                        id = R.drawable.ic_chart,
                        tint = MaterialTheme.colorScheme.onPrimaryContainer,
                        contentDescription = stringResource(id = R.string.budget_history_chart_content_description),
                        modifier = Modifier
                            .size(48.dp)
                            .padding(all = Dimens.spacing12)
                    )

                    Text(
                        text = stringResource(id = R.string.budget_history_header),
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier
                            .clickable { showHistory = !showHistory }
                            .fillMaxWidth()
                            .padding(all = Dimens.sidePadding)
                    )
                }
            }
        }
    }
}

/**
 * Loads and draws the budget comparison chart, a paywall row for non-premium users, and a button
 * that collapses the chart. Its view model is injected separately from the screen's view model.
 */
@Composable
private fun BudgetChart(
    from: String,
    budgetData: BudgetData,
    color: Color,
    onPremiumCTAClicked: () -> Unit,
    onHistoryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    model: BudgetChartComparisonViewModel = koinInject()
) {
    val ctx = LocalContext.current

    // Keyed on budgetData, so the load runs when the chart first appears and again whenever a
    // budgetData that is not equal to the previous one arrives.
    LaunchedEffect(budgetData) {
        model.loadBudget(ctx, budgetData)
    }

    // Every field passed to the chart and the paywall row below comes from this one collected
    // state.
    val viewState by model.getState().collectAsStateWithLifecycle()

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Dimens.sidePadding, Alignment.CenterVertically)
    ) {

        Text(
            text = stringResource(id = R.string.budget_chart_header),
            style = AppTheme.typography.titleLarge
        )

        // Draws the current series against the previous one as a comparison, with threshold as the
        // reference line. X labels use the integer formatter, and the line takes the parent
        // category's color.
        LineChartContent(
            coordinates = viewState.coordinatesCurrent,
            comparisonCoordinates = viewState.coordinatesPrevious,
            referenceValue = viewState.threshold,
            xLabels = viewState.xLabels,
            yLabels = viewState.yLabels,
            label = viewState.legend,
            subLabel = viewState.legendComparison,
            lineColor = color,
            xLabelFormatter = IntLabelFormatter,
            visible = true
        )

        // The paywall row appears only when isPremium is false; isPro then picks the PRO tier over
        // PLUS.
        if (viewState.isPremium.not()) {
            PlanOptionRow(
                text = stringResource(id = R.string.budget_premium_cta),
                planType = if (viewState.isPro) SubscriptionTier.PRO else SubscriptionTier.PLUS,
                onClick = onPremiumCTAClicked
            )
        }

        // The tap first flips the expanded flag, which is true whenever this chart is shown, so
        // the card collapses. It then records the tracking event with from in the same callback.
        iconTextButton(
            text = stringResource(id = R.string.budget_history),
            leadingIcon = painterResource(id = R.drawable.ic_chart),
            onClick = {
                onHistoryButtonClicked()
                model.trackEvent(from)
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
