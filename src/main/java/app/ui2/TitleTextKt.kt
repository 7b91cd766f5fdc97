/*
 * Draws a title in white on a pill-shaped background filled with the theme's primary gradient,
 * with the text centered in the box.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.credit.products.AppTheme
import app.credit.products.Dimens

@Composable
fun TitleText(text: String, modifier: Modifier = Modifier) {
    // Clipping comes before the background, so the gradient is cut to CircleShape, which gives a
    // wide box fully rounded ends. Padding comes after the background, so the 16a horizontal and
    // 8a vertical space is also colored.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(AppTheme.gradients.primary)
            .padding(Dimens.spacing16a, Dimens.spacing8a),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color.White,
            style = AppTheme.typo.title
        )
    }
}
