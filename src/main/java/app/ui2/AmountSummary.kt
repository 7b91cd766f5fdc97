/*
 * Shows a left-aligned vertical summary: a headline title, then a body line with the total amount
 * in the highlight color and the monthly amount in parentheses, then a secondary-colored notice
 * and a link-colored line that calls back when tapped. Both amounts arrive already formatted as
 * strings and are inserted without change. All visible wording comes from string resources, and
 * styles come from AppTheme. Spacers of Dimens.spacing1 separate the notice and the link from the
 * lines above them.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.res.styles.TextRes

@Composable
fun showAmount(amount: String,
               amountMonthly: String,
               onCGUsClicked: () -> Unit,
               modifier:Modifier =Modifier) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(TextRes.summaryTitle),
            style = AppTheme.typo.headline(),
            textAlign = TextAlign.Start,
        )

        Text(
            text = buildAnnotatedString {
                // Only the amount is wrapped in the highlight span. The label, the spaces and the
                // parenthesized monthly part keep the color of the body style.
                append(stringResource(TextRes.totalAmountLabel))
                append(' ')
                withStyle(
                    style = SpanStyle(color = AppTheme.colors.highlight())
                ){
                    append(amount)
                }
                append(' ')
                append('(')
                // amountMonthly is passed as a format argument, so the resource text decides the
                // wording around the monthly value inside the parentheses.
                append(stringResource(TextRes.monthlyAmountFormat, amountMonthly))
                append(')')
            },
            style=AppTheme.typo.body(),
            textAlign = TextAlign.Start,
        )

        Spacer(modifier = Modifier.height(Dimens.spacing1))

        Text(
            text = stringResource(TextRes.summaryNotice),
            color=AppTheme.colors.secondaryText(),
            style=AppTheme.typo.footnote(),
            textAlign = TextAlign.Start,
        )

        Spacer(modifier = Modifier.height(Dimens.spacing1))

        // This is the only interactive element. The clickable modifier from app.credit.products
        // wraps onCGUsClicked, which gets no arguments.
        Text(
            text = stringResource(TextRes.cguLink),
            modifier  = Modifier.clickable(onCGUsClicked),
            color=AppTheme.colors.link(),
            style=AppTheme.typo.footnote(),
            textAlign = TextAlign.Start,
        )
    }
}
