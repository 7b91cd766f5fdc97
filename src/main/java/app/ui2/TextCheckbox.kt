/*
 * Draws a row holding a themed checkbox and a label, optionally framed by a rounded border. The
 * checkbox keeps its own state and reports each toggle to the caller, who gets the new value but
 * does not set what is shown.
 */
package app.ui2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * The checked parameter only decides whether the border is drawn. It never sets the checkbox's
 * ticked state.
 */
@Composable
fun TextCheckbox(
    text: String,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    annotatedText: AnnotatedString? = null,
    checked: Boolean = true
) {
    // The state starts unchecked on first composition and survives recomposition through remember.
    // It is updated before the callback runs, so the tick shows even if the caller ignores the
    // value.
    var isChecked by remember { mutableStateOf(false) }

    // The border is only drawn when requested
    val rowModifier = if (checked) modifier.border(Dimens.spacing1, AppTheme.colors.onSurface, RoundedCornerShape(Dimens.spacing16c)) else modifier

    // The padding comes after the border in the chain, so it sits inside the border and spaces the
    // contents away from it.
    Row(
        modifier = rowModifier.padding(Dimens.spacing16a),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                onCheckedChange(it)
            },
            modifier = Modifier.size(20.dp),
            colors = CheckboxDefaults.colors(
                uncheckedColor = AppTheme.colors.secondary,
                checkedColor = AppTheme.colors.primary,
                checkmarkColor = AppTheme.colors.onPrimary
            )
        )

        // When annotated text is given, it is shown and the plain text argument is ignored.
        if (annotatedText != null) {
            Text(
                text = annotatedText,
                style = AppTheme.typo.body,
                modifier = Modifier.padding(start = Dimens.spacing16a)
            )
        } else {
            Text(
                text = text,
                style = AppTheme.typo.body,
                modifier = Modifier.padding(start = Dimens.spacing16a)
            )
        }
    }
}
