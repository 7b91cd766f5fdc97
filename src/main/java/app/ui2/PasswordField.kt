package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import components.AppTextField

/**
 * A form field for an e-mail address or a password: [value] is the starting text, [placeholder]
 * is shown as the label when no [label] is given, and [errorMessage] shows while [errorState] is
 * set.
 */
@Composable
fun PasswordField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    errorState: Boolean = false,
    errorMessage: String = "",
    placeholder: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    AppTextField(
        label = label.ifEmpty { placeholder },
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        isError = errorState,
        errorMessage = errorMessage,
        visualTransformation = visualTransformation,
    )
}
