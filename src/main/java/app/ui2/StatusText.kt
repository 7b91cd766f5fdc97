/*
 * Draws a status line: the text, followed by a tinted icon for the INFO and ERROR levels. The
 * level is mapped twice in parallel, once to a painter and once to a description string, so NONE
 * gives neither and only the text appears. For INFO, the info icon is shown and its description
 * becomes the icon's accessibility label.
 */
package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.styles.TextRes

@Composable
fun showStatus(
    text: String,
    logLevel: LogLevel = LogLevel.NONE,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.statusText(),
) {
    val icon = when (logLevel) {
        LogLevel.NONE -> null
        LogLevel.INFO -> painterResource(id = DrawableRes.infoIcon)
        LogLevel.ERROR -> painterResource(id = DrawableRes.errorIcon)
    }

    val statusText = when (logLevel) {
        LogLevel.NONE -> null
        LogLevel.INFO -> stringResource(id = TextRes.infoDescription)
        LogLevel.ERROR -> stringResource(id = TextRes.errorDescription)
    }

    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The color parameter applies only to the text; the icon takes its own tint from the
        // theme.
        Text(text, color = color, style = AppTheme.typo.statusTextStyle())
        // Skipped for NONE. Otherwise the icon follows the text, with horizontal spacing on both
        // sides and a fixed square size.
        icon?.let {
            Icon(
                it,
                contentDescription = statusText,
                modifier = Modifier
                    .padding(horizontal = Dimens.spacing8a)
                    .size(Dimens.spacing16d),
                tint = AppTheme.colors.statusIcon()
            )
        }
    }
}
