package app.ui.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme

/**
 * A centred body text, as the onboarding cards show their notes.
 */
@Composable
fun contentText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.text,
        style = AppTheme.typography.body,
        textAlign = TextAlign.Center,
    )
}
