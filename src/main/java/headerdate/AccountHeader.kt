package headerdate

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme

/**
 * The interval row of the header: previous arrow, the interval's title (a tap opens or closes
 * the date picker), next arrow. Without showTitle the middle stays empty.
 */
@Composable
fun AccountHeader(
    title: String,
    showTitle: Boolean,
    onTap: () -> Unit,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onPrev, content = NavigationSingletons.previousContent)
        Box(
            modifier = Modifier.weight(1f).clickable(onClick = onTap),
            contentAlignment = Alignment.Center,
        ) {
            if (showTitle) {
                Text(text = title, style = AppTheme.typo.title, textAlign = TextAlign.Center)
            } else {
                NoopSingletons.emptyContent()
            }
        }
        IconButton(onClick = onNext, content = NavigationSingletons.nextContent)
    }
}
