/*
 * Exposes two stored composable lambdas, one drawing a fixed vertical gap as a lazy-list item and
 * one drawing a themed section title, each forwarding to a render function on a nested object.
 */
package app.goal.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens

object DetailComposables {
    
    /**
     * Its LazyItemScope receiver lets it be passed straight to a lazy list item body, and the
     * receiver is handed on as an argument.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        DetailItemContent.render(this)
    }
    
    val titleContent: @Composable () -> Unit = {
        DetailTitleContent.render()
    }
    
    object DetailItemContent {
        @Composable
        fun render(item: LazyItemScope) {
            Spacer(
                modifier = Modifier.height(Dimens.spacing32a)
            )
        }
    }
    
    object DetailTitleContent {
        @Composable
        fun render() {
            // The text, style and colour are all resolved during each composition rather than
            // stored in the object.
            val title = stringResource(ProviderTitles.sectionTitle)
            val titleStyle = AppTheme.typo.body()
            val titleColor = AppTheme.colors.textPrimary()
            Text(
                text = title,
                // horizontal padding only
                modifier = Modifier.padding(horizontal = Dimens.spacing4a),
                color = titleColor,
                style = titleStyle
            )
        }
    }
}
