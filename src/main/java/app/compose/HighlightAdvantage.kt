package app.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One advantage line of a [ContextualHighlight]: its text and the icon shown before it.
 */
data class HighlightAdvantage(
    @param:StringRes val titleRes: Int,
    @param:DrawableRes val iconRes: Int,
)
