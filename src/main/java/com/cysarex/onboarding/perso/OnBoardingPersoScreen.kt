/*
 * Shows the onboarding personalisation screen inside a white Scaffold. While uiState.showLoading
 * is true it shows a timed loading animation; otherwise it shows the pager content. A modal bottom
 * sheet appears on top whenever the caller passes showSheet. The caller owns the pager state, the
 * sheet state and the sheet flag, and every user action goes back through onUiEvent. The only
 * local state is the split-background flag, which only the child content switches on or off.
 */
package com.cysarex.onboarding.perso

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.navigationBarsPadding
import app.credit.products.AppTheme
import app.loading.LottieTimeoutMessage
import app.loading.OnBoardingPersoScreen
import app.ui.components.NoBankSheetContent

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("ComposeModifierMissing")
@Composable
fun PersoScreen(
    uiState: OnBoardingPersoViewModel.UiState,
    pagerState: PagerState,
    sheetState: SheetState,
    showSheet: Boolean,
    onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit,
) {
    // Only OnBoardingPersoScreen changes this flag, through the setter it gets as showConnectBg.
    // remember keeps it across recompositions but not across a configuration change.
    val (showConnectBackground, setShowConnectBackground) = remember { mutableStateOf(false) }

    Scaffold(
        containerColor = Color.White,
    ) { innerPadding ->

        // Split background: coloured top half, plain bottom half
        val background =
            if (showConnectBackground && !uiState.showLoading) {
                // Both rects are half the box height, so a 1000 px box gets blue over 0–500 and
                // white over 500–1000. drawBehind paints them under the Box's children.
                Modifier.drawBehind {
                    drawRect(
                        color = Color(0xFF50BAFF),
                        topLeft = Offset.Zero,
                        size = size.copy(height = size.height / 2)
                    )
                    drawRect(
                        color = Color.White,
                        topLeft = Offset(0f, size.height / 2),
                        size = size.copy(height = size.height / 2)
                    )
                }
            } else {
                // The gradient is used whenever loading is shown, even if the child had asked for
                // the split background.
                Modifier.background(brush = AppTheme.gradient.onBoarding)
            }

        // The background is applied before padding(innerPadding), so it also fills the area under
        // the system bars and Scaffold insets.
        Box(
            modifier = Modifier
                .then(background)
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            if (uiState.showLoading) {
                // loadingText holds a string resource id, resolved here on each recomposition.
                val loadingText = stringResource(uiState.loadingText)
                // On timeout the screen only sends LoadingTimeout; the view model decides what
                // happens next.
                LottieTimeoutMessage(text = loadingText, onTimeOut = {
                    onUiEvent(OnBoardingPersoViewModel.Event.LoadingTimeout)
                })
            } else {
                OnBoardingPersoScreen(
                    uiState = uiState,
                    pagerState = pagerState,
                    onUiEvent = onUiEvent,
                    showConnectBg = setShowConnectBackground,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // A swipe or outside tap sends OnDismissNoBankBottomSheet(false), and the close button
        // sends true, so the view model can tell the two apart.
        if (showSheet) {
            ModalBottomSheet(
                onDismissRequest = {
                    onUiEvent(OnBoardingPersoViewModel.Event.OnDismissNoBankBottomSheet(false))
                },
                modifier = Modifier.navigationBarsPadding(),
                sheetState = sheetState,
                content = {
                    NoBankSheetContent(modifier = Modifier
                        .padding(vertical = 32.dp, horizontal = 24.dp),
                        onAddBankClick = {
                            onUiEvent(OnBoardingPersoViewModel.Event.OnAddBankFromBottomSheet)
                        },
                        onCloseClick = {
                            onUiEvent(OnBoardingPersoViewModel.Event.OnDismissNoBankBottomSheet(true))
                        }
                    )
                }
            )
        }
    }
}
