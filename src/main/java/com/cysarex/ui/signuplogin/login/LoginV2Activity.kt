/*
 * Shows the log-in screen as a Compose activity whose nav host switches between the form, the
 * reset request and the reset confirmation, with every shown value read from the view model's
 * flows. Typing, the log-in button, the Google button and the reset button only call the view
 * model. The outcome comes back through loginResultFlow and errorResIdFlow, which two effects
 * handle once and then set back to null. A confirmed log-in replaces the whole task with the main
 * screen, and the sign-up link finishes this activity as it leaves.
 */
package com.cysarex.ui.signuplogin.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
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
import app.login.ui.NoAccountSection
import app.signup.ui.GoogleSignInButton
import app.navigation3.SignUpIntentFactory
import com.cysarex.R
import com.cysarex.ui.main.MainActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch

/**
 * Log-in screen shown when the saved credentials are refused. Three routes: the form, the
 * password-reset request, and the confirmation that the reset mail was sent.
 */
class LoginV2Activity : ComponentActivity() {

    /**
     * Koin-provided view model that holds the email, password, loading and result state shared by
     * all three routes, so the email typed on the form is still there on the reset route.
     */
    private val viewModel: LoginViewV2Model by viewModel()
    /**
     * Used only by openSignUp to build the sign-up intent.
     */
    private val signUpIntentFactory: SignUpIntentFactory by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Each flow is collected only while the activity is at least started, and every change
            // recomposes the content below.
            val email by viewModel.emailFlow.collectAsStateWithLifecycle()
            val password by viewModel.passwordFlow.collectAsStateWithLifecycle()
            val loading by viewModel.loadingFlow.collectAsStateWithLifecycle()
            // Holds a one-shot result: null while nothing is pending, and reset to null by the
            // effect below once it has been acted on.
            val destination by viewModel.loginResultFlow.collectAsStateWithLifecycle()
            val errorResId by viewModel.errorResIdFlow.collectAsStateWithLifecycle()
            val dialog by viewModel.dialog.collectAsStateWithLifecycle()

            // Holds the back stack of the three routes and survives recomposition, so navigate and
            // popBackStack calls below work on the same stack.
            val navController = rememberNavController()
            val snackbarHostState = remember { SnackbarHostState() }
            val snackbarScope = rememberCoroutineScope()

            // Keyed on the value, so the effect restarts on every new destination; the reset to
            // null restarts it once more, and the null branch then does nothing.
            LaunchedEffect(destination) {
                when (destination) {
                    // openMainScreen finishes this activity, so no later route is shown.
                    LoginDestination.MainActivityDestination -> openMainScreen()
                    LoginDestination.PasswordEmailSendDestination ->
                        navController.navigate(AuthRoute.NewPasswordSendRoute.route)
                    null -> Unit
                }
                // Cleared once handled, so coming back to the screen does not replay it.
                viewModel.loginResultFlow.value = null
            }

            // The resource id is turned into text with the activity's getString when the snackbar
            // is shown, so the view model only deals with ids.
            LaunchedEffect(errorResId) {
                errorResId?.let {
                    viewModel.errorResIdFlow.value = null
                    // Shown outside the effect: clearing the key above restarts the effect, which would dismiss it.
                    snackbarScope.launch { snackbarHostState.showSnackbar(getString(it)) }
                }
            }

