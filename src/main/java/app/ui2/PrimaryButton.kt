package app.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme

/**
 * Main call-to-action button of a screen: the filled primary [contentButton] with a centred label.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTheme.typography.button,
    enabled: Boolean = true,
) {
    contentButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Text(text = text, color = AppTheme.colors.onPrimary, textAlign = TextAlign.Center, style = textStyle)
    }
}
