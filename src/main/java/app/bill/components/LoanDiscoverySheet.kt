/*
 * Shows a modal bottom sheet that invites an eligible user to discover loan products, choosing its
 * message and looping animation from three eligibility flags. The sheet state starts hidden and is
 * shown by a one-time effect, and the content is composed only while the state reports visible.
 * Three local helpers each pair a caller callback with a hide launched on a remembered coroutine
 * scope, so the callback does not wait for the hide animation to finish.
 */
package app.bill.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.BkSheet
import app.ui2.slottedTextButton
import app.ui2.iconTextButton
import com.cysarex.R
import credit.Credit
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.stringResource

/**
 * Loan discovery sheet
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showDiscoverySheet(
    eligibleStatus: Credit.Eligibility.Eligible,
    onClickDiscovery: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Skipping the partial state means show and hide move only between fully expanded and hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Keyed on Unit, this runs once each time the composable enters composition, so the sheet
    // opens by itself and is not re-shown on recomposition.
    LaunchedEffect(Unit) {
        sheetState.show()
    }

    // Used for dismissal from the sheet itself; onDismiss is called right away, not after the
    // launched hide completes.
    fun dismissSheet() {
        scope.launch {
            sheetState.hide()
        }
        onDismiss()
    }

    // Runs the discovery callback before launching the hide, the reverse of the order in
    // dismissSheet.
    fun redrawDiscover() {
        onClickDiscovery.invoke()
        scope.launch {
            sheetState.hide()
        }
    }

    // Calls onDismiss and then launches the hide, so the later button and a sheet dismissal both
    // end in onDismiss.
    fun dismissLater() {
        onDismiss()
        scope.launch {
            sheetState.hide()
        }
    }

    // Once the hide finishes, isVisible turns false and the whole sheet leaves composition, so
    // nothing renders before show() starts or after hide() ends.
    if (sheetState.isVisible) {
        // The second argument routes the sheet's own dismiss to dismissSheet.
        BkSheet(
            sheetState,
            { dismissSheet() },
            modifier,
            {},
        ) {
            // Message and animation depend on which products the user is eligible for
            val resId = when {
                // Checked in order: cdp alone (cl and loans false) picks the first message; loans
                // with cl false picks the second even when cdp is also true; any case with cl
                // true, or all three flags false, falls to the last.
                eligibleStatus.cdp && !eligibleStatus.cl && !eligibleStatus.loans ->
                    R.string.modal_loan_floa_message

                eligibleStatus.loans && !eligibleStatus.cl ->
                    R.string.modal_loan_cdp_message

                else -> R.string.modal_loan_cl_message
            }
            val message = stringResource(resId)

            // Uses the same three conditions as the message, so each animation stays paired with
            // its text; changing a branch above needs the same change here.
            val lottieId = when {
                eligibleStatus.cdp && !eligibleStatus.cl && !eligibleStatus.loans ->
                    R.raw.car_ffffff

                eligibleStatus.loans && !eligibleStatus.cl ->
                    R.raw.house_money_empty_ffffff

                else -> R.raw.house_ffffff
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(
                    horizontal = Dimens.spacing24a,
                    vertical = Dimens.spacing8a,
                ),
            ) {
                // Read as delegated state, so this content recomposes once the raw resource has
                // loaded.
                val composition by rememberLottieComposition(
                    spec = LottieCompositionSpec.RawRes(lottieId),
                )

                // Loops for as long as the sheet is shown, inside a fixed 230 dp tall area.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.height(230.dp),
                    isPlaying = true,
                    iterations = LottieConstants.IterateForever,
                )

                Text(
                    text = stringResource(R.string.modal_loan_title),
                    modifier = Modifier.padding(top = Dimens.spacing16a),
                    style = AppTheme.typo.title(),
                )

                Text(
                    text = message,
                    modifier = Modifier.padding(
                        top = Dimens.spacing8a,
                        bottom = Dimens.spacing16a,
                    ),
                    color = AppTheme.colors.bodyText(),
                    style = AppTheme.typo.body(),
                )

                // Primary action, routed through redrawDiscover.
                slottedTextButton(
                    text = stringResource(R.string.modal_loan_discover),
                    onClick = { redrawDiscover() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = Dimens.spacing32a,
                        ),
                )

                // Secondary action, routed through dismissLater, so it reports a dismissal just as
                // closing the sheet does.
                iconTextButton(
                    text = stringResource(R.string.modal_loan_later),
                    onClick = { dismissLater() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 12.dp,
                            bottom = Dimens.spacing32a,
                        ),
                    textStyle = AppTheme.typo.button(),
                )
            }
        }
    }
}
