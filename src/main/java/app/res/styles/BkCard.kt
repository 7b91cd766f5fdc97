/*
 * A card composable that picks one of two card implementations depending on whether a click
 * handler is given. It passes its modifier, colour, shape and content to either one unchanged.
 */
package app.res.styles

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.credit.products.AppTheme
import app.credit.products.spacing16c
import app.ui2.ClickableCard
import app.ui2.cardDefaults

/**
 * Card of the design system; with [onClick] the whole card is clickable.
 */
@Composable
fun BkCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.cardBackground,
    color: Color = backgroundColor,
    shape: Shape = RoundedCornerShape(spacing16c),
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only color reaches either card, and backgroundColor acts as its default. So backgroundColor
    // = Red alone gives a red card, while also passing color = Blue gives a blue one.
    if (onClick != null) {
        ClickableCard(onClick = onClick, modifier = modifier, backgroundColor = color, shape = shape, content = content)
    } else {
        cardDefaults(modifier = modifier, backgroundColor = color, shape = shape, content = content)
    }
}
