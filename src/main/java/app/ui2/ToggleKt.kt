/*
 * Two Material 3 switch wrappers take their colors from the app theme. toggle draws its own thumb
 * content and maps its color arguments onto the switch's color slots, while toggleIcon fixes its
 * colors and shows a drawable thumb tinted by state. Both pass the checked value and change
 * callback straight through, so the caller holds the state.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes

@Composable
public fun toggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, thumbColor: Color = AppTheme.colors.muted, uncheckedTrackColor: Color = AppTheme.colors.muted, checkedTrackColor: Color = AppTheme.colors.accent, checkedThumbColor: Color = AppTheme.colors.accent, interactive: Boolean = true): Unit {
  // Checked and interactive shows an icon, otherwise a plain circular thumb
  val thumb: @Composable () -> Unit = {
    if (checked) {
      // With interactive false, a checked switch shows the same plain circle as an unchecked one,
      // so the two states differ only by track and border colors.
      if (interactive) {
        Icon(Icons.Default.Check, contentDescription = null, modifier = Modifier.padding(4.dp), tint = AppTheme.colors.onAccent)
      } else {
        Box(Modifier.size(24.dp).background(AppTheme.colors.background, CircleShape))
      }
    } else {
      Box(Modifier.size(24.dp).background(AppTheme.colors.background, CircleShape))
    }
  }

  // The unchecked thumb color is transparent, so the 24.dp background-colored Box is what shows as
  // the thumb; the track takes the checkedThumbColor argument and the border takes
  // checkedTrackColor, both accent by default.
  Switch(checked, onCheckedChange, modifier, thumbContent = thumb, enabled = enabled, colors = SwitchDefaults.colors(
      checkedThumbColor = AppTheme.colors.background,
      checkedTrackColor = checkedThumbColor,
      checkedBorderColor = checkedTrackColor,
      uncheckedThumbColor = Color.Transparent,
      uncheckedTrackColor = uncheckedTrackColor,
      uncheckedBorderColor = thumbColor,
  ))
}

@Composable
public fun toggleIcon(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier): Unit {
  val colors = SwitchDefaults.colors(
      checkedThumbColor = AppTheme.colors.background,
      checkedTrackColor = AppTheme.colors.accent,
      uncheckedThumbColor = AppTheme.colors.background,
      uncheckedTrackColor = AppTheme.colors.muted,
      uncheckedBorderColor = AppTheme.colors.muted,
  )
  // Enabled stays at the Switch default; the thumb icon is sized by Dimens.iconSize and is tinted
  // accent when checked and muted when unchecked, over a theme-background thumb.
  Switch(checked, onCheckedChange, modifier, thumbContent = {
    Icon(painterResource(DrawableRes.toggle_thumb), contentDescription = null, modifier = Modifier.size(Dimens.iconSize), tint = if (checked) AppTheme.colors.accent else AppTheme.colors.muted)
  }, colors = colors)
}
