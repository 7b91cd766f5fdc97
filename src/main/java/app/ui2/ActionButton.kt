/*
 * Draws a full-width, fixed-height rounded button: a Surface with shadow, outline border and click
 * handling, holding a centred row of an optional leading icon, one line of text and an optional
 * trailing icon. The shadow and border colours come from AppTheme; the caller passes every other
 * size and colour.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

/**
 * The caller's modifier is chained last, after the fixed height, width, padding, shadow and click
 * handler, so it adds to them instead of replacing them.
 */
@Composable
fun ActionButton(text: String, onClick: () -> Unit, iconSize: Dp, height: Dp, fontSize: TextUnit, startPadding: Dp, endPadding: Dp, cornerRadius: Dp, elevation: Dp, borderWidth: Dp, backgroundColor: Color, contentColor: Color, textStyle: TextStyle, modifier: Modifier = Modifier, leadingIconRes: Int? = null, trailingIconRes: Int? = null) {
    // Padding comes before shadow and clickable, so the side insets get no shadow and ignore taps.
    Surface(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .padding(start = startPadding, end = endPadding)
            .shadow(elevation = elevation, shape = RoundedCornerShape(cornerRadius), spotColor = AppTheme.colors.shadow)
            .clickable { onClick() }
            .then(modifier),
        shape = RoundedCornerShape(cornerRadius),
        color = backgroundColor,
        border = BorderStroke(borderWidth, AppTheme.colors.outline)
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            leadingIconRes?.let {
                // Unspecified tint keeps the drawable's own colours, and the null description
                // leaves the icon unlabelled for accessibility.
                Icon(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(iconSize), tint = Color.Unspecified)
                Spacer(modifier = Modifier.width(8.dp))
            }
            // The explicit color and fontSize win over the same fields in textStyle.
            Text(text = text, color = contentColor, fontSize = fontSize, maxLines = 1, style = textStyle)
            trailingIconRes?.let {
                Icon(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(iconSize), tint = Color.Unspecified)
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}
