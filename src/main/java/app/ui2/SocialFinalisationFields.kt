package app.ui2

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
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
 * The primary gradient button across the given width: [labelButton] under the name the
 * finalisation screens use.
 */
@Composable
fun FullWidthGradientButton(
    text: String,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    labelButton(text, onButtonClicked, modifier, enabled)
}
