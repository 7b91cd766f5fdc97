/*
 * Draws a cashback summary. While loading, it shows only a placeholder text. Otherwise it shows a
 * centred column with the validated amount as a status line, the pending amount as text, and a
 * segmented progress bar built from the validated and pending values.
 */
package cashback2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.LogLevel
import app.ui2.SegmentedProgressBar
import app.ui2.showStatus
import com.cysarex.data.entity.CashbackDataWidget
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.resources.ids.StringIds
import androidx.compose.ui.Alignment

@Composable
fun CashbackWidget(
    loading: Boolean,
    cashbackDataWidget: CashbackDataWidget,
    modifier: Modifier = Modifier
) {
    if (loading) {
        // minLines = 4 reserves at least four lines of height while the data loads.
        Text(
            text = stringResource(
                StringIds.cashbackLoading
            ),
            modifier = modifier.padding(top = Dimens.getSpacing16a()),
            color = AppTheme.colors.textColor(),
            minLines = 4,
            style = AppTheme.typo.textStyle
        )
    } else {
        // Rewards that expire soon show the validated amount at ERROR level; otherwise no level is
        // applied.
        val logLevel = if (cashbackDataWidget.rewards.expireSoon) LogLevel.ERROR else LogLevel.NONE
        Column(
            modifier = modifier.padding(top = Dimens.getSpacing16a()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            showStatus(cashbackDataWidget.rewards.validated.stringValue, logLevel = logLevel)
            // Only the outer element gets the caller's modifier; the children start from a fresh
            // Modifier, so the caller's padding is not applied twice.
            Text(
                text = stringResource(
                    StringIds.cashbackPending,
                    cashbackDataWidget.rewards.pending.stringValue
                ),
                modifier = Modifier.padding(top = Dimens.getSpacing4a()),
                color = AppTheme.colors.textColor(),
                style = AppTheme.typo.textStyle
            )
            // The third argument is the fixed value 10.0, passed along with the validated and
            // pending values.
            SegmentedProgressBar(
                cashbackDataWidget.rewards.validated.value,
                cashbackDataWidget.rewards.pending.value,
                10.0,
                modifier = Modifier.padding(top = Dimens.getSpacing8a())
            )
        }
    }
}
