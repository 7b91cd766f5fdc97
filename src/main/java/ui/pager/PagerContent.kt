/*
 * Supplies the page renderer for a Compose pager. For a page index it shows one full-width,
 * centred text taken from a string resource and styled with the app theme's text colour and style.
 * Indexes 0, 1 and 2 each map to one string. Any other index matches no branch of the when and
 * renders nothing, so pages past the third are blank.
 */
package ui.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.res.StringResources

object PagerContent {
    /**
     * The opt-in is needed for the experimental pager API that this lambda's receiver type comes
     * from.
     */
    @OptIn(ExperimentalFoundationApi::class)
    val pagerContent: @Composable PagerScope.(page: Int) -> Unit =
        { page ->
            when (page) {
                // The three branches differ only in which string resource they read.
                0 -> {
                    Text(
                        text = stringResource(StringResources.pager_first_page),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typo.textStyle,
                        textAlign = TextAlign.Center
                    )
                }

                1 -> {
                    Text(
                        text = stringResource(StringResources.pager_second_page),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typo.textStyle,
                        textAlign = TextAlign.Center
                    )
                }

                2 -> {
                    Text(
                        text = stringResource(StringResources.pager_third_page),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typo.textStyle,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
}
