package design

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing steps of the app's screens. */
val spacingSmall: Dp = 8.dp
val spacingMedium: Dp = 16.dp
val spacingLarge: Dp = 24.dp
val spacingXLarge: Dp = 32.dp

/**
 * Makes the element clickable; [ripple] draws the touch ripple and [haptic] gives a short
 * vibration on each click.
 */
fun Modifier.clickableNoRipple(onClick: () -> Unit, ripple: Boolean = false, haptic: Boolean = false): Modifier = composed {
    val haptics = LocalHapticFeedback.current
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = if (ripple) LocalIndication.current else null,
        onClick = {
            if (haptic) haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick()
        },
    )
}
