/*
 * Draws a checkbox next to a line of text in which one substring is underlined in the theme's link
 * color. The checkbox's checked state is held locally and copied out through onChecked. The whole
 * text reports taps through onUrlClicked.
 */
package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.credit.products.AppTheme

@Composable
fun CheckboxWithLinkText(
    label: String,
    clickableText: String,
    onChecked: (Boolean) -> Unit,
    onUrlClicked: () -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true
) {
    // The checkbox keeps its own state, seeded once from `checked`
    var isChecked by remember { mutableStateOf(checked) }
    val parts = label.split(clickableText)

    // Rebuilds the label as the first part, then the styled link text, then the last part. Text
    // between any further matches is left out.
    val annotated = buildAnnotatedString {
        parts.firstOrNull()?.let { append(it) }
        withStyle(
            SpanStyle(
                color = AppTheme.colors.link,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(clickableText)
        }
        parts.lastOrNull()?.let { append(it) }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Updates local state first so the box redraws, then tells the caller. enabled applies
        // only to the box, not the text.
        Checkbox(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                onChecked(it)
            },
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = AppTheme.colors.primary,
                uncheckedColor = AppTheme.colors.formFieldText,
                checkmarkColor = AppTheme.colors.background
            )
        )

        // The tapped character offset is ignored, so a tap anywhere in the label, not just the
        // link, calls onUrlClicked.
        ClickableText(
            text = annotated,
            style = AppTheme.typo.body,
            onClick = { onUrlClicked() }
        )
    }
}
