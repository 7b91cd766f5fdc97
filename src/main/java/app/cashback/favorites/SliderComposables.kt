/*
 * Provides two slot lambdas for a Material 3 slider: a custom thumb icon and a themed track. Both
 * take the slider's state so they fit the thumb and track slot signature.
 */
package app.cashback.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.resources.ids.DrawableRes

@OptIn(ExperimentalMaterial3Api::class)
object SliderComposables {
    /**
     * The state parameter is ignored; the thumb looks the same at every position.
     * Color.Unspecified leaves the drawable's own colours untinted, and the 36 dp size with top
     * padding fixes its placement.
     */
    val sliderComposable: @Composable (SliderState) -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.sliderThumb),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp).size(36.dp),
            tint = Color.Unspecified
        )
    }

    /**
     * Active and inactive parts of the track use the accent and outline colours, and a zero gap
     * makes the track run straight up to the thumb.
     */
    val sliderStateComposable: @Composable (SliderState) -> Unit = { sliderState ->
        SliderDefaults.Track(
            sliderState = sliderState,
            // Ticks are hidden by drawing them transparent
            colors = SliderDefaults.colors(
                activeTrackColor = AppTheme.textFieldColors.accent,
                activeTickColor = Color.Transparent,
                inactiveTrackColor = AppTheme.textFieldColors.outline,
                inactiveTickColor = Color.Transparent
            ),
            thumbTrackGapSize = 0.dp
        )
    }
}
