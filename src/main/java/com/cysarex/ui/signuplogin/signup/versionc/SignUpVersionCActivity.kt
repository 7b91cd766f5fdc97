/*
 * Runs sign-up variant C as one activity with three nav routes (email, password, loading), each
 * named by a SignUpStepWithPassword value's toString. Steps advance only when the view model sends
 * a navigation event: checkEmailExists on the email step leads to the password step, and
 * onSignUpClicked leads on to loading and then off to onboarding, finalisation or the main screen.
 * Auth errors arrive as SignUpError values that an effect maps to snackbar text and then clears.
 * Error dialogs are dismissed locally, the same way as on the log-in screen.
 */
package com.cysarex.ui.signuplogin.signup.versionc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.signup.SignUpError
import app.signup.ui.GoogleSignInButton
import app.signup.ui.PasswordCriteria
import app.signup.ui.SignUpToLogin
import app.signup.ui.TermsAgreementCheckbox
import com.cysarex.R
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.signuplogin.login.LoginV2Activity
import com.cysarex.ui.signuplogin.signup.SocialConnexionFinalisationActivity
import com.cysarex.ui.signuplogin.signup.SocialSignUpFinalisationActivity
import com.cysarex.ui.signuplogin.signup.versionb.LoadingPage
import com.cysarex.webview.webview.BkWebViewActivity
import onboarding.nav.OnboardingNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch

/**
 * Sign-up variant C: the email is checked on its own step before the password step. The routes
 * follow the view model's navigation events.
 */
class SignUpVersionCActivity : ComponentActivity() {

    /**
     * Koin-provided view model that owns every field, rule check, navigation event and error shown
     * here.
     */
    private val viewModel: SignUpVersionCViewModel by viewModel()
    /**
     * Used only by navigateAfterSignUp to build the onboarding intent.
     */
    private val navigator: OnboardingNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val email by viewModel.getEmailState().collectAsStateWithLifecycle()
            val password by viewModel.getPasswordState().collectAsStateWithLifecycle()
            // The rule check result for the current password, shown under the password field.
            val passwordRules by viewModel.getPasswordRules().collectAsStateWithLifecycle()
            val termsAccepted by viewModel.getTermsAccepted().collectAsStateWithLifecycle()
            // Computed by the view model and used as-is to enable the password step's button.
            val formValid by viewModel.getFormValid().collectAsStateWithLifecycle()
            // Null until the view model sends a step; unlike the error below, this value is not
            // cleared here after it is handled.
            val navigationEvent by viewModel.getNavigationEvents().collectAsStateWithLifecycle()
            // Writable from here: the error effect sets it back to null after showing it.
            val authEvent by viewModel.getAuthEvents().collectAsStateWithLifecycle()
            val errorDialog by viewModel.errorDialogFlow.collectAsStateWithLifecycle()

            val navController = rememberNavController()
            val snackbarHostState = remember { SnackbarHostState() }
            val snackbarScope = rememberCoroutineScope()

            // Runs once per distinct value; a value equal to the current one does not restart it,
            // so the same step sent twice in a row is acted on only once.
            LaunchedEffect(navigationEvent) {
                when (navigationEvent) {
                    // The email is free: go on to the password step, or back to it after a failure.
                    SignUpStepWithPassword.LoadingView -> showRoute(navController, SignUpStepWithPassword.SignUpPasswordView)
                    // The account is being created and logged in.
                    SignUpStepWithPassword.OnBoardingView -> showRoute(navController, SignUpStepWithPassword.LoadingView)
                    // Sign-up and sync are done: onboarding opens and this activity ends.
                    SignUpStepWithPassword.SyncFinished -> navigateAfterSignUp()
                    // Finishes so the social sign-up finalisation screen is not stacked on top of
                    // this flow.
                    SignUpStepWithPassword.AccountInscriptionFinalisation -> {
                        startActivity(SocialSignUpFinalisationActivity.createIntent(this@SignUpVersionCActivity))
                        finish()
                    }
                    // No finish here, so this activity stays under the connexion finalisation
                    // screen.
                    SignUpStepWithPassword.AccountConnexionFinalisation ->
                        startActivity(SocialConnexionFinalisationActivity.createIntent(this@SignUpVersionCActivity))
                    // openMainScreen does not call finish; the CLEAR_TASK flag it sets is what
                    // removes this activity.
                    SignUpStepWithPassword.Home -> openMainScreen()
                    SignUpStepWithPassword.SignUpEmailView,
                    SignUpStepWithPassword.SignUpPasswordView -> showRoute(navController, navigationEvent!!)
                    // No step has been sent yet, so the start route stays.
                    null -> Unit
                }
            }

