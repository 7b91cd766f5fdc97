/*
 * Draws a shadowed, bordered Material card around caller content and, when a click handler is
 * given, overlays a small circular icon button on its top-end corner. The icon is drawn after the
 * card inside the same Box, so it sits on top. It is then shifted 8dp outward and 8dp upward so it
 * straddles the card's corner.
 */
package app.res.styles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon

/**
 * A card with a shadow and a thin border. When [onClick] is not null, a small
 * clickable icon is shown on top of the card.
 */
@Composable fun ContentSurface(
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
  shape: Shape = RoundedCornerShape(Dimens.spacing16c),
  color: Color = AppTheme.colors.surface(),
  contentColor: Color = AppTheme.colors.outline().copy(alpha = 0.2f),
  content: @Composable ColumnScope.() -> Unit
) {
  // The caller's modifier sizes and places the card and icon together.
  Box(modifier, contentAlignment = Alignment.TopEnd) {
    // Here contentColor only colors the 1dp border, with a default of outline at 20% alpha.
    Card(
      modifier = Modifier.shadow(
        Dimens.spacing16a,
        shape,
        spotColor = AppTheme.colors.shadow()
      ),
      shape = shape,
      colors = CardDefaults.cardColors(
        containerColor = color
      ),
      border = BorderStroke(1.dp, contentColor),
      content = content
    )
    
    // Without a handler only the card is drawn.
    if (onClick != null) {
      // Order matters here: shadow and background come before padding, so the circle includes the
      // padding around the 12dp icon, and clickable covers that padded circle.
      val modifierWithOffset = Modifier
        .offset(
          8.dp,
          (-8).dp
        )
        .shadow(
          Dimens.spacing16a,
          CircleShape,
          spotColor = AppTheme.colors.shadow()
        )
        .background(
          AppTheme.colors.surface(),
          CircleShape
        )
        .clickable(onClick)
        .padding(Dimens.spacing4a)
        .size(12.dp)
  
      // A null contentDescription leaves the button unlabeled for accessibility services.
      Icon(
        painter = painterResource(R.drawable.ic_more_dots),
        contentDescription = null,
        modifier = modifierWithOffset,
        tint = AppTheme.colors.iconTint()
      )
    }
  }
}
