/*
 * Draws a fixed-size square filled with one color and rounded by spacing24, using an empty Spacer
 * so it takes up space without showing content.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.credit.products.spacing24

@Composable
fun ColoredBox(
    sizeDp: Dp,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so any padding it adds sits outside the colored
    // area.
    Spacer(
        modifier = modifier
            .size(sizeDp)
            .background(
                color = color,
                shape = RoundedCornerShape(spacing24)
            )
    )
}
