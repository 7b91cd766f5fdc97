/*
 * Draws a full-width row with a segmented progress bar and a trailing text button that runs
 * onEndTextClick. The bar shows value out of max starting from zero, with filled segments in color
 * and a faint track in the same color. When enabled is false the button keeps its 40 dp height but
 * takes no width, so the bar stretches across the whole row.
 */
package app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.segmentedProgressBar
import app.credit.products.AppTheme
import app.credit.products.Dimens.textButtonStartPadding

/**
 * The progress bar is always drawn; only the button depends on enabled.
 */
@Composable
@Suppress("LongParameterList")
fun textButton(
    value: Int,
    max: Int,
    enabled: Boolean,
    onEndTextClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    color: Color = AppTheme.colors.progress,
    textColor: Color = AppTheme.colors.actionText
) {
    // The weighted bar takes all the space the button leaves, so SpaceBetween has no gap to spread
    // and both children sit edge to edge, centred vertically.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // RoundedCornerShape(50) rounds corners by 50 percent, giving pill-shaped ends; the track
        // is color at 11 percent alpha.
        segmentedProgressBar(
            value = value,
            min = 0.toDouble(),
            max = max,
            modifier = Modifier
                .weight(1f)
                .height(4.dp),
            shape = RoundedCornerShape(50),
            color = color.copy(alpha = 0.11f),
            selectedColor = color
        )

        // enabled is passed through as well, so a disabled button also ignores clicks. Only start
        // padding is custom; top and bottom reuse the Material text button defaults, and end
        // padding stays at zero.
        TextButton(
            // A disabled button is collapsed to zero width
            modifier = Modifier
                .then(
                    if (!enabled)
                        Modifier.width(0.dp)
                    else
                        Modifier
                )
                .height(40.dp),
            enabled = enabled,
            contentPadding = PaddingValues(
                start = textButtonStartPadding,
                top = ButtonDefaults.TextButtonContentPadding.calculateTopPadding(),
                bottom = ButtonDefaults.TextButtonContentPadding.calculateBottomPadding()
            ),
            onClick = onEndTextClick
        ) {
            // The label uses the theme's action typography in textColor.
            Text(
                text = text,
                color = textColor,
                style = AppTheme.typography.action
            )
        }
    }
}
