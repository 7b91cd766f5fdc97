/*
 * Draws a 16dp track with two filled segments stacked on it, each sized as a share of the bar's
 * measured width. The outer Box writes its pixel size into state on every layout change, and both
 * Spacers derive their widths from that state. On the first frame the widths are therefore zero,
 * and the size change triggers a recomposition that gives them their real widths.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.progressCornerRadius
import app.res.styles.pxToDp

@Composable
fun SegmentedProgressBar(
    percentOrange: Double,
    percentTeal: Double,
    percentTotal: Double,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(progressCornerRadius),
    trackColor: Color = AppTheme.colors.progressTrack,
    colorOrange: Color = AppTheme.colors.progressFirst,
    colorTeal: Color = AppTheme.colors.progressSecond
) {
    // Starts at zero and is filled by onSizeChanged below; reading it in the width calculations is
    // what makes the segments recompose once the bar is measured.
    var barSize by remember { mutableStateOf(IntSize.Zero) }
    Box(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .height(16.dp)
            .onSizeChanged { barSize = it }
            .background(trackColor, shape)
    ) {
        // The teal segment covers both parts and is drawn beneath the orange one
        if (percentTeal > 0.0) {
            Box {
                // The teal width uses the combined share of both parts. For example, a 300dp bar
                // with percentTotal 100, orange 20 and teal 30 gives 300 / 100 * 50 = 150dp.
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width((pxToDp(barSize.width) / percentTotal * (percentOrange + percentTeal)).toFloat().dp)
                        .background(colorTeal, shape)
                )
            }
        }
        Box {
            // The orange segment is always drawn, after the teal one, so it lies on top. In the
            // example above it is 300 / 100 * 20 = 60dp, leaving the teal visible from 60dp to
            // 150dp. An orange value of zero gives a zero-width spacer.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width((pxToDp(barSize.width) / percentTotal * percentOrange).toFloat().dp)
                    .background(colorOrange, shape)
            )
        }
    }
}
