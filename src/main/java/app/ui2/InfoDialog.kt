/*
 * Shows a modal dialog only while visible is true, with an optional icon, subtitle and body text
 * stacked and centered above one full-width button. The button calls onDismiss, and back press and
 * outside taps do too unless they are switched off. The caller must set visible to false in
 * onDismiss for the dialog to close. The button text defaults to a string resource read during
 * composition.
 */
package app.ui2

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.styles.TextRes

@SuppressLint("ComposeModifierMissing")
@Composable
fun infoDialog(
  visible: Boolean,
  onDismiss: () -> Unit,
  icon: Painter? = null,
  title: String? = null,
  subtitle: String? = null,
  text: String? = null,
  buttonText: String = stringResource(TextRes.dialogButton),
  dismissOnBackPress: Boolean = true,
  dismissOnClickOutside: Boolean = true,
) {
  if (visible) {
    // The dialog stays on screen only as long as this branch is composed, so closing it depends on
    // visible changing.
    Dialog(
      onDismissRequest = onDismiss,
      properties = DialogProperties(
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside
      )
    ) {
      Column(
        modifier = Modifier.background(
          color = AppTheme.colors.dialogBackground(),
          shape = RoundedCornerShape(Dimens.spacing16c)
        ).padding(Dimens.spacing24a),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing24a, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // The title is only used as the icon's content description
        if (icon != null) {
          Icon(icon, title, tint = androidx.compose.ui.graphics.Color.Unspecified)
        }

        if (subtitle != null) {
          Text(subtitle, textAlign = TextAlign.Center, style = AppTheme.typo.subtitleStyle())
        }

        if (text != null) {
          Text(text, textAlign = TextAlign.Center, style = AppTheme.typo.bodyStyle())
        }

        // The only action is dismissal, so the dialog has no confirm or cancel choice to report.
        contentButton(
          onDismiss, Modifier.fillMaxWidth(), content = { Text(buttonText, style = AppTheme.typo.buttonStyle()) })
      }
    }
  }

}
