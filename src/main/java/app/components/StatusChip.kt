/*
 * Draws a pill-shaped outline in one colour around an icon and a text tinted the same colour, laid
 * out in a single centred row.
 */
package app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A rounded chip outlined in [color], with [icon] and [text] in the same colour, [spacing] apart.
 */
@Composable
fun StatusChip(
    color: Color,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter,
    textStyle: TextStyle,
    iconSize: Dp,
    spacing: Dp,
) {
    // RoundedCornerShape(50) rounds each corner by half the height, which gives a pill. The
    // horizontal padding reuses spacing, so the gap to the border matches the gap between icon and
    // text: with spacing 8.dp all three gaps are 8dp.
    Row(
        modifier = modifier
            .border(BorderStroke(1.dp, color), RoundedCornerShape(50))
            .padding(horizontal = spacing, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There is no content description because the text next to the icon is what gets read out.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = color)
        Text(text = text, color = color, style = textStyle)
    }
}
