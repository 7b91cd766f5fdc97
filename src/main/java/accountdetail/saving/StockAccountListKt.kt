/*
 * Shows a card of stock accounts, or an empty-state message when there are none. Each account
 * becomes a tappable row with its name, formatted value, a percentage caption and a progress bar.
 * Tapping a row stores that account in remembered state, and this opens a bottom sheet for it.
 * Dismissing the sheet sets that state back to null.
 */
package accountdetail.saving

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.model.account.StockAccount
import androidx.compose.material3.HorizontalDivider
import app.ui2.progressBar
import com.cysarex.R

/**
 * Entry point of this file; the other composables here are private helpers that only this function
 * calls.
 */
@Composable
fun stockAccountList(
    stockAccountList: List<StockAccount>,
    modifier: Modifier = Modifier
) {
    // One shape serves both the shadow and the card, so the shadow's corners match the card's
    // border.
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    // Account whose detail sheet is shown, null when the sheet is closed
    var stockSheet by remember { mutableStateOf<StockAccount?>(null) }

    Card(
        modifier = modifier
            .shadow(
                elevation = Dimens.spacing16a,
                shape = shape,
                spotColor = AppTheme.colors.shadow
            ),
        shape = shape,
        border = BorderStroke(1.dp, AppTheme.colors.border.copy(alpha = 0.2f)),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface)
    ) {
        // The sheet is only composed in the non-empty branch, so an empty list never shows a sheet
        // even if an account is still selected.
        if (stockAccountList.isEmpty()) {
            emptyState()
        } else {
            // Dividers go only before rows after the first, so three accounts give two dividers
            // and none above the first row.
            stockAccountList.forEachIndexed { index, stockAccount ->
                if (index != 0) {
                    HorizontalDivider(Modifier.fillMaxWidth())
                }
                // The clickable modifier is passed in so the whole padded row, not just its text,
                // responds to taps.
                stockAccountItem(
                    stockAccount = stockAccount,
                    Modifier.appClickable {
                        stockSheet = stockAccount
                    },
                )
            }

            // Only one sheet can be open, because tapping another row replaces the account held in
            // state.
            stockSheet?.let {
                stockAccountBottomSheet(onDismiss = {
                    stockSheet = null
                }, stockAccount = it)
            }
        }
    }
}

@Composable
private fun emptyState(
    modifier: Modifier = Modifier
) {
    // Icon, title and message are stacked and centred horizontally, and the title and message are
    // spaced with top padding only.
    Column(
        modifier = modifier
            .padding(Dimens.contentPadding),
    ) {
        Icon(
            painter = painterResource(R.drawable.visuals_emoji_sad),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .size(48.dp),
            tint = Color.LightGray
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing16a),
            text = stringResource(R.string.detail_account_empty_state_distribution_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typo.title
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing8a),
            text = stringResource(R.string.detail_account_empty_state_distribution_message),
            color = AppTheme.colors.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.subtitle
        )
    }
}

@Composable
private fun stockAccountItem(
    stockAccount: StockAccount,
    modifier: Modifier = Modifier
) {
    // Padding is added after the modifier from the caller, so the padding area is part of the
    // clickable row.
    Column(
        modifier = modifier
            .padding(Dimens.spacing16a)
    ) {
        Row {
            // The weight makes the name take all width the value does not need, pushing the value
            // to the row's end.
            Text(
                text = stockAccount.name,
                modifier = Modifier.weight(1f),
                style = AppTheme.typo.body
            )
            Text(
                text = stockAccount.valueFormatted,
                textAlign = TextAlign.Center,
                style = AppTheme.typo.label
            )
        }

        Row(
            modifier = Modifier
                .padding(top = Dimens.spacing4a),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same valuePercent fills this caption's placeholder and drives the bar beside it.
            Text(
                text = stringResource(
                    R.string.detail_account_percent_distribution,
                    stockAccount.valuePercent
                ),
                color = AppTheme.colors.secondary,
                style = AppTheme.typo.caption
            )

            // The bar gets 0.0 and 100.0 after the percentage and takes 60% of the width left to
            // it; its start padding is taken from inside that width.
            progressBar(
                stockAccount.valuePercent,
                0.0,
                100.0,
                Modifier
                    .height(6.dp)
                    .fillMaxWidth(0.6f)
                    .padding(start = Dimens.spacing16a),
                backgroundColor = AppTheme.colors.surfaceVariant,
                progressColor = AppTheme.colors.secondary,
            )
        }
    }
}
