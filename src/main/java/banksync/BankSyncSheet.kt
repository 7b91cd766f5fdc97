/*
 * Draws the sheet and reports every choice through the callbacks it is given. It keeps no state
 * beyond the sheet state, and the caller decides what each tap does, including removing the sheet
 * after a close.
 */
package banksync

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.ui2.PrimaryButton
import app.ui2.showAmount
import com.cysarex.R

/**
 * Offer sheet of the contextual offerwall opened from the bank-sync entry point: prices with the
 * terms link, a link to the other highlights, the subscribe button and a close button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showBankSyncSheet(
    annualPriceLabel: String,
    monthlyPriceLabel: String,
    ctaButtonText: String,
    onContinueClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The system dismissal (tap outside, swipe down) and the close icon share onCloseClick, so the
    // caller handles both the same way. The sheet opens fully expanded, has no drag handle, and
    // its transparent scrim leaves the screen behind undimmed.
    ModalBottomSheet(
        onDismissRequest = onCloseClick,
        modifier = modifier,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppTheme.colors.backgroundPrimary,
        scrimColor = Color.Transparent,
        dragHandle = null,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(Dimens.spacing16b),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing16b),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The weighted spacer takes the free width, pushing the close icon to the end of
                // the row.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(onClick = onCloseClick) {
                    // With no content description, accessibility services get no label for this
                    // button.
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            // Plain text made tappable; it leads to the other highlights through onContinueClick
            // rather than subscribing.
            Text(
                text = stringResource(R.string.offerwall_contextual_other_highlights_cta),
                style = AppTheme.typo.body,
                modifier = Modifier.clickableItem(onContinueClick),
            )
            // The price block also holds the terms link, which calls onPrivacyClick.
            showAmount(annualPriceLabel, monthlyPriceLabel, onPrivacyClick)
            PrimaryButton(
                text = ctaButtonText,
                onClick = onSubscribeClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
