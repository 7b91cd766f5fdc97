/*
 * Holds composable lambdas as fixed values, so callers reuse the same title, subtitle and
 * list-item slots; string resources and theme values are read only when each slot is composed.
 */
package app.cashback.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import cashback.R
import app.credit.products.AppTheme

internal object CashbackPlaceholderContent {

    /**
     * Full width lets TextAlign.Center centre the text across the row rather than within its own
     * measured width.
     */
    val titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.rewards_tab_none),
            style = AppTheme.typo.title,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
    }

    val subtitleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.received_money_row),
            style = AppTheme.typo.body,
        )
    }

    /**
     * A Spacer given an empty Modifier has no size, so this slot draws nothing.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier)
    }
}
