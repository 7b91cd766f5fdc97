/*
 * Shows a budget's spending history as a line chart with arrows that move the month range, under
 * the budget's monthly amount and the history's average. BudgetHistory packs the budget's amount,
 * period, accounts and categories from the screen state into a BudgetData, asks the chart model to
 * load for it, and draws whatever the model's state flow holds. The arrow buttons ask the model to
 * shift the range, and the last button hands control back to the caller through onBackClicked.
 */
package app.budget.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.billing.MoneyFormatter
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.LineChartContent
import app.ui2.MonthLabelFormatter
import app.ui2.NavDirection
import app.ui2.directionalIconButton
import app.ui2.iconTextButton
import budget2.BudgetData
import com.cysarex.R
import com.cysarex.ui.budgets.BudgetViewModel
import com.cysarex.ui.budgets.chart.BudgetChartHistoryViewModel
import org.koin.compose.koinInject

/**
 * The budget's spending month by month over six months, with arrows that move the window five
 * months back or forth, the average of the months shown and a button back to the comparison chart.
 */
@Composable
internal fun BudgetHistory(
    state: BudgetViewModel.State,
    currencyFormatter: MoneyFormatter,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
    model: BudgetChartHistoryViewModel = koinInject(),
) {
    val context = LocalContext.current
    // Rebuilt on every recomposition from the screen state; it is the effect's key below, so it
    // decides when loading starts again.
    val budgetData =
        BudgetData(
            state.budgetAmount.amountValue,
            state.startTimestamp,
            state.endTimestamp,
            state.budgetAccountIds,
            state.categoryIds,
        )
    // Compose relaunches this effect, cancelling the running one, whenever the key differs from
    // the key of the previous composition; while it stays equal the load is not repeated.
    LaunchedEffect(budgetData) {
        model.loadBudgetData(context, budgetData)
    }
    // Collected with the lifecycle, so updates pause while the screen is below STARTED; the
    // header, chart and average all read this one snapshot.
    val history by model.stateFlow.collectAsStateWithLifecycle()

    Column(
        modifier = modifier.padding(Dimens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.budget_history_header),
            style = AppTheme.typo.titleMedium,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both arrows pass the same source tag and a step of -1 or 1; how far one step moves
            // the range is up to the model.
            directionalIconButton(
                onClick = { model.shiftHistory(HISTORY_FROM, -1) },
                direction = NavDirection.BACKWARD,
            )
            // headerData is destructured into its start and end, each formatted with
            // HEADER_PATTERN and joined by a dash; before any data arrives it is null and the text
            // is empty, so the arrows still lay out around an empty centre.
            Text(
                text = history.headerData?.let { (start, end) ->
                    "${start.toString(HEADER_PATTERN)} - ${end.toString(HEADER_PATTERN)}"
                } ?: "",
                style = AppTheme.typo.labelMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f),
            )
            // Only the forward arrow can be disabled, from the model's enableHistoryForward; the
            // backward arrow is always enabled here.
            directionalIconButton(
                onClick = { model.shiftHistory(HISTORY_FROM, 1) },
                enabled = history.enableHistoryForward,
                direction = NavDirection.FORWARD,
            )
        }
        // The x labels use the formatter carried in the model's state, while the sub-labels and
        // the y labels share ValueLabelFormatter.
        LineChartContent(
            coordinates = history.coordinates,
            referenceValue = history.threshold,
            xLabels = history.xLabels,
            xSubLabels = history.xSubLabels,
            yLabels = history.yLabels,
            xLabelFormatter = history.xLabelFormat,
            xSubLabelFormatter = MonthLabelFormatter.ValueLabelFormatter,
            yLabelFormatter = MonthLabelFormatter.ValueLabelFormatter,
            visible = true,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.budget_header_monthly_budget),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.labelMedium,
            )
            // The budget's own limit comes from the screen state, not from the history model, so
            // it shows even before the history loads.
            Text(
                text = currencyFormatter.format(state.budgetAmount),
                style = AppTheme.typo.titleMedium,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.budget_history_average),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.labelMedium,
            )
            Text(
                text = history.averageText,
                style = AppTheme.typo.titleMedium,
            )
        }
        iconTextButton(
            text = stringResource(R.string.budget_chart_header),
            onClick = onBackClicked,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Source tag sent with each shift request.
 */
private const val HISTORY_FROM = "budget"
/**
 * Pattern for each end of the header's range: abbreviated month name and four-digit year.
 */
private const val HEADER_PATTERN = "MMM yyyy"
