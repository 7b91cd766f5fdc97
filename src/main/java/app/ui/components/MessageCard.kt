/*
 * Shows an elevated card with an info icon beside a message, followed by a call-to-action button
 * labelled ctaText. Tapping the button runs onClick, which does nothing by default.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import resources.Icons
import app.ui2.contentButton
import app.ui2.ElevatedCard
import app.ui2.IconLabel

@Composable
fun MessageCard(
    message: String,
    ctaText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    ElevatedCard(modifier = modifier) {

        // The icon and message sit on one row, 16 dp apart and centred vertically.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            IconLabel(iconRes = Icons.Info)

            Text(message)
        }

        // wrapContentWidth sizes the button to its label instead of letting it take the card's
        // full width.
        contentButton(
            onClick = { onClick() },
            modifier = Modifier.wrapContentWidth(),
        ) {
            Text(ctaText, style = AppTheme.typography.ctaLabel)
        }
    }
}
