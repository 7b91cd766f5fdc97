/*
 * Draws a chip with a rounded background in the theme color, holding a leading drawable icon, a
 * small gap, and then the text in the theme's body style and on-background color. The inner Text
 * call goes to the imported Material Text, because the explicit import takes precedence and this
 * function has no color or style parameter.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes

@Composable
fun Text(text: String, modifier: Modifier = Modifier) {
    // Clip comes before background so the fill takes the rounded corners, and padding comes last
    // so the spacing falls inside the fill.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(color = AppTheme.colors.background)
            .padding(horizontal = Dimens.spacing5, vertical = Dimens.spacing4a),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Color.Unspecified keeps the drawable's own colors, and a null description leaves the
        // icon out of accessibility.
        Icon(
            painter = painterResource(DrawableRes.leadingIcon),
            contentDescription = null,
            modifier = Modifier.size(Dimens.spacing16a),
            tint = Color.Unspecified,
        )
        Spacer(modifier = Modifier.width(Dimens.spacing4a))
        Text(
            text = text,
            color = AppTheme.colors.onBackground,
            style = AppTheme.typo.body
        )
    }
}
