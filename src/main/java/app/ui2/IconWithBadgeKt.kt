/*
 * Shows a centered block made of an image, a message and an optional button, using the
 * notifications icon and the no-notifications text by default. The color parameter applies only to
 * the message text. The button appears only when a label resource and a click handler are both
 * supplied, and the handler is then passed to contentButton.
 */
package app.ui2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.credit.products.AppTheme
import app.credit.products.Dimens

@Composable
fun IconWithBadge(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int = R.string.no_notifications,
    @DrawableRes iconRes: Int = R.drawable.ic_notifications,
    @StringRes buttonTextRes: Int? = null,
    color: Color = AppTheme.colors.primary,
    onClick: (() -> Unit)? = null
) {
    // The column fills all of its available space. Its children are spaced 16a apart, and the
    // whole group is centered both vertically and horizontally.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(Dimens.spacing16a),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing16a, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative and has no content description, so the message text carries the
        // meaning for accessibility.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Text(
            text = stringResource(textRes),
            color = color,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.body
        )
        // The button is shown only when both a label and a handler are given
        if (buttonTextRes != null && onClick != null) {
            contentButton(onClick = onClick) {
                // Inside the null check, buttonTextRes is smart-cast to Int, which lets it go
                // straight into stringResource.
                Text(text = stringResource(buttonTextRes))
            }
        }
    }
}
