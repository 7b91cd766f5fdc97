/*
 * Renders a sheet (BkSheet driven by a Material 3 SheetState) that shows a title and subtitle
 * above a done button, a preferences button and a plain dismiss button. Each button goes through a
 * private helper that runs the caller's action first and then onDismissRequest, so every choice
 * closes the sheet. The sheet keeps no state of its own: the SheetState and the three callbacks
 * passed in decide what it shows and what happens.
 */
package app.feed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.buttonSpacing
import app.credit.products.sheetPadding
import app.ui2.iconTextButton
import app.ui2.BkSheet
import app.ui2.BkTextButton
import com.cysarex.R

/**
 * modifier has a default but sits before the required onShowUserPreference, so callers must name
 * that argument or pass it as a trailing lambda unless they also pass modifier.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showDoneSheet(
    modalFilter: SheetState, 
    onDismissRequest: Function0<Unit>, 
    onDoneThisContent: Function0<Unit>, 
    modifier: Modifier = Modifier, 
    onShowUserPreference: Function0<Unit>
) {
    // The same onDismissRequest is handed to the sheet for outside dismissals and reused by every
    // button below.
    BkSheet(modalFilter, onDismissRequest, modifier, {}) {
        // The paddings add up: sheetPadding on both sides, sheetPadding on top and a fixed 40.dp
        // at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = sheetPadding)
                .padding(top = sheetPadding, bottom = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.modal_feed_done_super_card_title),
                style = AppTheme.typography.title
            )
            Text(
                text = stringResource(R.string.modal_feed_done_super_card_subtitle),
                style = AppTheme.typography.body,
                color = AppTheme.colors.textSecondary,
                modifier = Modifier.padding(top = 6.dp)
            )
            // The done action runs before the dismissal, so the caller's callback still sees the
            // sheet open.
            iconTextButton(
                text = stringResource(R.string.modal_feed_done_super_card_done),
                textStyle = AppTheme.typography.button,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                leadingIcon = painterResource(R.drawable.ic_circle_green),
                iconTint = AppTheme.colors.icon,
                onClick = { invokeDoneAndDismiss(onDoneThisContent, onDismissRequest) }
            )
            iconTextButton(
                text = stringResource(R.string.modal_feed_done_super_card_manage_preference),
                textStyle = AppTheme.typography.button,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                leadingIcon = painterResource(R.drawable.ic_setting_5),
                iconTint = AppTheme.colors.icon,
                onClick = { invokePreferenceAndDismiss(onShowUserPreference, onDismissRequest) }
            )
            BkTextButton(
                text = stringResource(R.string.modal_preference_user_manage_dismiss),
                textStyle = AppTheme.typography.button,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = buttonSpacing),
                onClick = { dismissSheet(onDismissRequest) }
            )
        }
    }
}

/**
 * The action runs first; if onDoneThisContent throws, onDismissRequest is never reached and the
 * sheet stays open.
 */
private fun invokeDoneAndDismiss(onDoneThisContent: Function0<Unit>, onDismissRequest: Function0<Unit>) {
    onDoneThisContent.invoke();
    onDismissRequest.invoke();
}

private fun invokePreferenceAndDismiss(onShowUserPreference: Function0<Unit>, onDismissRequest: Function0<Unit>) {
    onShowUserPreference.invoke();
    onDismissRequest.invoke();
}

private fun dismissSheet(onDismissRequest: Function0<Unit>) {
    onDismissRequest.invoke();
}
