/*
 * Shows accounts waiting to be synced as one card for the first account's bank, with thinner cards
 * peeking out beneath it, one for each further account up to three. It also shows a bottom sheet
 * that asks the user to set up bill payments. AccountSyncCard measures its main card into local
 * state, and the stacked cards size themselves from that width. AccountSyncList adds a plural
 * count header and passes a fixed "not synced" message to the card. Every sync or remove action
 * acts only on the first account in the list.
 */
package accountsync.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.zIndex
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.ui2.BkSheet
import app.ui2.contentButton
import app.ui2.iconTextButton
import com.cysarex.data.entity.AccountWithBank
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.launch
import res.R
import app.res.styles.BkCard
import app.res.styles.pxToDp

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AccountSyncCard(
    accountList: List<AccountWithBank>,
    message: String,
    onSyncClicked: (AccountWithBank) -> Unit,
    modifier: Modifier = Modifier,
    onRemoveClicked: ((AccountWithBank) -> Unit)? = null
) {
    // Holds the main card's measured pixel size, which starts at IntSize.Zero. The stacked cards
    // therefore use a zero width on the first frame, until onSizeChanged stores the real size and
    // triggers a recomposition.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Up to three cards stacked behind the main one, one per account after the first
    val shadowPanels = accountList.dropLast(1).take(3)
    // The bottom padding reserves room for the stacked cards that hang below the main one, for
    // example 3 × spacing4a when three are shown. BottomEnd aligns each stacked card to the main
    // card's bottom-right corner before its offset is applied.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                bottom = Dimens.spacing4a * shadowPanels.size
            ),
        contentAlignment = Alignment.BottomEnd
    ) {
        // Only the index is used, so the stacked cards are placeholders with no account content.
        shadowPanels.forEachIndexed { index, _ ->
            val factor = (index + 1).toFloat()
            // Each card is narrowed by spacing16a × factor and shifted left by spacing8a × factor,
            // so it stays centred under the end-aligned main card. For index 2 (factor 3), the
            // width is W − 48a, x is −24a and y is 12a. Lower zIndex draws deeper cards behind
            // shallower ones. The main card shares zIndex 0 with index 0 and comes later, so it
            // draws on top.
            BkCard(
                Modifier.zIndex(-index.toFloat())
                    .width(pxToDp(size.width).dp - Dimens.spacing16a * factor)
                    .offset(x = -(factor * Dimens.spacing8a), y = Dimens.spacing4a * factor)
                    .height(40.dp)
            ) {}
        }
        // This card's measured size feeds the size state that sets the widths of the stacked
        // cards.
        BkCard(
            Modifier
                .fillMaxWidth()
                .onSizeChanged { size = it }
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the leftover width, so the sync button and
                // close icon keep their natural size on the right.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = Dimens.spacing4a),
                    verticalArrangement = Arrangement.Center
                ) {
                    Row {
                        // The logo and bank name come only from the first account. An empty list
                        // or a null bank produces an empty string, not a crash.
                        val logoUrl = accountList.getOrNull(0)?.bank?.logoUrl.orEmpty()
                        GlideImage(model = logoUrl, contentDescription = null, modifier = Modifier.size(12.dp))
                        val bankName = accountList.getOrNull(0)?.bank?.name.orEmpty()
                        // The name is uppercased and held to a single ellipsized line so a long
                        // bank name cannot push the buttons off the row.
                        Text(
                            text = bankName.uppercase(),
                            modifier = Modifier.padding(horizontal = Dimens.spacing8a),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typo.captionBold
                        )
                    }
                    Row {
                        Text(
                            text = message,
                            modifier = Modifier.padding(top = Dimens.spacing4a),
                            color = AppTheme.colors.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typo.caption
                        )
                    }
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Sync passes the first account only. With an empty list the click does
                    // nothing.
                    iconTextButton(
                        stringResource(R.string.sync),
                        {
                            accountList.getOrNull(0)?.let {
                                onSyncClicked(it)
                            }
                        },
                        Modifier.padding(end = Dimens.spacing4a),
                        textStyle = AppTheme.typo.bodyBold
                    )
                    // The close icon is composed only when a remove callback is supplied. The
                    // start padding before clickable sits outside the touch area, while the
                    // paddings after it enlarge the touch target around the icon.
                    onRemoveClicked?.let { onRemove ->
                        Icon(
                            painterResource(R.drawable.ic_close),
                            null,
                            Modifier
                                .padding(start = Dimens.spacing8a)
                                .clickable({
                                    accountList.getOrNull(0)?.let {
                                        onRemove(it)
                                    }
                                })
                                .padding(start = Dimens.spacing4a)
                                .padding(vertical = Dimens.spacing4a)
                                .padding(end = Dimens.spacing4a)
                                .size(Dimens.cardIconSize)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a header counting the found accounts above a single AccountSyncCard with the "not synced"
 * message. No remove callback is passed, so the card has no close icon.
 */
@Composable
fun AccountSyncList(
    accountList: List<AccountWithBank>,
    onSyncClicked: (AccountWithBank) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The account count only selects the plural form of the header; no format arguments are
        // passed.
        Text(
            text = pluralStringResource(R.plurals.account_found, accountList.size),
            textAlign = TextAlign.Center,
            style = AppTheme.typo.bodyBold
        )
        AccountSyncCard(
            accountList = accountList,
            message = stringResource(R.string.not_synced),
            onSyncClicked = onSyncClicked,
            modifier = Modifier.padding(top = Dimens.spacing8a + Dimens.spacing4a)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyncBottomSheet(
    onDismiss: () -> Unit, onNextClicked: () -> Unit, modifier: Modifier = Modifier
) {
    // skipPartiallyExpanded makes the sheet open fully expanded, with no half-open resting state.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The scope is tied to this composition, so a hide animation still running is cancelled if the
    // sheet leaves composition.
    val scope = rememberCoroutineScope()
    // The same sheet state is shared with BkSheet and with the close icon below, so hide()
    // animates the sheet that BkSheet displays.
    BkSheet(state, {
        onDismiss()
    }, modifier) {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.background)
                .padding(Dimens.spacing24b)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                Icon(
                    painterResource(R.drawable.ic_close),
                    null,
                    Modifier
                        .padding(Dimens.spacing4a)
                        .clickable({
                            // state.hide() suspends until the hide animation ends, so it runs in a
                            // coroutine; onDismiss is called once the sheet is hidden.
                            scope.launch {
                                state.hide()
                                onDismiss()
                            }
                        })
                        .size(Dimens.closeIconSize),
                    tint = AppTheme.colors.iconTint
                )
            }

            Text(
                text = stringResource(R.string.setup_bill_payments),
                modifier = Modifier.padding(top = Dimens.spacing16a),
                style = AppTheme.typo.title
            )
            Text(
                text = stringResource(R.string.choose_account_to_pay_bills),
                modifier = Modifier.padding(top = Dimens.spacing8a),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.body
            )
            // Crop scales the illustration to fill the full width and cuts off whatever overflows.
            Image(
                painterResource(R.drawable.sheet_illustration),
                null,
                Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing24b),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.height(Dimens.spacerHeight))

            // Continue calls onNextClicked before onDismiss and does not call state.hide() first,
            // unlike the close icon.
            contentButton(
                onClick = {
                    onNextClicked()
                    onDismiss()
                },
                modifier = Modifier.padding(bottom = Dimens.spacing24b)
            ) {
                Text(text = stringResource(R.string.continue_to_next))
            }

        }
    }
}
