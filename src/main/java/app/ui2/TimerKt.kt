/*
 * Shows a thin full-width progress bar that fills over about 2.5 seconds, then runs a completion
 * callback. The composable holds the progress in remembered state, and a coroutine started on
 * entering composition drives it through animateProgress's setter lambda.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.spacing5
import kotlinx.coroutines.delay

@Composable
fun timerEffect(
    onTimerFinished: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.progress
) {
    // Starts empty, and remember keeps the value across the recompositions each update triggers.
    var progress by remember { mutableStateOf(0f) }
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier
            .height(4.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(spacing5)),
        color = color,
        trackColor = AppTheme.colors.progressTrack,
    )

    // Keyed on Unit, this starts once per entry into composition and is cancelled on leaving,
    // which skips onTimerFinished.
    LaunchedEffect(Unit) {
        animateProgress(
            progress = { progress = it },
            onTimerFinished
        )
    }
}

// Reports progress in 50 steps of 50 ms, then signals completion.
suspend fun animateProgress(
    progress: (Float) -> Unit,
    onTimerFinished: () -> Unit
) {
    val steps = 50
    // step runs 0 to 49, so the reported values are 0, 0.02, …, 0.98 and never 1.0.
    repeat(steps) { step ->
        progress(step.toFloat() / steps)
        delay(50)
    }
    // Reached after 50 × 50 ms = 2500 ms, including the wait after the last update.
    onTimerFinished()
}
