/*
 * Holds one composable lambda that draws a small loading box, with its background color read from
 * AppTheme.colors each time it composes.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

internal object CardPreviews {

    // Rounded box with a centered progress indicator, used as dialog content
    val cardContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(
                    color = AppTheme.colors.loadingBackground(),
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is passed, so the spinner is indeterminate, and the Box's center
            // alignment keeps it in the middle of the 100 dp square.
            CircularProgressIndicator()
        }
    }
}
