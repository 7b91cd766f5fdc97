package app.bill.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

/**
 * Singleton object containing cached lambda functions for slider rendering.
 */
object InputFieldLambdas {
    
    /**
     * Cached lambda rendering the slider track without tick marks and thumb gap
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val inputFieldContent: @Composable (SliderState) -> Unit = { state ->
        SliderDefaults.Track(
            sliderState = state,
            colors = SliderDefaults.colors(
                activeTrackColor = AppTheme.colors.trackActive,
                activeTickColor = Color.Transparent,
                inactiveTrackColor = AppTheme.colors.trackInactive,
                inactiveTickColor = Color.Transparent,
                disabledActiveTickColor = Color.Transparent,
                disabledInactiveTickColor = Color.Transparent
            ),
            thumbTrackGapSize = 0.dp
        )
    }
}
