package app.ui2

import androidx.compose.ui.unit.dp

/**
 * Shared spacing and size values for this package's layouts.
 */
object Dimens {
    val headerLineHeight = 20.dp
    val startPadding = 20.dp
    /**
     * Private, so only usable inside this object.
     */
    private val largeSpacing = 24.dp
    val dividerHeight = 2.dp

    val strokeWidth = 2.dp
    val bodySpacing = 14.dp
    val labelSpacing = 18.dp
    val sectionHeight = 40.dp
    // Half of sectionHeight, so a step's circle fills its 40dp item.
    val circleRadius = sectionHeight / 2
    val spacing = 8.dp
}
