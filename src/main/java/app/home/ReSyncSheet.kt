/*
 * Shows a full-height modal bottom sheet that explains how to re-sync, through the shared BkSheet
 * wrapper. From top to bottom it has a close icon, a title, a rich-text message, an illustration
 * and a call-to-action button. The caller owns both outcomes: onDismiss is called when the sheet
 * is closed, and onNextClicked when the button is pressed. The sheet state and a composition-bound
 * coroutine scope are created here, so the close icon can animate the sheet away.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.ui2.BkSheet
import app.ui2.slottedTextButton
import app.util.fromHtml2
import app.util.toRichText
import com.cysarex.R
import kotlinx.coroutines.launch

object ReSyncSheet {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showSheet(
        onDismiss: () -> Unit,
        onNextClicked: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // skipPartiallyExpanded = true means the sheet has no half-height stop; it is either fully
        // expanded or hidden.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        val coroutineScope = rememberCoroutineScope()

        // The new lambda shadows the parameter and is remembered per callback. It keeps the same
        // identity across recompositions while the caller passes the same onDismiss, and a new one
        // is built only when the callback changes.
        val onDismiss = remember(onDismiss) {
            {
                onDismiss()
            }
        }
        val onNextClicked = remember(onNextClicked) {
            {
                onNextClicked()
            }
        }

        // The same onDismiss handed to the sheet is also called by the close icon, so both close
        // paths reach the caller through one lambda.
        BkSheet(
            sheetState,
            onDismiss,
            modifier,
        ) {
            Column(
                Modifier
                    .background(AppTheme.colors.secondary)
                    .padding(Dimens.spacing24a),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Padding comes before appClickable, so the 4 dp ring sits outside the
                    // tappable 24 dp area, and the icon takes up 32 dp in all.
                    Icon(
                        painterResource(R.drawable.ic_close),
                        null,
                        Modifier
                            .padding(Dimens.spacing4a)
                            .appClickable(onClick = {
                                coroutineScope.launch {
                                    // The caller is notified first, and then the hide animation is
                                    // awaited.
                                    onDismiss()
                                    sheetState.hide()
                                }
                            })
                            .size(Dimens.spacing24b),
                        AppTheme.colors.primary
                    )
                }
                Text(
                    text = stringResource(R.string.modal_how_to_re_sync_title),
                    modifier = Modifier
                        .padding(top = Dimens.spacing16a),
                    style = AppTheme.typo.title,
                )
                Text(
                    text = stringResource(R.string.modal_how_to_re_sync_message).fromHtml2().toRichText(),
                    modifier = Modifier
                        .padding(top = Dimens.spacing8a),
                    color = AppTheme.colors.bodyText,
                    style = AppTheme.typo.body,
                )
                // Crop scales the image until it fills the full width with no gaps, and cuts off
                // any part that overflows the bounds.
                Image(
                    painter = painterResource(R.drawable.ic_re_sync_bank),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing64a),
                    contentScale = ContentScale.Crop
                )
                // With the button's 24 dp bottom padding, this leaves 64 dp above the button and
                // 24 dp below it.
                Spacer(modifier = Modifier.height(Dimens.spacing64a))
                // Pressing the button only calls onNextClicked. Unlike the close icon, it does not
                // hide the sheet itself.
                slottedTextButton(
                    stringResource(R.string.modal_how_to_re_sync_cta),
                    onNextClicked,
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.spacing24a)
                )
            }
        }
    }
}
