/*
 * A Compose row shows an identity icon next to the short missing-transactions label. Icon and text
 * both use the theme's health color on a rounded background in the energy color. Callers can pass
 * a modifier, which is applied before the clip, background and padding.
 */
package app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import resources.Icons
import app.resources.ids.StringIds

@Composable
fun InfoRow(modifier: Modifier = Modifier) {
    // The clip comes before the background so the fill follows the rounded corners. Padding comes
    // after the background, so it insets the content inside the colored area: 6dp horizontally and
    // spacing16d vertically.
    Row(
        modifier = modifier.clip(RoundedCornerShape(Dimens.cornerRadius)).background(AppTheme.colors.energy)
            .padding(6.dp, Dimens.spacing16d),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription the icon counts as decorative, so accessibility reads
        // only the label.
        Icon(
            painter = painterResource(Icons.identity),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppTheme.colors.health
            )
        // The label comes from a string resource, so it follows the device locale.
        Text(
            text = stringResource(StringIds.LABEL_MISSING_TRANSACTIONS_SHORT),
            color = AppTheme.colors.health,
            style = AppTheme.typo.full
        )
    }
}
