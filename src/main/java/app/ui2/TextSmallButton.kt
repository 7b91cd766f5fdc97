package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.res.StringResources

/**
 * Small borderless text button centred in the area it is given; by default it shows the generic
 * error message, as used for a screen's error state.
 */
@Composable
fun TextSmallButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(StringResources.errorDialogMessage),
    onClick: () -> Unit = {},
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        TextButton(onClick = onClick) {
            Text(text = text, color = AppTheme.colors.primary, textAlign = TextAlign.Center, style = AppTheme.typography.caption)
        }
    }
}
