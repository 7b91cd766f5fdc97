/*
 * Applies colors and icon appearance to a window's status and navigation bars through the
 * WindowCompat insets controller. Each color setter first sets the icon appearance, then reads it
 * back. If dark icons were asked for but are not in effect, the caller's transform adjusts the
 * color. When the window is null, no bar is changed.
 */
package systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal class SystemBarsStyler(
    private val view: View,
    private val window: Window?
) : SystemBarsController {
    /**
     * This is null without a window, and every appearance call and read is then skipped.
     */
    private val insetsController = window?.let { WindowCompat.getInsetsController(it, view) }

    /**
     * color carries a Compose Color's packed bits. toULong rebuilds that Color, and toArgb
     * converts it for the framework.
     */
    override fun setStatusBarColor(color: Long, darkIcons: Boolean, transformColorForLightContent: (Color) -> Color) {
        setLightStatusBars(darkIcons = darkIcons)
        // Dark icons could not be applied: let the caller adjust the color so the icons stay readable
        window?.statusBarColor = (if (darkIcons && !isWindowLightStatusBar()) {
            // For example, with darkIcons true and no controller, isWindowLightStatusBar is false,
            // so the transform is applied.
            transformColorForLightContent(Color(color.toULong()))
        } else {
            Color(color.toULong())
        }).toArgb()
    }

    override fun setNavigationBarColor(
        color: Long,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setLightNavigationBars(darkIcons = darkIcons)
        // Appearance and contrast are set before the color so the read-back just below sees the
        // new state.
        setNavigationBarContrastEnforced(enforced = navigationBarContrastEnforced)
        window?.navigationBarColor = (if (darkIcons && !isWindowLightNavigationBar()) {
            transformColorForLightContent(Color(color.toULong()))
        } else {
            Color(color.toULong())
        }).toArgb()
    }

    override fun setLightStatusBars(darkIcons: Boolean) {
        insetsController?.isAppearanceLightStatusBars = darkIcons
    }

    override fun setLightNavigationBars(darkIcons: Boolean) {
        insetsController?.isAppearanceLightNavigationBars = darkIcons
    }

    fun setNavigationBarContrastEnforced(enforced: Boolean) {
        // The window property only exists from Android Q (API 29), so older versions skip it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        window?.isNavigationBarContrastEnforced = enforced
    }

    /**
     * == true treats a missing controller as not light.
     */
    private fun isWindowLightStatusBar(): Boolean = insetsController?.isAppearanceLightStatusBars == true

    private fun isWindowLightNavigationBar(): Boolean = insetsController?.isAppearanceLightNavigationBars == true
}
