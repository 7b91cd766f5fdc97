package app.credit.products

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A single shared instance serves as the fallback whenever no ThemeGradients is provided.
 */
private val defaultInstance = ThemeGradients()

/**
 * Static local: providing a new value recomposes the whole subtree below it, which suits values
 * that rarely change.
 */
val defaultInstanceLocal: ProvidableCompositionLocal<ThemeGradients> = staticCompositionLocalOf {
    defaultInstance
}

/**
 * Theme colours for code that runs outside composition (draw blocks), the same values that
 * [LocalColors] falls back to.
 */
val appColors: AppColors = AppColors()
