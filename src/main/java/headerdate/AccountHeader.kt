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
 * the period tabs and the date picker), next arrow. While the tabs are open (showTitle) the title is
 * drawn in the primary colour.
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
            Text(
                text = title,
                style = AppTheme.typo.title,
                color = if (showTitle) AppTheme.colors.primary else AppTheme.colors.title,
                textAlign = TextAlign.Center,
            )
        }
        IconButton(onClick = onNext, content = NavigationSingletons.nextContent)
    }
}
