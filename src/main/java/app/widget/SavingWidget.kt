/*
 * Shows a savings summary: a status line with the formatted amount, a title, and a secondary line
 * built from last month's figure. The flag `isShowTransfersPlan` drives two things. It selects the
 * ERROR level for the status, and it chooses between the transfer-plan title and the
 * money-invested title.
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
import app.credit.products.Dimens
import app.home.data.SavingWidgetData
import app.ui2.LogLevel
import app.ui2.showStatus
import com.cysarex.R

@Composable
fun Content(
    savingWidgetData: SavingWidgetData,
    modifier: Modifier = Modifier
) {
    // Only top padding is applied here, so the column's width and height come from the caller's
    // `modifier` and from its content.
    Column(
        modifier = modifier
            .padding(top = Dimens.spacing16a),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ERROR is used only while a transfer plan is to be shown; otherwise the status is drawn
        // with `LogLevel.NONE`.
        val logLevel = if (savingWidgetData.isShowTransfersPlan) LogLevel.ERROR else LogLevel.NONE
        showStatus(
            text = savingWidgetData.amountFormated,
            logLevel = logLevel,
        )
        // Uses the same flag as the log level, so the title always matches the status state.
        val titleRes = if (savingWidgetData.isShowTransfersPlan) {
            R.string.widget_saving_placed_plan_transfer
        } else {
            R.string.widget_saving_placed_money_invested
        }
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing4a),
            style = AppTheme.typo.subtitle()
        )
        // `amountLastMonthFormated` is passed as the format argument of
        // `widget_saving_placed_date` and is inserted into that string as given.
        Text(
            text = stringResource(
                id = R.string.widget_saving_placed_date,
                savingWidgetData.amountLastMonthFormated
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing8a),
            color = AppTheme.colors.textSecondary(),
            style = AppTheme.typo.subtitle()
        )
    }
}
