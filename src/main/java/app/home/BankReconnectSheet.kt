/*
 * Shows a modal bottom sheet that asks the user to reconnect a bank account: a looping animation,
 * a title with the bank's name, a message, and two actions. The sheet state is remembered once,
 * and a launched effect expands it fully when the sheet enters composition. The content is
 * composed only while that state reports it visible. Every way out starts the hide animation in a
 * coroutine and calls the matching callback at once, without waiting for the animation to finish.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import app.credit.products.AppTheme
import app.credit.products.gapS
import app.credit.products.sheetHorizontalPadding
import app.ui2.BkSheet
import app.ui2.linkTextButton
import app.ui2.slottedTextButton
import kotlinx.coroutines.launch

/**
 * Whether this stays in composition is up to the caller, so the caller usually removes it from
 * inside onDismiss or onCLickReconnect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScaNotifySheet(
    accountWithBank: AccountWithBank,
    onCLickReconnect: () -> Unit,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {

    // Skipping the partially expanded state makes expand() open the sheet straight to full height.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // The composition loads asynchronously from the raw resource. Until it finishes, the result's
    // value is null.
    val animationRes = rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.energy_socket)
    )

    // hide() is a suspend call, so it runs in this scope, which is cancelled when the composable
    // leaves composition.
    val scope = rememberCoroutineScope()

    // Open the sheet as soon as it enters the composition
    LaunchedEffect(Unit) { bottomSheetState.expand() }

    // onDismiss runs right after the hide is launched. If the caller then drops this composable,
    // the hide coroutine is cancelled along with the scope.
    fun dismissSheet() {
        scope.launch { bottomSheetState.hide() }
        onDismiss()
    }

    // Once hide() completes, the whole BkSheet leaves composition instead of staying in its hidden
    // state.
    if (bottomSheetState.isVisible) {
        BkSheet(
            bottomSheetState = bottomSheetState,
            onDismissRequest = { dismissSheet() },
            modifier = modifier,
            dragHandle = {}
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = sheetHorizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
               LottieAnimation(
                    composition = animationRes.unwrap(),
                    modifier = Modifier
                        .height(230.dp)
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    iterations = LottieConstants.IterateForever,
                )

                Text(
                    text = stringResource(R.string.home_account_sca_notify_title, accountWithBank.bank?.name ?: ""),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = gapS),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.title
                )

                Text(
                    text = stringResource(R.string.home_account_sca_notify_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.body
                )

                // Reconnect hides the sheet but calls only onCLickReconnect, never onDismiss.
                slottedTextButton(
                    text = stringResource(R.string.home_account_sca_notify_reconnect),
                    onClick = {
                        scope.launch { bottomSheetState.hide() }
                        onCLickReconnect()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp)
                )

                // This takes the same path as a tap outside or a back press, so all three end in
                // onDismiss.
                linkTextButton(
                    text = stringResource(R.string.home_account_sca_notify_not_update),
                    onClick = { dismissSheet() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 48.dp),
                    textPadding = 0.dp,
                    style = AppTheme.typo.button
                )
            }
        }
    }
}

/**
 * Returns the loaded composition, which is null while loading or if loading failed.
 */
private fun LottieCompositionResult.unwrap(): LottieComposition? {
    return value
}
