/*
 * Builds the app's standard card from theme colours and spacing tokens, then hands every setting
 * to cardDefaults inside a content-colour scope, so a caller overrides only what differs.
 */
package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.credit.products.AppTheme
import app.credit.products.cardPadding
import app.credit.products.spacing1
import app.credit.products.spacing16c
import app.credit.products.spacing8b

/**
 * Card of the app: [cardDefaults] with its shadow, border and corners, and [contentColor] as the
 * colour of the text and icons inside.
 */
@Composable
fun ElevatedCard(
    modifier: Modifier = Modifier,
    elevation: Dp = spacing8b,
    backgroundColor: Color = AppTheme.colors.cardBackground,
    contentColor: Color = AppTheme.colors.textPrimary,
    cornerRadius: Dp = spacing16c,
    shape: Shape = RoundedCornerShape(cornerRadius),
    borderColor: Color = AppTheme.colors.cardBorder,
    borderWidth: Dp = spacing1,
    contentPadding: Dp = cardPadding,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Text and Icon inside read LocalContentColor when they set no colour of their own, so
    // providing it around the whole card gives them contentColor by default.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // cornerRadius reaches this call only through the default shape, so a caller who passes a
        // shape makes cornerRadius have no effect.
        cardDefaults(
            modifier = modifier,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            borderWidth = borderWidth,
            padding = contentPadding,
            elevation = elevation,
            shape = shape,
            content = content,
        )
    }
}
