/*
 * Provides two form pieces: a one-line text field whose text is held by the caller and whose
 * masking is chosen by a flag, and a button that paints a gradient pill behind its label. The
 * field passes its keyboard settings straight through, while the button keeps its own container
 * out of sight so that only the gradient shows. Both take their colours and typography from
 * AppTheme.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

/**
 * A one-line field showing [text], with [placeholder] while empty; [isPassword] hides the typed
 * characters and [enabled] false makes it read-only.
 */
@Composable
fun PasswordField(
    text: String,
    placeholder: String,
    onPasswordChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textColor: Color = AppTheme.colors.text,
    enabled: Boolean = true,
    isPassword: Boolean = false,
) {
    // The field shows exactly text, so each edit must come back through onPasswordChanged into
    // text or the typed characters are lost; textColor is merged into the body style, and the
    // placeholder uses Text's default style.
    OutlinedTextField(
        value = text,
        onValueChange = onPasswordChanged,
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        placeholder = { Text(placeholder) },
        textStyle = AppTheme.typography.body.copy(color = textColor),
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}

/**
 * The primary gradient button across the given width, its label centered on the theme's primary
 * gradient.
 */
@Composable
fun FullWidthGradientButton(
    text: String,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The button's container is transparent and its content padding is zero, so the gradient Box
    // fills the whole button and no band of plain container shows at the edges.
    Button(
        onClick = onButtonClicked,
        modifier = modifier,
        enabled = enabled,
        contentPadding = PaddingValues(),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
    ) {
        // RoundedCornerShape caps a radius at half the smaller side, so 100.dp rounds the ends
        // fully for any height up to 200 dp.
        Box(
            Modifier
                .fillMaxSize()
                .background(AppTheme.gradients.primary, RoundedCornerShape(100.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The label uses the title style in onPrimary, not the button style of the other
            // buttons.
            Text(text, color = AppTheme.colors.onPrimary, textAlign = TextAlign.Center, style = AppTheme.typo.title)
        }
    }
}
