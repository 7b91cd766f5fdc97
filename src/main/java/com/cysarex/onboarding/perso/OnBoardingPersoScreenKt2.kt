/*
 * Builds the onboarding personalization screen: it reads the view model's UI state, sets up
 * activity result launchers and the pager and sheet state, and collects view model effects through
 * OnBoardingEffectsLauncher. User events from PersoScreen and launcher results go back to the view
 * model as Event objects handled in the view model's scope. A lifecycle observer reads the
 * isBackFromCredit flag that the effect collector raises, so returning after a credit subscription
 * asks the view model to advance a step.
 */
package com.cysarex.onboarding.perso

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import app.navigation2.OfferwallNavigator
import app.navigation2.NavigationResultContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import credit.Credit
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel.Event
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel.Effect

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnBoardingScreen(
    viewModel: OnBoardingPersoViewModel,
    addBank: (newUser: Boolean) -> Unit,
    simulateCL: () -> Unit,
    simulateCDP: () -> Unit,
    openHome: (startOpportunities: Boolean, startBudget: Boolean, startCashback: Boolean) -> Unit,
    goToCalneTor: () -> Unit,
    finish: () -> Unit,
    openCredit: (credit: Credit) -> Unit,
    offerwallRouter: OfferwallNavigator
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val effects: Flow<Effect> = rememberFlowWithLifecycle(viewModel.effects)
    // Launched in viewModelScope instead of a composition scope, so handling goes on even if this
    // composable leaves the composition first.
    val onUiEvent: (Event) -> Unit = { event -> viewModel.viewModelScope.launch { EventHandler(event, viewModel).handle() } }

    // Its result becomes OnWebViewResult; it is passed to the collector as webViewLauncher, which
    // serves web views that need a result.
    val webContractOther = rememberLauncherForActivityResult(NavigationResultContract()) { result ->
        onUiEvent(Event.OnWebViewResult(result))
    }

    // Its result is ignored; it serves web views opened without one.
    val webViewContract = rememberLauncherForActivityResult(NavigationResultContract()) { }
    val offerwallLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onUiEvent(Event.OnOfferwallResult(it.resultCode))
    }

    // Starts on the page from getStepCount and sizes the pager from the current list of cards.
    val pagerState = rememberPagerState(initialPage = viewModel.getStepCount(), pageCount = { uiState.cards.size })
    val bottomScheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isBottomSheetVisible = remember { mutableStateOf(false) }

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Track if user just returned from a credit screen
    val isBackFromCredit = remember { mutableStateOf(false) }

    // Notify the view model when the screen resumes after a credit screen
    DisposableEffect(lifecycleOwner) {
        // A newly added observer also receives ON_RESUME if the owner is already resumed, but the
        // flag is false at that point, so nothing happens.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && isBackFromCredit.value) {
                viewModel.scrollToNextStep()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the owner changes or the screen leaves stops calls from a
        // composition that is gone.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Back presses are swallowed on this screen
    BackHandler { }

    // Keyed on the remembered flow, so collection restarts only when a new effects flow or
    // lifecycle yields a new wrapper.
    LaunchedEffect(effects) {
        OnBoardingEffectsLauncher(
            effects = effects,
            addBank = addBank,
            webViewLauncher = webContractOther,
            context = context,
            webViewLauncherOther = webViewContract,
            finish = finish,
            pagerState = pagerState,
            simulateCDP = simulateCDP,
            simulateCL = simulateCL,
            openHome = openHome,
            isBottomSheetVisible = isBottomSheetVisible,
            sheetState = bottomScheetState,
            offerwallLauncher = offerwallLauncher,
            offerwallRouter = offerwallRouter,
            goToCalneTor = goToCalneTor,
            openCredit = openCredit,
            isBackFromCredit = isBackFromCredit
        )
    }

    // Runs once when the screen enters composition and is not restarted by recomposition.
    LaunchedEffect(Unit) {
        viewModel.observeState()
    }


    // Screen Content State
    PersoScreen(
        uiState = uiState,
        pagerState = pagerState,
        sheetState = bottomScheetState,
        showSheet = isBottomSheetVisible.value,
        onUiEvent = { event ->
            onUiEvent(event)
        }
    )

}

/**
 * Collects the flow only while the lifecycle is at least minActiveState, STARTED by default, and
 * stops below it; remember keeps the same wrapper across recompositions, so effects keyed on it
 * are not restarted.
 */
@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
): Flow<T> = remember(flow, lifecycle) {
    flow.flowWithLifecycle(lifecycle, minActiveState)
}
