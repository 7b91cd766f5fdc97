/*
 * Builds the app's Compose brushes from AppTheme colors and fixed colors, one composable getter
 * per gradient. Nothing is stored: each read creates a new Brush from the colors current at that
 * point, and onBoarding also reads ScreenSize, so every getter must be read inside a composable.
 */
package app.credit.products

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import app.res.styles.dpToPx

class ThemeGradients {

    val primary: Brush
        @Composable
        get() = Brush.linearGradient(colors = listOf(
            AppTheme.colors.gradientStart,
            AppTheme.colors.primary,
        ))

    /** The primary gradient, under the name the sign-up texts and cashback cards use. */
    val brush: Brush
        @Composable
        get() = primary

    val king: Brush
        @Composable
        get() = Brush.verticalGradient(colors = listOf(
            AppTheme.colors.onPrimary,
            AppTheme.colors.accent,
            Color(0xFF726FFF),
        ))

    /**
     * Centered at the top-right corner, since Compose resolves an infinite x to the drawn width;
     * the radius is the screen width passed through dpToPx. The three colors sit at stops 0.1, 0.3
     * and 0.5 at 10% alpha and fade to transparent at 1.
     */
    val onBoarding: Brush
        @Composable
        get() = Brush.radialGradient(
            0.1f to Color(0xFF2CCDFF).copy(alpha = 0.1f),
            0.3f to Color(0xFF3BB2FF).copy(alpha = 0.1f),
            0.5f to Color(0xFF8D77FF).copy(alpha = 0.1f),
            1f to Color.Transparent,
            center = Offset(x = Float.POSITIVE_INFINITY, y = 0f),
            radius = dpToPx(ScreenSize.width).toFloat(),
        )

    /**
     * Start (0.5, Float.MIN_VALUE) is practically the top-left corner, and the infinite x of end
     * resolves to the width, so the blend runs left to right along the top edge; Clamp holds the
     * end colors beyond it. The cloud and king corners share this geometry.
     */
    val cornerApricotLight: Brush
        @Composable
        get() = Brush.linearGradient(
            colors = listOf(
                AppTheme.colors.background,
                AppTheme.colors.primary.copy(alpha = 0.1f),
            ),
            start = Offset(x = 0.5f, y = Float.MIN_VALUE),
            end = Offset(x = Float.POSITIVE_INFINITY, y = 0f),
            tileMode = TileMode.Clamp
        )

    val cornerCloudLight: Brush
        @Composable
        get() = Brush.linearGradient(
            colors = listOf(
                AppTheme.colors.background,
                AppTheme.colors.surface.copy(alpha = 0.1f),
            ),
            start = Offset(x = 0.5f, y = Float.MIN_VALUE),
            end = Offset(x = Float.POSITIVE_INFINITY, y = 0f),
            tileMode = TileMode.Clamp
        )

    val cornerKingLight: Brush
        @Composable
        get() = Brush.linearGradient(
            colors = listOf(
                AppTheme.colors.background,
                AppTheme.colors.accent.copy(alpha = .1f),
            ),
            start = Offset(x = 0.5f, y = Float.MIN_VALUE),
            end = Offset(x = Float.POSITIVE_INFINITY, y = 0f),
            tileMode = TileMode.Clamp
        )

    val apricot: Brush
        @Composable
        get() = Brush.linearGradient(
            colors = listOf(
                AppTheme.colors.primary,
                AppTheme.colors.primary.copy(alpha = 0.2f)
            )
        )

    /**
     * With no start or end given, the gradient runs from top-left to bottom-right with four evenly
     * spaced stops, so secondary and tertiary alternate twice.
     */
    val banana: Brush
        @Composable
        get() = Brush.linearGradient(
            colors = listOf(
                AppTheme.colors.secondary,
                AppTheme.colors.tertiary,
                AppTheme.colors.secondary,
                AppTheme.colors.tertiary,
            )
        )

    val billing: Brush
        @Composable
        get() = Brush.linearGradient(colors = listOf(
            Color(0xFF2CCDFF),
            Color(0xFF3BB2FF),
            Color(0xFF8D77FF),
        ))
}
