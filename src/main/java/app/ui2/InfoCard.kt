/*
 * Draws a full-width bordered card with one row: the info text on the left and a chevron pushed to
 * the right edge. Tapping anywhere on the card runs onClick, which does nothing by default. The
 * caller's modifier is chained after the built-in padding, shadow, width and click modifiers, so
 * it adds to them rather than replacing them.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.credit.products.AppTheme
import app.credit.products.defaultPadding
import app.credit.products.Dimens.iconSize

/**
 * Shared information card component.
 * Used to display information with a tap action.
 */
@Composable
fun InfoCard(
    infoText: String,
    modifier: Modifier = Modifier,
    onClick:
        () -> Unit = {
        },
) {
    // Modifier order matters here: padding comes before clickable, so the outer defaultPadding
    // stays outside the touch area, and the caller's modifier is applied last, inside it.
    Card(
        modifier =
            Modifier
                .padding(defaultPadding)
                .shadow(elevation = 0.dp, shape = RoundedCornerShape(8.dp), spotColor = AppTheme.colors.shadow)
                .fillMaxWidth()
                .clickable { onClick() }
                .then(modifier),
        border = BorderStroke(1.dp, AppTheme.colors.border),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.background),
    ) {
        // The row has a fixed 64.dp height and centers the text and icon vertically.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = defaultPadding)
                    .height(64.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 264.dp width makes long text wrap inside that width instead of widening
            // the row.
            Text(
                infoText,
                modifier = Modifier.width(264.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodyMedium,
            )
            // Weight 1f takes all leftover row width, so the chevron stays at the right end
            // whatever the text length.
            Spacer(
                modifier = Modifier.weight(1f),
            )

            // Chevron indicator - visual only, click handled by Card
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = Color.Unspecified,
            )
        }
    }
}
