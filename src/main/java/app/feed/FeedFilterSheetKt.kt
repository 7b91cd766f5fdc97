/*
 * Shows a modal sheet where the user edits three feed filter flags as a local draft and then
 * submits it. The draft starts as the passed FilterFeedPreference. Each checkbox row, and the
 * reset button, replaces the draft with a copy, so the caller's value is never changed here. Only
 * the Validate button hands the draft to onValidateRequest, and that button is enabled only when
 * the draft differs from the starting value and isAnyShown is true. onDismissRequest receives no
 * value, so dismissing the sheet returns nothing. drawFeedCheckbox is the shared row that all
 * three flags use.
 */
package app.feed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.buttonTopSpacing
import app.credit.products.checkboxSpacing
import app.credit.products.sheetPadding
import app.feed2.FilterFeedPreference
import app.ui2.iconTextButton
import app.ui2.BkSheet
import app.ui2.slottedTextButton
import com.cysarex.R

/**
 * Draws one checkbox and its label in a vertically centred row. The caller owns the state: it
 * passes checked and receives each toggle through onCheckedChange.
 */
@Composable
private fun drawFeedCheckbox(
    text: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Drops the minimum touch target padding around the checkbox
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.accent,
                    uncheckedColor = AppTheme.colors.outline,
                    checkmarkColor = AppTheme.colors.action
                )
            )
            // The label is inside the provider as well and sits 12 dp after the box. It has no
            // click handler, so tapping the text does not toggle the box.
            Text(text = text, modifier = Modifier.padding(start = 12.dp), style = AppTheme.typo.body)
        }
    }
}

/**
 * modalFilter is passed straight to BkSheet; this function never opens or hides the sheet itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showFeedPreferenceModal(
    modalFilter: SheetState,
    filterFeedPreference: FilterFeedPreference,
    onDismissRequest: () -> Unit,
    onValidateRequest: (FilterFeedPreference) -> Unit,
    modifier: Modifier = Modifier
) {
    // The draft is seeded from filterFeedPreference on the first composition only. Because
    // remember has no key, a new filterFeedPreference from the caller does not reset the draft. It
    // still changes the value the draft is compared with to enable Validate.
    var filterFeedPreferenceNew by remember { mutableStateOf(filterFeedPreference) }
    // Passes the drag-handle lambda from AltSlotComposables as BkSheet's fourth argument; the
    // trailing lambda is the sheet body.
    BkSheet(modalFilter, onDismissRequest, modifier, AltSlotComposables.content) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = sheetPadding)
                .padding(top = sheetPadding, bottom = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(R.string.modal_feed_preference_feed_tile), style = AppTheme.typo.title)
            Text(
                text = stringResource(R.string.modal_feed_preference_feed_subtitle),
                modifier = Modifier.padding(top = 6.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.subtitle
            )
            // Each row writes a copy of the current draft with one flag changed, so toggles add up
            // across rows. For example, starting with movements on and the others off, ticking
            // articles gives a draft with movements and articles on.
            Column(modifier = Modifier.fillMaxWidth()) {
                // The first row gets a fixed 20 dp gap below the subtitle; the later rows use
                // checkboxSpacing.
                drawFeedCheckbox(
                    text = stringResource(R.string.modal_feed_preference_feed_account_movements),
                    checked = filterFeedPreferenceNew.isShowMovementAccount,
                    onCheckedChange = { filterFeedPreferenceNew = filterFeedPreferenceNew.copy(isShowMovementAccount = it) },
                    modifier = Modifier.padding(top = 20.dp)
                )
                drawFeedCheckbox(
                    text = stringResource(R.string.modal_feed_preference_feed_opportunities),
                    checked = filterFeedPreferenceNew.isShowOptimisationOpportunities,
                    onCheckedChange = { filterFeedPreferenceNew = filterFeedPreferenceNew.copy(isShowOptimisationOpportunities = it) },
                    modifier = Modifier.padding(top = checkboxSpacing)
                )
                drawFeedCheckbox(
                    text = stringResource(R.string.modal_feed_preference_feed_article),
                    checked = filterFeedPreferenceNew.isShowArticle,
                    onCheckedChange = { filterFeedPreferenceNew = filterFeedPreferenceNew.copy(isShowArticle = it) },
                    modifier = Modifier.padding(top = checkboxSpacing)
                )
            }
            // Reset clears all three flags in the draft only; nothing reaches the caller until
            // Validate is pressed.
            iconTextButton(
                stringResource(R.string.modal_feed_preference_feed_reset),
                {
                    // If the starting value already had all three flags off, reset leaves the
                    // draft equal to it. Validate then stays disabled by the != check.
                    filterFeedPreferenceNew = filterFeedPreferenceNew.copy(
                        isShowMovementAccount = false,
                        isShowOptimisationOpportunities = false,
                        isShowArticle = false
                    )
                },
                Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                contentColor = AppTheme.colors.action,
                textStyle = AppTheme.typo.button,
                leadingIcon = painterResource(R.drawable.ic_refresh_left)
            )
            // Validation is only offered once the selection differs from the current one
            slottedTextButton(
                stringResource(R.string.valider),
                { onValidateRequest(filterFeedPreferenceNew) },
                Modifier
                    .fillMaxWidth()
                    .padding(top = buttonTopSpacing),
                filterFeedPreferenceNew != filterFeedPreference && filterFeedPreferenceNew.isAnyShown,
                textStyle = AppTheme.typo.button
            )
        }
    }
}
