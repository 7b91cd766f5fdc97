/*
 * Renders a budget summary: when the entity carries a budget it shows the amount as a status line,
 * a title and a progress bar, and otherwise it shows a single no-budget message. One check,
 * isNonNegativeDouble on overAmount, drives every over-budget choice: the status level, title
 * string, amount text, title color and orange segment length. Spacing comes from the shared theme
 * values, and the caller's modifier applies only to the outer column.
 */
package app.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.credit.products.spacing4a
import app.credit.products.spacing8a
import app.ui2.LogLevel
import app.ui2.SegmentedProgressBar
import app.ui2.showStatus
import app.util.isNonNegativeDouble
import com.cysarex.R
import com.cysarex.data.entity.BudgetLeft

@Composable
fun BudgetLeft(budgetLeft: BudgetLeft, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(top = spacing16a),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Computed before the isBudget branch but only passed to showStatus inside it, so the
        // no-budget path ignores it.
        val status = if (isNonNegativeDouble(budgetLeft.overAmount)) {
            LogLevel.ERROR
        } else {
            LogLevel.NONE
        }
        if (budgetLeft.isBudget) {
            val title = if (isNonNegativeDouble(budgetLeft.overAmount)) {
                stringResource(R.string.widget_budget_over_budget)
            } else {
                stringResource(R.string.widget_budget_remaning_budget)
            }
            // An exceeded budget is shown as a negative amount
            val amountText = if (isNonNegativeDouble(budgetLeft.overAmount)) "-${budgetLeft.overFormater}" else budgetLeft.leftFormater
            val color = if (isNonNegativeDouble(budgetLeft.overAmount)) AppTheme.colors.errorColor else AppTheme.colors.textColor
            // The amount line is drawn first, above the title, and its level decides how
            // showStatus presents it.
            showStatus(amountText, status)
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing4a),
                color = color,
                style = AppTheme.typo.textStyle,
            )
            // When over budget, the orange segment equals the whole budget, so the bar stays full
            // instead of exceeding its total. For example, budget 500 and spent 650 draws 500 of
            // 500, while spent 200 under budget draws 200 of 500. The teal segment is always zero.
            SegmentedProgressBar(
                percentOrange = if (isNonNegativeDouble(budgetLeft.overAmount)) budgetLeft.budgetAmount else budgetLeft.spentAmount,
                percentTeal = 0.0,
                percentTotal = budgetLeft.budgetAmount,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing8a)
            )
        } else {
            // Without a budget, no amount, status or bar is shown, only this message.
            Text(
                text = stringResource(R.string.widget_budget_no_budget),
                modifier = Modifier.fillMaxWidth(),

                color = AppTheme.colors.textColor,
                style = AppTheme.typo.textStyle
            )
        }
    }
}
