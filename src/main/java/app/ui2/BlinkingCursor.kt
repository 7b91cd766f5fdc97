/*
 * Draws an animated vector icon as a cursor that plays forward and then back, switching direction
 * every second. A coroutine started once flips a remembered flag every 1000 ms. The painter takes
 * that flag as its end target, so each flip drives the animation toward its end or back to its
 * start. The caller's modifier and tint pass straight to the icon.
 */
package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import androidx.compose.material3.Icon

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
fun BlinkingCursor(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified
) {
    // toggle chaque seconde
    var visible by remember { mutableStateOf(false) }
    // Keyed on Unit, the effect starts once when the cursor enters composition and is cancelled
    // when it leaves, which ends the endless loop.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            // At 1 s the flag becomes true and the animation runs forward; at 2 s it becomes false
            // and the animation reverses, so one full blink takes 2 s.
            visible = !visible
        }
    }
    // l'animation avance quand visible, revient sinon
    val bmp = rememberAnimatedVectorPainter(AnimatedImageVector.animatedVectorResource(iconRes), visible)
    Icon(
        painter            = bmp,
        contentDescription = null,
        modifier           = modifier,
        tint               = tint
    )
}
