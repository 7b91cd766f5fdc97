/*
 * Turns each one-off effect from the onboarding view model into a UI action: a navigation
 * callback, an activity launch, a pager scroll or a bottom sheet change. OnBoardingEffectsLauncher
 * suspends while it collects the flow and hands each effect to a private collector that holds
 * everything those actions need. Effects are handled one at a time in the order they arrive, so a
 * suspending step such as a page or sheet animation delays the next effect. The collector shares
 * two MutableState flags with the screen: the sheet's visibility and the back-from-credit marker.
 */
package com.cysarex.onboarding.perso

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import app.navigation2.OfferwallNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import credit.Credit
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel.Effect

/**
 * Suspends until the flow completes or the calling coroutine is cancelled; the screen runs it
 * inside a LaunchedEffect, so collection stops when the composition leaves.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun OnBoardingEffectsLauncher(
    effects: Flow<Effect>,
    addBank: (newUser: Boolean) -> Unit,
    webViewLauncher: ManagedActivityResultLauncher<String, Int>,
    context: Context,
    webViewLauncherOther: ManagedActivityResultLauncher<String, Int>,
    finish: () -> Unit,
    pagerState: PagerState,
    simulateCDP: () -> Unit,
    simulateCL: () -> Unit,
    openHome: (startOpportunities: Boolean, startBudget: Boolean, startCashback: Boolean) -> Unit,
    isBottomSheetVisible: MutableState<Boolean>,
    sheetState: SheetState,
    offerwallLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    offerwallRouter: OfferwallNavigator,
    goToCalneTor: () -> Unit,
    openCredit: (credit: Credit) -> Unit,
    isBackFromCredit: MutableState<Boolean>
) {
    effects.collect(
        OnBoardingEffectsCollector(
            addBank = addBank,
            webViewLauncher = webViewLauncher,
            context = context,
            webViewLauncherOther = webViewLauncherOther,
            finish = finish,
            pagerState = pagerState,
            simulateCDP = simulateCDP,
            simulateCL = simulateCL,
            openHome = openHome,
            isBottomSheetVisible = isBottomSheetVisible,
            sheetState = sheetState,
            offerwallLauncher = offerwallLauncher,
            offerwallRouter = offerwallRouter,
            goToCalneTor = goToCalneTor,
            openCredit = openCredit,
            isBackFromCredit = isBackFromCredit
        ),
    )
}

/**
 * Keeps no state of its own; it changes only the two MutableState objects and the pager and sheet
 * states that the screen owns.
 */
@OptIn(ExperimentalMaterial3Api::class)
private class OnBoardingEffectsCollector(
    private val addBank: (newUser: Boolean) -> Unit,
    private val webViewLauncher: ManagedActivityResultLauncher<String, Int>,
    private val context: Context,
    private val webViewLauncherOther: ManagedActivityResultLauncher<String, Int>,
    private val finish: () -> Unit,
    private val pagerState: PagerState,
    private val simulateCDP: () -> Unit,
    private val simulateCL: () -> Unit,
    private val openHome: (startOpportunities: Boolean, startBudget: Boolean, startCashback: Boolean) -> Unit,
    private val isBottomSheetVisible: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val offerwallLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val offerwallRouter: OfferwallNavigator,
    private val goToCalneTor: () -> Unit,
    private val openCredit: (credit: Credit) -> Unit,
    private val isBackFromCredit: MutableState<Boolean>
) : FlowCollector<Effect> {
    /**
     * The pager and sheet branches suspend; every other branch returns as soon as its callback or
     * launch call returns.
     */
    override suspend fun emit(value: Effect) {
        when (value) {
            is Effect.Navigation.AddBank -> addBank(value.shouldFinish)
            is Effect.Navigation.WebView -> {
                // The url is a string resource id resolved through the context; withResult picks
                // the launcher whose result the screen turns into an OnWebViewResult event.
                if (value.withResult) {
                    webViewLauncher.launch(context.getString(value.url))
                } else {
                    webViewLauncherOther.launch(context.getString(value.url))
                }
                if (value.shouldFinish) {
                    finish()
                }

            }

            Effect.ScrollToNextStep -> {
                // The bounds check keeps the index inside the pager: on page 2 of 4 it animates to
                // page 3, and on page 3, the last, nothing happens.
                if (pagerState.currentPage + 1 < pagerState.pageCount) {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }

            // The flag makes the screen's ON_RESUME observer ask the view model to advance a step
            // when the user returns.
            Effect.Navigation.CDPSubscription -> {
                simulateCDP()
                isBackFromCredit.value = true
            }

            Effect.Navigation.CLSubscription -> {
                simulateCL()
                isBackFromCredit.value = true
            }


            is Effect.Navigation.OpenHome -> openHome(
                value.startOpportunities,
                value.startBudget,
                value.startCashback
            )

            // hide() suspends until the closing animation ends, and only then is the flag cleared,
            // so the sheet leaves composition after it has slid away.
            Effect.HideNoBankSyncedBottomSheet -> {
                sheetState.hide()
                isBottomSheetVisible.value = false
            }

            is Effect.JumpToStep -> {
                // Skips the jump when the pager is already on the step or when the step is not
                // below pageCount; step 5 with 5 pages is ignored. The jump has no animation.
                if (pagerState.currentPage != value.step) {
                    if (value.step < pagerState.pageCount) {
                        pagerState.scrollToPage(value.step)
                    }
                }
            }

            Effect.Navigation.ShowOfferwall -> {
                offerwallLauncher.launch(
                    offerwallRouter.createOfferwallIntent(context, OfferwallNavigator.SubscriptionTier.PLUS, "pulse")
                )
            }

            Effect.Navigation.ShowCalneTor -> goToCalneTor()

            is Effect.Navigation.OpenCredit -> openCredit(value.credit)

            // The flag is raised first so the sheet is composed before show() animates it open,
            // the reverse of the hide order.
            Effect.ShowNoBankSyncedBottomSheet -> {
                isBottomSheetVisible.value = true
                sheetState.show()
            }
        }
    }
}
