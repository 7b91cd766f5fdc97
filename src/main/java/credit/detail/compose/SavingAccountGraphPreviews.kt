/*
 * Provides a box-scoped composable that covers its box with the theme background at 0.6 alpha. On
 * that layer it centres two lines of notice text: a title-styled heading and a smaller caption
 * beneath it. As a BoxScope extension it can only be invoked inside a Box, where fillMaxSize makes
 * it span the whole box.
 */
package credit.detail.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R
import androidx.compose.material.Text

object SavingAccountGraphPreviews {

    // Overlay content shown on top of the blurred graph
    val blurredContent: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.copy(alpha = 0.6f)),
            verticalArrangement = Arrangement.Center
        ) {
            // Full width with centred text alignment centres the heading horizontally, while the
            // column's Center arrangement centres both texts vertically.
            Text(
                text = stringResource(R.string.detail_saving_account_graph_available_soon),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typo.title
            )
            // Horizontal padding keeps wrapped caption lines off the box edges, and the small top
            // padding separates the caption from the heading.
            Text(
                text = stringResource(R.string.detail_saving_account_graph_available_soon_1_month),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacing16a)
                    .padding(top = Dimens.spacing4a),
                textAlign = TextAlign.Center,
                style = AppTheme.typo.caption
            )
        }
    }
}
