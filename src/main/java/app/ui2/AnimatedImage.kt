package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Shows the drawable [drawableRes] (a loading animation) tinted with [tint]; Color.Unspecified keeps
 * its own colours.
 */
@Composable
fun AnimatedImage(@DrawableRes drawableRes: Int, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) {
    Icon(painter = painterResource(drawableRes), contentDescription = null, modifier = modifier, tint = tint)
}
