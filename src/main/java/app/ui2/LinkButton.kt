/*
 * Puts a label and a trailing slot side by side inside a Material TextButton, so both share its
 * ripple, its minimum size and a single click target.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * Text button without container: the label in [color] followed by [icon].
 */
@Composable
fun linkButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primary,
    icon: @Composable () -> Unit = {},
    textStyle: TextStyle = AppTheme.typo.button,
) {
    // The whole row sits inside one TextButton, so a tap on the label or on the icon runs the same
    // onClick.
    TextButton(onClick = onClick, modifier = modifier) {
        // spacedBy adds space only between children that are placed, so with the default empty
        // icon the label stands alone with no gap after it.
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingXs), verticalAlignment = Alignment.CenterVertically) {
            Text(text = text, color = color, style = textStyle)
            // The icon is emitted after the text, so it always trails the label.
            icon()
        }
    }
}