            // Restarts on each new error value; the two "already exists" errors share one message,
            // and null maps to no message at all.
            LaunchedEffect(authEvent) {
                val messageId = when (authEvent) {
                    SignUpError.EmailAlreadyExistError -> R.string.existing_account_general_error_message
                    SignUpError.GoogleEmailAlreadyExistError -> R.string.existing_account_general_error_message
                    SignUpError.GenericError -> R.string.error_generic
                    SignUpError.LoginError -> R.string.error_generic_login
                    SignUpError.NetworkError -> R.string.error_no_connexion
                    SignUpError.SignUpFailure -> R.string.error_generic_sign_up
                    null -> null
                }
                messageId?.let {
                    // Cleared first, so the same error raised again counts as a new event.
                    viewModel.getAuthEvents().value = null
                    // Shown outside the effect: clearing the key above restarts the effect, which would dismiss it.
                    snackbarScope.launch { snackbarHostState.showSnackbar(getString(it)) }
                }
            }

            // Routes are built from toString, so showRoute, which also uses toString, must keep to
            // the same names.
            Scaffold(snackbarHost = { SnackbarHost(hostState = snackbarHostState) }) { padding ->
                NavHost(navController = navController, startDestination = SignUpStepWithPassword.SignUpEmailView.toString()) {
                    composable(SignUpStepWithPassword.SignUpEmailView.toString()) {
                        // The Scaffold padding is passed down, and each step applies it itself.
                        EmailStep(padding, email, termsAccepted)
                    }
                    composable(SignUpStepWithPassword.SignUpPasswordView.toString()) {
                        PasswordStep(padding, password, passwordRules, formValid)
                    }
                    // Shared with variant B; it has no inputs and shows only the loader.
                    composable(SignUpStepWithPassword.LoadingView.toString()) { LoadingPage() }
                }
            }

