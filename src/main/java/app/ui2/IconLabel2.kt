/*
 * Draws a label as one row: a fixed drawable icon at 48 dp, a gap, then the given text in the
 * theme's label color and style.
 */
package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes

@Composable
fun iconLabel(
  text: String,
  modifier: Modifier = Modifier
) {
  // Children sit on the row's bottom edge by default, so the text lines up at the bottom while the
  // icon overrides this with its own centered alignment.
  Row(
    modifier,
    verticalAlignment = Alignment.Bottom
  ) {
    // Unspecified tint keeps the drawable's own colors instead of the Icon default tint.
    Icon(
      painterResource(DrawableRes.labelIcon),
      contentDescription = "",
      Modifier.align(Alignment.CenterVertically).size(48.dp),
      tint = androidx.compose.ui.graphics.Color.Unspecified
    )
    Spacer(Modifier.width(Dimens.spacing8a))
    Text(text, color = AppTheme.colors.labelText(), style = AppTheme.typo.labelStyle())
  }
}