            // The snackbar host sits in the Scaffold, and the padding it passes in keeps the
            // routes clear of its bars.
            Scaffold(snackbarHost = { SnackbarHost(hostState = snackbarHostState) }) { padding ->
                Box(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .background(AppTheme.colors.background)
                ) {
                    // The route strings come from AuthRoute, so navigate and popBackStack calls
                    // must use the same values.
                    NavHost(navController = navController, startDestination = AuthRoute.LoginRoute.route) {
                        composable(AuthRoute.LoginRoute.route) {
                            // The form gets the nav controller only to open the reset route.
                            LoginForm(email, password, loading, navController)
                        }
                        composable(AuthRoute.PasswordLostRoute.route) {
                            // Receives the same email state as the form, so the reset request goes
                            // out for whatever address was typed there.
                            PasswordLostForm(email, loading)
                        }
                        composable(AuthRoute.NewPasswordSendRoute.route) {
                            // The confirmation needs the nav controller only to return to the
                            // form.
                            NewPasswordSent(navController)
                        }
                    }
                    // Drawn after the nav host in the same Box, so the spinner sits on top of
                    // whichever route is showing.
                    if (loading) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }

            // The view model clears its dialog only on the next request, so dismissal is kept here,
            // per dialog value.
            var dialogDismissed by remember(dialog) { mutableStateOf(false) }
            // Once dismissed, takeUnless yields null and nothing is drawn until the view model
            // sends a different dialog value, which resets the remembered flag.
            dialog?.takeUnless { dialogDismissed }?.let {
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
     * Stateless: all values come from the parameters, and every edit or click goes to the view
     * model or the nav controller.
     */
    @Composable
    private fun LoginForm(email: String, password: String, loading: Boolean, navController: NavHostController) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.spacing16c)
        ) {
            Text(
                text = stringResource(R.string.login_title),
                modifier = Modifier.padding(top = Dimens.spacing16c),
                style = AppTheme.typo.title
            )
            // Each keystroke goes to updateEmail, and the field shows the new text only after it
            // comes back through emailFlow.
            OutlinedTextField(
                value = email,
                onValueChange = { viewModel.updateEmail(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing16c),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            OutlinedTextField(
                value = password,
                onValueChange = { viewModel.updatePassword(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            )
            TextButton(onClick = { navController.navigate(AuthRoute.PasswordLostRoute.route) }) {
                Text(stringResource(R.string.login_forgot_password))
            }
            // Needs no request running, a non-blank email and a non-empty password: an email of "
            // " keeps it disabled, while a password of " " is enough to enable it.
            Button(
                onClick = { viewModel.loginWithPassword() },
                enabled = !loading && email.isNotBlank() && password.isNotEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing16c)
                    .height(48.dp)
            ) {
                Text(stringResource(R.string.login_title))
            }
            // Passes the activity itself to the view model for the Google sign-in flow.
            GoogleSignInButton(
                text = stringResource(R.string.login_google),
                onClick = { viewModel.signInWithGoogleClicked(this@LoginV2Activity) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
            )
            // The whole section is clickable and leads to openSignUp.
            NoAccountSection(
                modifier = Modifier
                    .padding(vertical = Dimens.spacing16c)
                    .clickable { openSignUp() }
            )
        }
    }

    /**
     * checkEmail's outcome comes back as PasswordEmailSendDestination, which the destination
     * effect turns into the confirmation route.
     */
    @Composable
    private fun PasswordLostForm(email: String, loading: Boolean) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.spacing16c)
        ) {
            Text(
                text = stringResource(R.string.forgot_password_title),
                modifier = Modifier.padding(top = Dimens.spacing16c),
                style = AppTheme.typo.title
            )
            OutlinedTextField(
                value = email,
                onValueChange = { viewModel.updateEmail(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing16c),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            // Only a non-blank email is needed here, since no password is asked for.
            Button(
                onClick = { viewModel.checkEmail() },
                enabled = !loading && email.isNotBlank(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing16c)
                    .height(48.dp)
            ) {
                Text(stringResource(R.string.forgot_passwd_confirm))
            }
        }
    }

    @Composable
    private fun NewPasswordSent(navController: NavHostController) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.spacing16c)
        ) {
            Text(
                text = stringResource(R.string.forgot_password_success),
                modifier = Modifier.padding(top = Dimens.spacing16c),
                style = AppTheme.typo.body
            )
            // Pops the reset and confirmation routes and stops at the form, so going back does not
            // stack a second copy of the log-in route.
            Button(
                onClick = { navController.popBackStack(AuthRoute.LoginRoute.route, false) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing16c)
                    .height(48.dp)
            ) {
                Text(stringResource(R.string.login_title))
            }
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the current task before the main screen starts, so Back from
     * there cannot reach log-in, and finish ends this instance at once.
     */
    private fun openMainScreen() {
        val intent = MainActivity.newLoginIntent(this, null, true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun openSignUp() {
        // The view model is told before leaving, while this activity is still alive.
        viewModel.onSignUpClicked()
        startActivity(signUpIntentFactory.createIntent(this))
        // Finishing means log-in is not left under the sign-up screen.
        finish()
    }

    companion object {
        /**
         * Plain intent with no flags, so the caller's task and back stack are kept as they are.
         */
        fun createIntent(context: Context): Intent = Intent(context, LoginV2Activity::class.java)
    }
}
