/*
 * Shows a modal sheet offering to retrieve a saved cart. The sheet opens by itself once it enters
 * composition and closes on a close request, on dismiss or on confirm. One sheet state is shared
 * by the opening effect, the hide helper, the visibility check and both buttons. Only confirm
 * calls retrieveCart, and it does so before the hide animation starts.
 */
package app.cashback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui2.BkSheet
import app.ui2.contentButton
import app.ui2.iconTextButton
import kotlinx.coroutines.launch

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun CartBottomSheet(
    retrieveCart: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Skipping the partial state makes show() go straight to full expansion, with no half-open
    // stop.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend call, so the click callbacks need a composition-bound scope to launch it
    // in.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once each time this composable enters composition.
    LaunchedEffect(Unit) {
        modalBottomSheetState.show()
    }

    // This is the dismiss path: it only hides the sheet, and retrieveCart is never called here.
    fun hideAndCancel() {
        scope.launch {
            modalBottomSheetState.hide()
        }
    }

    // After a hide, isVisible turns false and the sheet leaves composition. The Unit-keyed effect
    // does not run again, so the sheet comes back only if CartBottomSheet leaves and re-enters
    // composition.
    if (modalBottomSheetState.isVisible) {
        BkSheet(
            sheetState = modalBottomSheetState,
            onCloseRequest = { hideAndCancel() }
        ) {
            // The caller's modifier styles this column, not the sheet around it.
            Column(
                modifier = modifier
                    .background(AppTheme.colors.primary)
                    .padding(top = Dimens.spacing24a, bottom = Dimens.spacing32a)
                    .padding(horizontal = Dimens.spacing24a),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Color.Unspecified keeps the drawable's own colours, and a null
                // contentDescription makes accessibility services skip the image.
                Icon(
                    modifier = Modifier.size(96.dp),
                    painter = painterResource(DrawableRes.retrieveCartIllustration),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Text(
                    modifier = Modifier.padding(top = Dimens.spacing16a),
                    text = stringResource(StringResources.retrieveCartTitle),
                    style = AppTheme.typo.title
                )
                Text(
                    modifier = Modifier.padding(top = Dimens.spacing8a),
                    text = stringResource(StringResources.retrieveCartMessage),
                    style = AppTheme.typo.body,
                    color = AppTheme.colors.secondary
                )
                iconTextButton(
                    stringResource(StringResources.retrieveCartDismiss),
                    { hideAndCancel() },
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacing24a),
                )
                // retrieveCart runs synchronously first. The hide is then launched without waiting
                // for anything retrieveCart may start.
                contentButton(
                    onClick = {
                        retrieveCart()
                        scope.launch { modalBottomSheetState.hide() }
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacing16a)
                ) {
                    Text(
                        text = stringResource(StringResources.retrieveCartConfirm),
                        style = AppTheme.typo.subtitle,
                        color = AppTheme.colors.primary
                    )
                }
            }
        }
    }
}
