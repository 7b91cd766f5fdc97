package app.credit.products

import androidx.compose.runtime.Composable

/**
 * Each getter reads the value provided to the current composition, so it must be called from
 * composable code.
 */
object AppTheme {
    val colors: AppColors
        @Composable
        get() = LocalColors.current

    val typo: BkTypography
        @Composable
        get() = LocalTypography.current

    val gradient: ThemeGradients
        @Composable
        get() = LocalGradients.current
}
