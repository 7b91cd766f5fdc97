/*
 * Provides card-style containers in Compose: a rounded column with shadow, border and background,
 * a clickable variant that adds clipping and click handling before delegating to it, and a tag
 * column with a dashed border. Each one builds a modifier chain and then lays its children out in
 * a Column centered on both axes. The same value serves as inner padding and as the gap between
 * children. Defaults come from AppTheme colors and shared spacing constants.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.cardPadding
import app.credit.products.clickableDefaults
import app.credit.products.dashedBorder
import app.credit.products.spacing1
import app.credit.products.spacing16c
import app.credit.products.spacing8b

/**
 * The modifier order matters: the shadow is drawn around the shape, border and background fill
 * that same shape, and padding comes last so content sits inset from the border.
 */
@Composable
fun cardDefaults(
    modifier: Modifier = Modifier,
    padding: Dp = cardPadding,
    backgroundColor: Color = AppTheme.colors.cardBackground,
    borderColor: Color = AppTheme.colors.cardBorder,
    borderWidth: Dp = spacing1,
    shadowColor: Color = AppTheme.colors.cardShadow,
    elevation: Dp = spacing8b,
    shape: Shape = RoundedCornerShape(spacing16c),
    content: @Composable ColumnScope.() -> Unit
) {
    val finalModifier = modifier
        .applyShadow(elevation, shape, shadowColor)
        .border(borderWidth, borderColor, shape)
        .background(backgroundColor, shape)
        .padding(padding)

    // Children are spaced by the padding value, so a padding of 16dp gives a 16dp inset and 16dp
    // gaps, and the group is centered when the card is taller than its content.
    Column(
        modifier = finalModifier,
        verticalArrangement = Arrangement.spacedBy(padding, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
fun ClickableCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    padding: Dp = cardPadding,
    backgroundColor: Color = AppTheme.colors.cardBackground,
    borderColor: Color = AppTheme.colors.cardBorder,
    borderWidth: Dp = spacing1,
    shadowColor: Color = AppTheme.colors.cardShadow,
    elevation: Dp = spacing8b,
    shape: Shape = RoundedCornerShape(spacing16c),
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping comes before the click modifier, so what that modifier draws stays inside the
    // shape; this chain then becomes the base modifier that cardDefaults extends.
    val clickableModifier = modifier
        .applyShadow(elevation, shape, shadowColor)
        .clip(shape)
        .clickableDefaults(onClick)

    cardDefaults(
        clickableModifier, padding, backgroundColor, borderColor, borderWidth,
        shadowColor, elevation, shape, content
    )
}

/** Shadow whose ambient and spot colors are [shadowColor] at 80% alpha. */
fun Modifier.applyShadow(
    elevation: Dp,
    shape: Shape,
    shadowColor: Color
): Modifier = shadow(
    elevation = elevation,
    shape = shape,
    spotColor = shadowColor.copy(alpha = 0.8f),
    ambientColor = shadowColor.copy(alpha = 0.8f)
)

@Composable
fun tagSurface(
    cornerRadius: Dp,
    modifier: Modifier = Modifier,
    spacing: Dp = 16.dp,
    color: Color = AppTheme.colors.dashedBorder,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes first, and the corner radius reaches dashedBorder as the Dp's
    // raw number.
    Column(
        modifier = Modifier.then(modifier)
            .dashedBorder(4f, cornerRadius.value, color, floatArrayOf(16f, 12f))
            .padding(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}
