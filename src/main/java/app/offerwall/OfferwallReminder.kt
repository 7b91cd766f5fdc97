/*
 * Shows an offerwall reminder prompt inside a sheet. ModalSheet passes its SheetState, modifier
 * and an empty drag-handle slot to app.ui2.BkSheet, and fills the content slot with ReminderCard.
 * Both callbacks pass straight through, so the caller decides what confirming and dismissing do.
 * onDismiss is reached both from the sheet's own dismiss request and from the arrow button in the
 * card, which stacks an image, title, subtitle, confirm button and dismiss button from top to
 * bottom.
 */
package app.offerwall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R

/**
 * Both callbacks default to no-ops, so a caller that omits them gets a sheet whose buttons and
 * dismiss request run nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheet(
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    // The drag-handle slot is given an empty lambda, so this code puts no content there.
    app.ui2.BkSheet(
        state = sheetState,
        onDismissRequest = { onDismiss() },
        modifier = modifier,
        dragHandle = {},
        sheetContent = {
            ReminderCard(
                modifier = Modifier.padding(
                    top = Dimens.spacing16a,
                    bottom = Dimens.spacing24a
                ),
                onConfirm = onConfirm,
                onDismiss = onDismiss
            )
        }
    )
}

/**
 * Private to this file and used only by ModalSheet, whose 16 top and 24 bottom padding arrive
 * through modifier.
 */
@Composable
private fun ReminderCard(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The caller's modifier comes first in the chain, so its vertical padding sits outside the 16
    // horizontal padding added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacing16a),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(
            modifier = Modifier.size(96.dp),
            painter = painterResource(R.drawable.visuals_emoji_arm),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(Dimens.spacing16a))
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing4a),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is held to one line and ellipsized, while the subtitle below has no
            // maxLines and may wrap.
            Text(
                text = stringResource(R.string.offerwall_reminder_notification_title),
                color = AppTheme.colors.titleColor,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typo.titleStyle
            )
            Text(
                text = stringResource(R.string.offerwall_reminder_notification_subtitle),
                modifier = Modifier.padding(horizontal = Dimens.spacing16a),
                color = AppTheme.colors.subtitleColor,
                textAlign = TextAlign.Start,
                style = AppTheme.typo.subtitleStyle
            )
        }
        Spacer(modifier = Modifier.height(Dimens.spacing32a))
        // The confirm action spans the full card width and calls onConfirm on each click.
        app.ui2.contentButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onConfirm() }
        ) {
            Text(text = stringResource(R.string.offerwall_reminder_remind_me))
        }

        Spacer(modifier = Modifier.height(Dimens.spacing16a))
        // Dismiss is an icon-only full-width TextButton, and its null contentDescription gives the
        // icon no spoken label.
        TextButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onDismiss() }
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.arrows_arrow_1_up),
                contentDescription = null,
                tint = AppTheme.colors.decoratorColor
            )
        }
    }
}
