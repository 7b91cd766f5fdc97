/*
 * Lays out two equal-width columns side by side, for essential and for pleasure spending. Each
 * column shows a caption title, the amount through `showStatus`, and category icons through
 * `IconCategoryRow`. Only the pleasure column can be raised to ERROR, and only when its amount is
 * above 40% of `analyseExpense.amount`. A column whose amount is exactly zero is coloured in the
 * secondary text colour instead of primary.
 */
package app.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.home.data.AnalyseWidgetData
import app.ui2.IconCategoryRow
import app.ui2.LogLevel
import app.ui2.showStatus
import com.cysarex.R
import com.cysarex.data.entity.IconCategory
import com.cysarex.data.entity.SpendingBreakDown2

@Composable
fun Content(
    analyseExpense: AnalyseWidgetData,
    spendingBreakDownDataWidget: SpendingBreakDown2,
    modifier: Modifier = Modifier
) {
    // Both children use `weight(1f)`, so they split the row's width equally; each also has
    // `fillMaxHeight`, so the two columns share the row's height.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Essential
        CategoryRow(
            title = stringResource(id = R.string.expense_essential),
            amount = spendingBreakDownDataWidget.essentialAmount,
            amountFormatted = spendingBreakDownDataWidget.essentialAmountFormatted,
            iconCategoryList = spendingBreakDownDataWidget.essentialCategoryList,
            analyseExpense = analyseExpense,
            isPleasure = false,
            modifier = Modifier
                .fillMaxHeight()
                .weight(weight = 1f)
                .padding(top = Dimens.spacing4a + Dimens.spacing16a)
        )
        // Pleasure
        CategoryRow(
            title = stringResource(id = R.string.expense_pleasure),
            amount = spendingBreakDownDataWidget.pleasureAmount,
            amountFormatted = spendingBreakDownDataWidget.pleasureAmountFormatted,
            iconCategoryList = spendingBreakDownDataWidget.pleasureCategoryList,
            analyseExpense = analyseExpense,
            isPleasure = true,
            modifier = Modifier
                .fillMaxHeight()
                .weight(weight = 1f)
                .padding(top = Dimens.spacing4a + Dimens.spacing16a)
        )
    }

}

/**
 * Builds one column of the breakdown; the caller's `modifier` carries the weight and top padding
 * that place it within the row.
 */
@Composable
private fun CategoryRow(
    title: String,
    amount: Double,
    amountFormatted: String,
    iconCategoryList: List<IconCategory>,
    analyseExpense: AnalyseWidgetData,
    isPleasure: Boolean,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = Dimens.spacing8a),
            color = AppTheme.colors.textSecondary(),
            style = AppTheme.typo.caption()
        )
        // `isOverBudgetThreshold` computes (total / 100) × 40 in Double arithmetic. For example,
        // with a total of 500 the threshold is 200: a pleasure amount of 200 is not flagged (the
        // comparison is strict), while 250 is. With a total of 0, any positive pleasure amount is
        // flagged. Essential amounts never get ERROR because `isPleasure` is false for that
        // column. The colour check `amount == 0.0` is an exact match, so a very small non-zero
        // amount still uses the primary colour.
        showStatus(
            text = amountFormatted,
            logLevel = if (isOverBudgetThreshold(amount, analyseExpense) && isPleasure)
                LogLevel.ERROR else LogLevel.NONE,
            color = if (amount == 0.0) AppTheme.colors.textSecondary() else AppTheme.colors.primary()
        )
        // Passes a limit of three visible icons; the top padding adds `spacing8a` and `spacing4a`
        // together, and `spacing16a` below separates the icons from anything that follows.
        IconCategoryRow(
            iconCategoryList = iconCategoryList,
            maxVisible = 3,
            modifier = Modifier.padding(
                top = Dimens.spacing8a + Dimens.spacing4a,
                bottom = Dimens.spacing16a
            )
        )
    }

}

// True when the amount is above 40% of the analysed total
private fun isOverBudgetThreshold(
    amount: Double,
    analyseExpense: AnalyseWidgetData
) = amount > (analyseExpense.amount / 100) * 40
