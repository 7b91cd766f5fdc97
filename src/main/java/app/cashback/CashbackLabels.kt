/*
 * Shows a how-to title with a tappable, underlined link below it in a column. The caller's
 * modifier goes on the column, while the link gets its own top padding and a click handler that
 * calls onClickUseEbon.
 */
package app.cashback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.res.StringResources

/**
 * How-to section of an e-commerce merchant: the title and the link that opens the merchant's
 * how-to screen ([onClickUseEbon]).
 */
@Composable
fun CashbackLabels(
    onClickUseEbon: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(StringResources.cashbackHowToTitle),
            style = AppTheme.typo.title,
        )
        // The padding comes before the click modifier, so the space above the link lies outside
        // its tap target.
        Text(
            text = stringResource(StringResources.useEbonAction),
            modifier = Modifier
                .padding(top = Dimens.spacing16a)
                .appClickable(onClickUseEbon),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.body,
            textDecoration = TextDecoration.Underline,
        )
    }
}
