package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import app.credit.products.AppTheme

/**
 * A labelled text field of the app's forms. [value] is the text it starts with; what the user
 * types is kept by the field and reported through [onValueChange]. While [isError] is set the
 * field is drawn in error and [errorMessage] shows under it.
 */
@Composable
fun AppTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorMessage: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    var text by remember { mutableStateOf(value) }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = isError,
        singleLine = true,
        visualTransformation = visualTransformation,
        supportingText = if (isError) {
            { Text(errorMessage, color = AppTheme.colors.error) }
        } else {
            null
        },
    )
}