            // Dismissed locally per error value; the view model clears it on the next request.
            var dialogDismissed by remember(errorDialog) { mutableStateOf(false) }
            // Hidden once dismissed until the view model sends a different dialog value, which
            // resets the remembered flag.
            errorDialog?.takeUnless { dialogDismissed }?.let {
                AlertDialog(
                    onDismissRequest = { dialogDismissed = true },
                    confirmButton = {
                        TextButton(onClick = { dialogDismissed = true }) {
                            Text(stringResource(android.R.string.ok))
                        }
                    },
                    title = { Text(it.title) },
                    text = { Text(it.description) }
                )
            }
        }
    }

    /**
     * First step: the email, the terms and the Google entry point; nothing here moves to another
     * route directly.
     */
    @Composable
    private fun EmailStep(padding: PaddingValues, email: String, termsAccepted: Boolean) {
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.spacing16c)
        ) {
            Text(
                text = stringResource(R.string.sign_up_title_welcome),
                modifier = Modifier.padding(top = Dimens.spacing16c),
                style = AppTheme.typo.title
            )
            OutlinedTextField(
                value = email,
                onValueChange = { viewModel.onEmailChanged(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing16c),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            // A link click only opens the resource's address in the web view with its toolbar
            // hidden; nothing is reported to the view model.
            TermsAgreementCheckbox(
                isChecked = termsAccepted,
                onCheckedChange = { viewModel.setTermsAccepted(it) },
                modifier = Modifier.padding(top = 12.dp),
                onLinkClicked = { _, url ->
                    startActivity(BkWebViewActivity.newIntent(this@SignUpVersionCActivity, getString(url), toolbarVisible = false))
                }
            )
            // Needs the terms accepted and a non-blank email: "a@b" with the box unchecked stays
            // disabled; the check's result arrives as a navigation event.
            Button(
                onClick = { viewModel.checkEmailExists() },
                enabled = termsAccepted && email.isNotBlank(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .height(48.dp)
            ) {
                Text(stringResource(R.string.sign_up_next))
            }
            // Passes the activity itself, which the Google sign-in flow needs.
            GoogleSignInButton(
                text = stringResource(R.string.login_google),
                onClick = { viewModel.startGoogleSignIn(this@SignUpVersionCActivity) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
            )
            // The log-in call to action: tracked, then log-in opens for a user who already has an account.
            TextButton(
                onClick = {
                    viewModel.openSupport()
                    startActivity(LoginV2Activity.createIntent(this@SignUpVersionCActivity))
                },
                modifier = Modifier.padding(vertical = Dimens.spacing16c)
            ) {
                SignUpToLogin()
            }
        }
    }

    /**
     * Second step; unlike the email step, this column does not scroll.
     */
    @Composable
    private fun PasswordStep(
        padding: PaddingValues,
        password: String,
        passwordRules: app.signup.PasswordRequirements,
        formValid: Boolean
    ) {
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(horizontal = Dimens.spacing16c)
        ) {
            Text(
                text = stringResource(R.string.sign_up_password),
                modifier = Modifier.padding(top = Dimens.spacing16c),
                style = AppTheme.typo.title
            )
            OutlinedTextField(
                value = password,
                onValueChange = { viewModel.onPasswordChanged(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing16c),
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            )
            PasswordCriteria(checkPassword = passwordRules, modifier = Modifier.padding(top = 12.dp))
            // The activity is passed along to the sign-up call; the outcome comes back as
            // navigation or auth events.
            Button(
                onClick = { viewModel.onSignUpClicked(this@SignUpVersionCActivity) },
                enabled = formValid,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .height(48.dp)
            ) {
                Text(stringResource(R.string.sign_up_next))
            }
        }
    }

    /**
     * Moves to the route for step without stacking duplicates. On the loading route with the
     * password step below, popBackStack returns true and the loading page is dropped; from the
     * email step with no password route yet, it returns false and the route is pushed; on the
     * route already, nothing happens.
     */
    private fun showRoute(navController: NavHostController, step: SignUpStepWithPassword) {
        val route = step.toString()
        // A step already on the back stack (the password step after a failed sign-up) is returned
        // to by popping what lies above it, so the loading page does not stay under it.
        if (navController.currentDestination?.route != route &&
            !navController.popBackStack(route, inclusive = false)
        ) {
            // launchSingleTop stops a second copy if the route is already on top.
            navController.navigate(route) { launchSingleTop = true }
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK clears the current task before the main screen starts, so Back
     * cannot return to sign-up.
     */
    private fun openMainScreen() {
        val intent = MainActivity.newLoginIntent(this, null, true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Onboarding is started before tracking ends and the activity finishes, so the activity is
     * still a usable context for both calls.
     */
    private fun navigateAfterSignUp() {
        startActivity(navigator.buildIntent(this))
        viewModel.finishSignUpTracking(this)
        finish()
    }

    companion object {
        /**
         * With clearTask set, the new activity starts in a fresh task with all earlier activities
         * removed; with it false, the intent carries no flags.
         */
        fun newIntent(context: Context, clearTask: Boolean): Intent {
            val intent = Intent(context, SignUpVersionCActivity::class.java)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
