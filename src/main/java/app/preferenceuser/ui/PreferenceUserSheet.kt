/*
 * Shows a modal bottom sheet with three choices about a piece of content: hide just this content,
 * open the user's preference settings, or close the sheet. The caller owns the SheetState and all
 * three callbacks, and the sheet itself keeps no state. Every button ends by calling
 * onDismissRequest. The two action buttons call their own callback first, so the action is issued
 * before the sheet is asked to close.
 */
package app.preferenceuser.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.R
import app.credit.products.AppTheme
import app.credit.products.spacing16c
import app.credit.products.spacing24a
import app.ui2.BkSheet
import app.ui2.iconTextButton
import kotlin.Unit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material.Text

/**
 * The opt-in is needed because SheetState is experimental Material 3 API; modalFilter is passed
 * straight through as the sheet's state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreferenceSheet(
    modalFilter: SheetState,
    onDismissRequest: () -> Unit,
    onHideThisContent: () -> Unit,
    modifier: Modifier = Modifier,
    onShowUserPreference: () -> Unit,
) {
    BkSheet(
        modalSheetState = modalFilter,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        dragHandle = {}
    ) {
        // Content spans the full width with 16c side padding, 24a at the top and 40dp at the
        // bottom, and is centred horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing16c)
                .padding(top = spacing24a, bottom = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.modal_preference_user_title),
                style = AppTheme.typo.sheetTitle
            )
            // The 20dp top padding separates this first button from the title; the later buttons
            // use 12dp.
            iconTextButton(
                text = stringResource(id = R.string.modal_preference_user_hide_only_content),
                textStyle = AppTheme.typo.sheetAction,
                leadingIcon = painterResource(id = R.drawable.ic_eye_slash),
                iconTint = AppTheme.colors.iconPrimary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                onClick = {
                    onHideThisContent()
                    onDismissRequest()
                }
            )
            iconTextButton(
                text = stringResource(id = R.string.modal_preference_user_manage_preference),
                textStyle = AppTheme.typo.sheetAction,
                leadingIcon = painterResource(id = R.drawable.ic_setting_5),
                iconTint = AppTheme.colors.iconPrimary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                onClick = {
                    onShowUserPreference()
                    onDismissRequest()
                }
            )
            // This button has no leading icon and only closes the sheet, with no other callback.
            iconTextButton(
                text = stringResource(id = R.string.modal_preference_user_manage_dismiss),
                textStyle = AppTheme.typo.sheetAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                onClick = {
                    onDismissRequest()
                }
            )
        }
    }
}
