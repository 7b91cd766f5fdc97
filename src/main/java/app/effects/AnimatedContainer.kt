/*
 * Shows content inside a Box, blurred while visible is true and plain otherwise. It lays
 * afterContent over the blurred content only once a short delay has passed after visible turned
 * true. On Android 12 and above the blur is Modifier.blur with the radius in dp. Older versions
 * hand a scaled integer radius to LegacyBlur instead.
 */
package app.effects

import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import app.blur.LegacyBlur
import kotlinx.coroutines.delay

@Composable
fun AnimatedContainer(
    visible: Boolean,
    blurRadius: Float,
    content: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    afterModifier: Modifier = Modifier,
    delayMillis: Long = 5,
    afterContent: (@Composable BoxScope.() -> Unit)? = null
) {
    // Lags behind visible by delayMillis. It starts false, so afterContent never shows on the
    // first frame.
    var currentState by remember { mutableStateOf(false) }
    LaunchedEffect(visible) {
        delay(delayMillis)
        currentState = visible
    }
    if (visible) {
        Box(modifier = modifier) {
            // Example: on older versions blurRadius 5 becomes 19, while 10 gives 38 and is capped
            // to 25.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Box(modifier = Modifier.blur(blurRadius.dp)) {
                    content()
                }
            } else {
                // Below Android 12 the radius is scaled and capped at 25
                LegacyBlur(Modifier, (blurRadius * 3.8).coerceAtMost(25.0).toInt(), content = content)
            }
            if (currentState && afterContent != null) {

                Box(modifier = afterModifier) {
                    afterContent()
                }
            }

        }
    } else {
        Box(modifier = modifier) {
            content()
        }
    }
}
