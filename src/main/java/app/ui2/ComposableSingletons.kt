/*
 * Holds two fixed composable lambdas stored once as values so callers can pass the same instances
 * as slot content: a row with an icon beside a one-line title, and a plain subtitle text. Both
 * take their strings from resources and their colors and styles from AppTheme. Because they are
 * @Composable, they only run when invoked inside a composition.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.styles.TextRes

object ComposableSingletons {
    /**
     * The icon is fixed at 20 dp, and Color.Unspecified leaves the drawable's own colors untinted.
     */
    val iconTitleRow: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(DrawableRes.title_icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            // maxLines 1 with Ellipsis cuts a long title with a trailing ellipsis instead of
            // wrapping it, so the row stays one line tall.
            Text(
                text = stringResource(TextRes.title),
                color = AppTheme.colors.background,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typo.labelBold
            )
        }
    }

    /**
     * Uses the same background color as the title, so the two are styled to sit together on the
     * same surface.
     */
    val subtitleText: @Composable () -> Unit = {
        Text(
            text = stringResource(TextRes.subtitle),
            color = AppTheme.colors.background,
            style = AppTheme.typo.body
        )
    }
}
