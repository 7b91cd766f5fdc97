/*
 * Holds two independent icon composables that share no state. showIconLabel draws a rounded,
 * padded row with an optional 12dp icon followed by text, and the icon tint and text color come
 * from the same color argument. IconLabel draws only an icon from a drawable resource, always
 * tinted with the theme's default icon tint. Defaults for text style, corner radius and padding
 * come from AppTheme and Dimens.
 */
package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens

@Composable
fun showIconLabel(color:Color,
                  text:String,
                  modifier:Modifier=Modifier,
                  backgroundColor:Color?=null,
                  icon: Painter?=null,
                  textStyle: TextStyle =AppTheme.typo.caption(),
                  iconContentDescription:String?=null,
                  cornerRadius:Dp=5.dp,
                  padding:Dp=Dimens.spacing16b
) {
    // The background is applied before the padding, so the tint also covers the padded area. With
    // no backgroundColor, the tint is the content color at 10% alpha.
    Row(
        // Without an explicit background, a faded tint of the content color is used
        modifier.background(
            backgroundColor?:color.copy(alpha=.1f),
            RoundedCornerShape(cornerRadius)
        ).padding(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null icon only the text is drawn, and no leading gap is left for the missing
        // icon.
        if(icon!=null)
            Icon(
                painter = icon,
                contentDescription = iconContentDescription,
                modifier = Modifier.padding(end= Dimens.spacing16b).width(12.dp).height(12.dp),
                tint = color
            )
        Text(text=text,
             color=color,
             style = textStyle,
        )

    }
}

/**
 * Takes no text and no color. A null contentDescription gives the icon no accessibility label.
 */
@Composable
fun IconLabel(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = AppTheme.colors.iconTintDefault
    )
}
