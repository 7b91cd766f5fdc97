/*
 * Renders a bottom sheet offering three feed actions and a dismiss button, where each action runs
 * its own callback and then closes the sheet through onDismissRequest. The caller owns the
 * SheetState and every callback, so what hiding, saving or opening preferences actually does is
 * decided outside this function. The drag handle comes from PlaceholderSingletons. The body is a
 * horizontally centered column of a title, a subtitle and the buttons.
 */
package app.feed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui2.BkSheet
import app.ui2.iconTextButton
import app.ui2.slottedTextButton
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

/** Sheet offering to hide or save a feed item, or to manage the feed preferences. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable fun PreferenceModal(
    modalFilter: SheetState,
    onDismissRequest: () -> Unit,
    onHideThisContent: () -> Unit,
    onSaveThisContent: () -> Unit,
    modifier: Modifier = Modifier,
    onShowUserPreference: () -> Unit,
) {
    // The caller's SheetState is passed straight through, so the caller controls when the sheet is
    // shown or hidden.
    BkSheet(
        state = modalFilter,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        dragHandle = PlaceholderSingletons.content,
    ) {
        // The sides and the top use the shared spacing token, while the bottom uses a fixed 40 dp.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = Dimens.spacing24a)
                .padding(top = Dimens.spacing24a, bottom = Dp(40f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // title
            Text(
                text = stringResource(R.string.modal_feed_preference_user_title),
                style = AppTheme.typo.title,
            )
            // subtitle
            Text(
                text = stringResource(R.string.modal_feed_preference_user_subtitle),
                modifier = Modifier.padding(top = Dp(6f)),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.body,
            )
            // The click lambda is remembered with both callbacks as keys, so it is rebuilt only
            // when either one changes. The action callback always runs before onDismissRequest.
            iconTextButton(
                text = stringResource(R.string.modal_preference_user_hide_only_content),
                onClick = remember(onHideThisContent, onDismissRequest) { { onHideThisContent(); onDismissRequest() } },
                modifier = Modifier.fillMaxWidth()
                    .padding(top = Dp(20f)),
                leadingIcon = painterResource(R.drawable.ic_eye_slash),
                iconTint = AppTheme.colors.icon,
                textStyle = AppTheme.typo.button,
            )
            // This follows the same action-then-dismiss pattern. Its gap is 12 dp, where the first
            // button has 20 dp.
            iconTextButton(
                text = stringResource(R.string.modal_preference_user_manage_preference),
                onClick = remember(onShowUserPreference, onDismissRequest) { { onShowUserPreference(); onDismissRequest() } },
                modifier = Modifier.fillMaxWidth()
                    .padding(top = Dp(12f)),
                leadingIcon = painterResource(R.drawable.ic_setting_5),
                iconTint = AppTheme.colors.icon,
                textStyle = AppTheme.typo.button,
            )
            // The save action uses the same ordering and 12 dp gap as the button above.
            iconTextButton(
                text = stringResource(R.string.modal_feed_preference_user_save),
                onClick = remember(onSaveThisContent, onDismissRequest) { { onSaveThisContent(); onDismissRequest() } },
                modifier = Modifier.fillMaxWidth()
                    .padding(top = Dp(12f)),
                leadingIcon = painterResource(R.drawable.ic_label_add),
                iconTint = AppTheme.colors.icon,
                textStyle = AppTheme.typo.button,
            )

            // This button only dismisses, so its lambda is keyed on onDismissRequest alone. The
            // spacing32a gap sets it apart from the action buttons.
            slottedTextButton(
                text = stringResource(R.string.modal_preference_user_manage_dismiss),
                onClick = remember(onDismissRequest) { { onDismissRequest() } },
                modifier = Modifier.fillMaxWidth()
                    .padding(top = Dimens.spacing32a),
                textStyle = AppTheme.typo.button,
            )
        }
    }
}
