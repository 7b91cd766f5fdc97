/*
 * Renders a cashback promotion card: a GradientCard filled with the theme gradient holds a row
 * with two stacked lines of styled text on the left and a pill-shaped label on the right that
 * calls onClick when tapped.
 */
package app.cashback.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.res.StringResources
import app.ui2.GradientCard
import app.ui2.showStyledTextList

@Composable
fun CashbackCard(percentCashback: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    GradientCard(
        modifier = modifier,
        brush = AppTheme.gradient.brush
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing16a, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pairs each string with its own typography and joins them with a newline, so the
            // title sits above the larger percentage line. percentCashback is placed into the
            // resource string as given, with no parsing. weight(1f) gives this text all the row
            // width the action label leaves over.
            showStyledTextList(
                stringStylePairList = listOf(
                    stringResource(StringResources.cashback_card_title) to AppTheme.typo.titleMedium,
                    stringResource(StringResources.cashback_card_percent, percentCashback) to AppTheme.typo.titleLarge
                ),
                separator = "\n",
                modifier = Modifier.weight(1f)
            )

            // Modifier order matters here: the click area is applied first, so it covers the
            // background and the 12.dp padding. The 100.dp corner radius is clamped by Compose to
            // half the shorter side, which rounds the ends fully.
            Text(
                text = stringResource(StringResources.cashback_card_action),
                modifier = Modifier
                    .appClickable(onClick = onClick)
                    .background(color = AppTheme.colors.surface, shape = RoundedCornerShape(100.dp))
                    .padding(12.dp),
                style = AppTheme.typo.labelLarge
            )
        }
    }
}
