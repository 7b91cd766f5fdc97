/*
 * Loads a drawable resource as a painter and draws it as a Material3 Icon, leaving the colour and
 * the screen-reader text to the caller.
 */
package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * The drawable [id] painted in one colour, [tint].
 */
@Composable
fun TintedIcon(
    @DrawableRes id: Int,
    tint: Color,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    // A null contentDescription marks the icon as decorative, so screen readers skip it.
    Icon(painter = painterResource(id), contentDescription = contentDescription, modifier = modifier, tint = tint)
}
