package app.ui2

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import app.credit.products.AppTheme

/**
 * A text field that shows [placeholder] while [value] is empty. The caller holds the text: each
 * edit goes to [onValueChange] and the field shows the [value] it is given back. [prefix] is an
 * optional leading icon; [focusRequester], when given, lets the caller move the focus here.
 */
@Composable
fun hintedTextField(
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    prefix: Painter? = null,
    focusRequester: FocusRequester? = null,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textStyle: TextStyle = AppTheme.typography.body,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier,
        enabled = enabled,
        textStyle = textStyle,
        placeholder = { Text(placeholder, style = textStyle, color = AppTheme.colors.textSecondary) },
        leadingIcon = prefix?.let { { Icon(painter = it, contentDescription = null) } },
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
    )
}
