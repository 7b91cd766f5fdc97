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
import b0.ColumnScope
import e3.dp
import i0.CircleShape
import i0.c
import n1.Alignment
import o2.painterResource
import r1.shadow
import u1.Color
import u1.Shape
import w.BorderStroke
import w0.Card
import w0.CardDefaults
import w0.Icon

/**
 * A card with a shadow and a thin border. When [onClick] is not null, a small
 * clickable icon is shown on top of the card.
 */
@Composable fun ContentSurface(
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
  shape: Shape = c(Dimens.spacing16c),
  color: Color = AppTheme.colors.surface(),
  contentColor: Color = AppTheme.colors.outline().copy(alpha = 0.2f),
  content: @Composable ColumnScope.() -> Unit
) {
  // The Card is drawn first and the icon afterwards, so the icon sits on top of the card within
  // the same aligned Box.
  Box(modifier, contentAlignment = Alignment.n()) {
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
    
    // The icon is only added when there is a click handler.
    if (onClick != null) {
      // The offset moves the badge 8dp along x and -8dp along y, so it can sit partly outside the
      // card's edge. The order of modifiers matters here: shadow and background are drawn before
      // clickable and padding, so the whole circle is tappable. The 12dp icon sits inside the
      // padding, which makes the circle larger than the icon.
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
  
      // contentDescription is null, so accessibility services do not announce this icon.
      Icon(
        painter = painterResource(R.drawable.ic_more_dots),
        contentDescription = null,
        modifier = modifierWithOffset,
        tint = AppTheme.colors.iconTint()
      )
    }
  }
}
