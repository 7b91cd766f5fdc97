/*
 * Hosts the version-B sign-up flow in Compose: it collects the form fields, validity flag, errors
 * and two event streams from the view model, and renders a small navigation graph that switches
 * between the sign-up form and a loading page. Sign-up steps from the view model either move
 * within that graph or start another activity, sometimes finishing this one. Error events become
 * snackbar messages, after which the activity resets the error event to null so the next one is
 * seen as new.
 */
package com.cysarex.ui.signuplogin.signup.versionb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.R
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.signuplogin.signup.SocialConnexionFinalisationActivity
import com.cysarex.ui.signuplogin.signup.SocialSignUpFinalisationActivity
import com.cysarex.webview.webview.BkWebViewActivity
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import onboarding.nav.OnboardingNavigator
import app.signup.NavRoute
import app.signup.SignUpError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.ui.graphics.Color

class SignUpVersionBActivity : ComponentActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so the same instance survives configuration
     * changes while the composable state below is rebuilt from its streams.
     */
    internal val viewModel: SignUpVersionBViewModel by viewModel()
    /**
     * Injected lazily by Koin and read only in navigateAfterSignUp, to build the intent that
     * follows a successful sign-up.
     */
    private val navigator: OnboardingNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val focusManager = LocalFocusManager.current
            val email by viewModel.email.collectAsStateWithLifecycle()
            val password by viewModel.password.collectAsStateWithLifecycle()
            val checkPassword by viewModel.passwordValidation.collectAsStateWithLifecycle()
            val isCGUAccepted by viewModel.termsAccepted.collectAsStateWithLifecycle()
            val isSignUpValid by viewModel.formValid.collectAsStateWithLifecycle()
            val signUpEvents by viewModel.signUpEvents.collectAsStateWithLifecycle()
            val navigationEvents by viewModel.navigationEvents.collectAsStateWithLifecycle()
            val errorMessage = viewModel.errors.collectAsStateWithLifecycle().value

            val snackbarHostState = remember { SnackbarHostState() }

            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    R.raw.animate_sign_up
                )
            )

            rememberSystemUiController().setStatusBarColor(Color.Transparent)
            val navController = rememberNavController()
            val coroutineScope = rememberCoroutineScope()

            // Keyed on the step value, so the effect reruns only when the step changes; emitting
            // the same step twice in a row does not navigate again, and null does nothing.
            LaunchedEffect(signUpEvents) {
                when (signUpEvents) {
                    SignUpStep.LoadingView -> navController.navigate(NavRoute.LoadingNavRoute.route)
                    SignUpStep.OnBoardingView -> navigateAfterSignUp()
                    SignUpStep.AccountInscriptionFinalisation -> openSocialSignUpFinalisation()
                    SignUpStep.AccountConnexionFinalisation -> openSocialConnexion()
                    // With inclusive false the sign-up destination stays and only what sits above
                    // it, such as the loading page, is removed, so the form shows again.
                    SignUpStep.SignUpView -> navController.popBackStack(NavRoute.SignUpNavRoute.route, inclusive = false)
                    SignUpStep.Home -> openMainScreen()
                    null -> Unit
                }
            }

            // Keyed on the error event; resetting it to null after a message changes the key, so a
            // later identical error (NetworkError, null, NetworkError) shows a second snackbar.
            LaunchedEffect(navigationEvents) {
                val snackbarMessageId = when (navigationEvents) {
                    SignUpError.EmailAlreadyExistError -> R.string.existing_account_general_error_message
                    SignUpError.GoogleEmailAlreadyExistError -> R.string.existing_account_general_error_message
                    SignUpError.GenericError -> R.string.error_generic
                    SignUpError.LoginError -> R.string.error_generic_login
                    SignUpError.NetworkError -> R.string.error_no_connexion
                    SignUpError.SignUpFailure -> R.string.error_generic_sign_up
                    null -> null
                }
                snackbarMessageId?.let {
                    // The snackbar runs in the remembered composition scope, not in this effect,
                    // because resetting the event to null restarts and cancels this effect; a
                    // showSnackbar call suspended here would be cancelled with it.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(getString(it))
                    }
                    viewModel.navigationEvents.value = null
                }
            }

            // The form is the start destination and the loading page is pushed over it, which is
            // what the popBackStack call on SignUpView relies on.
            NavHost(navController = navController, startDestination = NavRoute.SignUpNavRoute.route) {
                composable(NavRoute.SignUpNavRoute.route) {
                    Scaffold(snackbarHost = {
                        SnackbarHost(hostState = snackbarHostState)
                    }) { innerPadding ->
                        SignUpScreenContent(
                            innerPadding,
                            errorMessage,
                            focusManager,
                            email,
                            password,
                            checkPassword,
                            isCGUAccepted,
                            isSignUpValid,
                            activity = this@SignUpVersionBActivity,
                            composition
                        )
                    }
                }
                composable(NavRoute.LoadingNavRoute.route) { LoadingPage() }
            }
        }
    }

    private fun openMainScreen() {
        val intent = MainActivity.newLoginIntent(this, null, true)
        // CLEAR_TASK with NEW_TASK makes the main screen the task's only activity, so Back cannot
        // return to sign-up.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }


    private fun openSocialConnexion() {
        // Unlike the sign-up finalisation path, this activity is not finished, so it stays beneath
        // the connexion screen on the back stack.
        startActivity(SocialConnexionFinalisationActivity.createIntent(this))
    }

    private fun openSocialSignUpFinalisation() {
        startActivity(SocialSignUpFinalisationActivity.createIntent(this))
        finish()
    }

    private fun openPasswordFaq() {
        val faqUrl = getString(R.string.faq_url_password)
        startActivity(BkWebViewActivity.newIntent(this, faqUrl, toolbarVisible = false))
    }

    /**
     * Starts the navigator's next screen, starts AppsFlyer tracking in the view model, then
     * finishes, so sign-up is not left on the back stack.
     */
    private fun navigateAfterSignUp() {
        startActivity(navigator.buildIntent(this))
        viewModel.onAppsFlyerTrackingStart()
        finish()
    }

    companion object {
        /**
         * When clearTask is true, CLEAR_TASK is paired with NEW_TASK, since Android applies
         * CLEAR_TASK only together with NEW_TASK; otherwise the intent carries no extra flags.
         */
        fun newIntent(context: Context, clearTask: Boolean): Intent {
            val intent = Intent(context, SignUpVersionBActivity::class.java)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
