/*
 * Hosts the social sign-up finalisation flow as a Compose screen with two navigation routes: the
 * form and a full-screen spinner. It collects the loading flag, view state and error dialog from
 * the view model and passes them down to the form. It also reacts to each view-state change:
 * LoadingView moves to the spinner route, and OnBoardingView records completion, starts the
 * onboarding intent and closes this activity.
 */
package com.cysarex.ui.signuplogin.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.credit.products.AppTheme
import app.signup.AccountRoute
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import onboarding.nav.OnboardingNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SocialSignUpFinalisationActivity : ComponentActivity() {

    /**
     * Obtained through Koin; its flows drive everything rendered in onCreate.
     */
    private val viewModel by viewModel<SocialSignUpFinalisationViewModel>()
    private val navigator: OnboardingNavigator by inject()

    companion object {
        fun createIntent(context: Context) =
            Intent(context, SocialSignUpFinalisationActivity::class.java)
    }

    /**
     * Completion is tracked before leaving, and finish() is called after the next activity starts,
     * so this activity is removed from the back stack.
     */
    private fun navigateToNext() {
        viewModel.trackSignUpCompleted()
        val nextIntent = navigator.buildIntent(this)
        startActivity(nextIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            // Read from the loading flow; this is the flag the form uses for both the checkbox
            // tick and the Next button.
            val isRemembered = viewModel.loading.collectAsStateWithLifecycle().value
            val systemUiController = rememberSystemUiController()
            val viewState by viewModel.viewState.collectAsStateWithLifecycle()
            val errorDialog = viewModel.errorDialog.collectAsStateWithLifecycle().value

            systemUiController.setSystemBarsColor(AppTheme.colors.background)

            // Keyed on viewState, so the navigation step runs again each time the state changes; a
            // null state leads to no action.
            LaunchedEffect(key1 = viewState) { StateNavigationAction(viewState, navController) }

            // Starts on the form route; the spinner route is reached only through
            // StateNavigationAction.
            NavHost(navController, startDestination = AccountRoute.FinalisationRoute.route) {
                composable(AccountRoute.FinalisationRoute.route) {
                    SignUpScreenContent(this@SocialSignUpFinalisationActivity, viewModel, errorDialog, isRemembered).drawScreen()
                }
                composable(AccountRoute.AccountLoadingRoute.route) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }

        }
    }

    /**
     * Maps each view state to a navigation step: LoadingView pushes the spinner route onto the
     * back stack, OnBoardingView leaves the activity, and null leaves the screen unchanged.
     */
    private suspend fun StateNavigationAction(
        viewState: SocialSignUpFinalisationViewModel.ViewState?,
        navController: NavController
    ) {
        when (viewState) {
            SocialSignUpFinalisationViewModel.ViewState.LoadingView -> {
                navController.navigate(AccountRoute.AccountLoadingRoute.route)
            }
            SocialSignUpFinalisationViewModel.ViewState.OnBoardingView -> {
                navigateToNext()
            }
            null -> {}
        }
    }
}
