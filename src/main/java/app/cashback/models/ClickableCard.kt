/*
 * Compose UI for two tappable cards placed side by side, each showing an icon and a label taken
 * from resource ids. DualCards chooses the string and drawable for each card and gives each card
 * its own callback. ClickableCard wraps the icon and label in an elevated card.
 */
package app.cashback.models

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui.clicks.Callback
import app.ui2.ClickableElevatedCard

@Composable
fun ClickableCard(
    text: Int,
    icon: Int,
    action: Callback<Unit>?,
    modifier: Modifier = Modifier
) {
    // A null action still leaves the card clickable; the tap simply does nothing.
    ClickableElevatedCard(
        onClick = { action?.invoke(Unit) },
        modifier = modifier,
    ) {
        // The icon and text are centred as a group, with spacing8a between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing8a, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same string resource serves as the image's accessibility description and as the
            // visible label, so the icon is announced with the card's text.
            Image(
                painter = painterResource(id = icon),
                contentDescription = stringResource(text)
            )
            Text(
                text = stringResource(text),
                style = AppTheme.typography.body
            )
        }
    }
}

@Composable
fun DualCards(
    primaryAction: Callback<Unit>?,
    secondaryAction: Callback<Unit>?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing16a),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both cards take weight 1f, so after the spacing16a gap they split the row width equally,
        // whatever the length of their text.
        ClickableCard(
            text = StringResources.firstCardText,
            icon = DrawableRes.firstCardIcon,
            action = primaryAction,
            modifier = Modifier.weight(1f)
        )
        ClickableCard(
            text = StringResources.secondCardText,
            icon = DrawableRes.secondCardIcon,
            action = secondaryAction,
            modifier = Modifier.weight(1f)
        )
    }
}
