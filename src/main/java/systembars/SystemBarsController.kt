package systembars

import androidx.compose.ui.graphics.Color

/**
 * Colours the system bars and chooses light or dark icons on them. A colour is given as the packed
 * value of a Compose [Color]; where dark icons cannot be shown, the colour goes through
 * transformColorForLightContent so the icons stay readable.
 */
internal interface SystemBarsController {
    fun setStatusBarColor(color: Long, darkIcons: Boolean, transformColorForLightContent: (Color) -> Color)

    fun setNavigationBarColor(
        color: Long,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    )

    fun setLightStatusBars(darkIcons: Boolean)

    fun setLightNavigationBars(darkIcons: Boolean)
}
