/*
 * Wraps content in a centered Column drawn with an optional tinted shadow and border, the theme
 * background and an optional brush overlay, all in one shape. Elevation sets both the inner
 * padding and the gap between children, while the shadow depth comes from the color pair.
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.credit.products.AppTheme
import app.credit.products.Dimens

@Composable
public fun container(modifier: Modifier = Modifier, elevation: Dp = Dimens.spacing, shape: Shape = RoundedCornerShape(Dimens.cornerRadius), color: Pair<Color, Dp>? = null, border: Pair<Brush, Dp>? = null, brush: Brush? = null, content: @Composable (ColumnScope.() -> Unit)): Unit {
  var containerModifier = modifier
  if (color != null) {
    // Shadow tinted with the given color at 80% opacity
    containerModifier = containerModifier.shadow(color.second, shape, ambientColor = color.first.copy(alpha = 0.8f), spotColor = color.first.copy(alpha = 0.8f))
  }
  if (border != null) {
    containerModifier = containerModifier.border(border.second, border.first, shape)
  }
  // The brush, if any, paints over this theme background in the same shape, so its transparent
  // parts show the theme color.
  containerModifier = containerModifier.background(AppTheme.colors.background, shape)
  if (brush != null) {
    containerModifier = containerModifier.background(brush, shape)
  }
  // Padding follows the backgrounds, so they fill the padded area; with elevation 8.dp, children
  // sit 8.dp in from the edge and 8.dp apart.
  Column(modifier = containerModifier.padding(elevation), verticalArrangement = Arrangement.spacedBy(elevation, Alignment.Top), horizontalAlignment = Alignment.CenterHorizontally) {
    content()
  }
}
