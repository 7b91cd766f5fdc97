/*
 * Draws a free trial reminder: a line with a highlighted trial label followed by the yearly price,
 * a smaller secondary line with the monthly price, then a full-width subscribe button. Both prices
 * arrive as ready-made strings and are only inserted into string resources as format arguments.
 * The button click is passed on to onClick.
 */
package app.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.labelButton
import com.cysarex.R

@Composable
fun FreeTrialReminder(
    cguAmount: String,
    cguAmountMonthly: String,
    subscribeText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {

    // The caller's modifier comes first, and the horizontal padding is added after it.
    Column(
        modifier = modifier.then(
            Modifier
                .padding(horizontal = Dimens.getSpacing16a())
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.Top)
        ) {

            Text(
                buildAnnotatedString {

                    // Both spans use the body font size, so only the color sets the label apart
                    // from the price.
                    withStyle(
                        SpanStyle(
                            color = AppTheme.colors.highlight,
                            fontSize = AppTheme.typo.body().fontSize
                        )
                    ) {
                        append(stringResource(id = R.string.offerwall_reminder_free_trial_count))
                        // This space sits inside the highlighted span, so it takes the highlight
                        // style too.
                        append(" ")
                    }

                    withStyle(
                        SpanStyle(
                            color = AppTheme.colors.textPrimary,
                            fontSize = AppTheme.typo.body().fontSize
                        )
                    ) {
                        append(
                            stringResource(
                                id = R.string.offerwall_reminder_yearly_price,
                                cguAmount
                            )
                        )
                    }
                },
                textAlign = TextAlign.Start,
            )

            // This line is outside the annotated text, so it takes its style and color directly
            // rather than from spans.
            Text(
                text = stringResource(
                    id = R.string.offerwall_reminder_monthly_price,
                    cguAmountMonthly
                ),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.caption(),
                textAlign = TextAlign.Start
            )

        }

        // The same 16 spacing as the side padding separates the prices from the button.
        Spacer(Modifier.height(Dimens.getSpacing16a()))

        labelButton(
            text = subscribeText,
            onClick = { onClick() },
            modifier = Modifier.fillMaxWidth()
        )

        // Leaves a bottom gap under the button, ending the column.
        Spacer(Modifier.height(Dimens.getSpacing8a()))

    }

}
