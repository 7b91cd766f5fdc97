/*
 * Renders a small rounded card with an already formatted amount on top and a captioned month name
 * below. Both lines are centred and sized together, so the card wraps its text instead of
 * stretching across its parent.
 */
package ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.calnetor.di.R
import app.charges.LastMonth
import java.util.Locale

@Composable
fun MonthLabel(
    lastMonth: LastMonth
) {
    // IntrinsicSize.Min on the column, combined with IntrinsicSize.Max on each Text, sizes the
    // card to the wider of the two lines. The narrower line is then centred inside that width.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.cardBackground, RoundedCornerShape(Dimens.spacing16c))
            // The label is as wide as its widest line.
            .width(IntrinsicSize.Min)
            .padding(Dimens.spacing8a),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {

        // amountFormater is shown exactly as supplied, and no formatting is applied here.
        Text(
            text = lastMonth.amountFormater,
            modifier = Modifier.width(IntrinsicSize.Max),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.title
        )

        // The month is lowercased with Locale.ROOT, so the result does not change with the device
        // language, and is then passed as the argument of the month_label format string.
        Text(
            text = stringResource(R.string.month_label, lastMonth.month.lowercase(Locale.ROOT)),
            modifier = Modifier.width(IntrinsicSize.Max),
            color = AppTheme.colors.textSecondary,

            textAlign = TextAlign.Center,
            style = AppTheme.typo.caption
        )

    }
}
