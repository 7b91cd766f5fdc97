package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Icon drawn from a custom (animated) drawable resource, tinted with [tint].
 */
@Composable
fun CustomIcon(@DrawableRes drawableRes: Int, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) {
    AnimatedImage(drawableRes, modifier, tint)
}
