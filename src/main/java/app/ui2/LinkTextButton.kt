package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.credit.products.AppTheme

/**
 * Text-only button of the design system: the label in the primary colour, with no container, and
 * [textPadding] around the label.
 */
@Composable
fun linkTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textPadding: Dp,
    style: TextStyle = AppTheme.typo.button,
) {
    TextButton(onClick = onClick, modifier = modifier, contentPadding = PaddingValues(textPadding)) {
        Text(text = text, color = AppTheme.colors.primary, style = style, textAlign = TextAlign.Center)
    }
}
