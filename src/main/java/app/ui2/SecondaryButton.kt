/*
 * Shows a Material OutlinedButton whose container and content colours default to the theme's
 * surface and primary colours.
 */
package app.ui2

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme

/**
 * The outlined button beside [PrimaryButton], for the less emphasised choice.
 */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.primary,
    textStyle: TextStyle = AppTheme.typography.button,
) {
    // Only the two colours are overridden; border and shape stay at OutlinedButton's defaults, and
    // with no enabled parameter the button is always enabled.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = containerColor, contentColor = contentColor),
    ) {
        // No colour is passed, so the label takes the contentColor that the button provides.
        Text(text = text, textAlign = TextAlign.Center, style = textStyle)
    }
}
