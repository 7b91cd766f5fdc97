/*
 * Provides a composable caption row: a tinted icon followed by a line of small body text. Both use
 * the same caption string resource, and their colour and type style come from AppTheme.
 */
package app.statements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.AttrRes
import app.res.StringResources

object ImageCaptionContent {
    val content: @Composable (() -> Unit) = {
        Row(
            Modifier,
            Arrangement.Start,
            Alignment.Top
        ) {
            // The modifier applies size before padding, so the 8a end padding sits inside the 24b
            // box and shrinks the drawn glyph instead of adding space. The icon is centred
            // vertically even though the row aligns its children to Top.
            Icon(
                painter = painterResource(id = AttrRes.captionIcon),
                contentDescription = stringResource(id = StringResources.captionText),
                modifier = Modifier
                    .size(Dimens.spacing24b)
                    .padding(end = Dimens.spacing8a)
                    .align(Alignment.CenterVertically),
                tint = AppTheme.colors.textSecondary
            )
            Text(
                text = stringResource(id = StringResources.captionText),
                style = AppTheme.typo.bodySmall
            )
        }
    }
}
