/*
 * Runs the login screen, wiring the email and password inputs, the submit button and the sign-up,
 * forgot-password and FAQ links to LoginViewModel, which receives every edit and click. The screen
 * draws itself from the view model's state stream. handleState compares each new state with the
 * previous one, so focus changes and snackbars fire once when a value changes rather than on every
 * emission. One-shot navigation events arrive separately and handleNavigation turns them into
 * activity launches. The path to the main screen also clears the SyncManager and the current task.
 */
package com.cysarex.ui.signuplogin.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat

import com.cysarex.R
import com.cysarex.data.sync.SyncManager
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.signuplogin.login.LoginViewModel.LoginPath
import com.cysarex.ui.signuplogin.login.forgotpassword.ForgotPasswordActivity
import com.cysarex.ui.signuplogin.signup.SignUpActivity
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextButton
import com.teltaren.android.designsystem.BkTextInputPassword

import df.isMissing
import df.isValid
import fa.LoginBinding
import hf.NavigationUtils
import oe.LoginState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseActivity
import com.cysarex.core.framework.EventObserver
import zf.SnackbarAction
import app.res.styles.setupToolbarRes as setupToolbar
import zf.showErrorMessage
import zf.showMessage

class LoginActivity : BaseActivity() {

    private val viewModel: LoginViewModel by viewModel()

    private val syncManager: SyncManager by inject()

    /**
     * Assigned in onCreate; the view getters below read it on every access, so touching any of
     * them before inflation throws for an uninitialized lateinit.
     */
    private lateinit var binding: LoginBinding
    private val emailInput: com.teltaren.android.designsystem.BkTextInput get() = binding.loginEmailInput
    private val passwordInput: BkTextInputPassword get() = binding.loginPasswordInput
    private val loginCta: BkButton get() = binding.loginCta
    private val forgotPasswordButton: BkTextButton get() = binding.loginForgotPassword
    private val signUpText get() = binding.loginToSignUp

    override val screenName: String
        get() = "Login"

    /**
     * Holds the previous state for the change checks in handleState; it stays null until the first
     * emission.
     */
    private var lastState: LoginState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before the observers are registered, because handleState and handleNavigation
        // read views through binding.
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.toolbar_login, R.string.login_title, true)

        viewModel.state.observe(this) { state ->
            handleState(state)
        }

        // Every event is cast to LoginPath, so anything else posted on this stream would fail the
        // cast.
        viewModel.events.observe(this, EventObserver { event ->
            handleNavigation(event as LoginPath)
        })

        setupViews()
        // Called last, so any state or event it triggers finds the observers and listeners already
        // attached.
        viewModel.onScreenStarted()
    }

    private fun handleState(newState: LoginState) {
        /**
         * Setting the password or email with non blank value AND the focus was in the input (doesn't have an error message) then we set it valid.
         */
        if (lastState?.email != newState.email &&
            newState.email.isValid() && !newState.hasEmailError
        ) {
            // On the first emission lastState is null, so lastState?.email is null and any valid
            // email counts as changed.
            emailInput.setValid()
        }
        if (lastState?.password != newState.password &&
                newState.password.isValid()) {
            passwordInput.setValid()
        }

        /**
         * Depends of the case we need to focus the email input or password input
         */
        if (lastState?.shouldFocusInput != newState.shouldFocusInput &&
                newState.shouldFocusInput) {
            // The focus branch runs only when shouldFocusInput turns from not-true to true; a
            // missing email puts the email input forward, otherwise the email is written back and
            // the password input comes forward.
            if (newState.email.isMissing()) {
                NavigationUtils.show(emailInput)
            } else {
                emailInput.setText(newState.email)
                NavigationUtils.show(passwordInput)
            }
        }

        /**
         * Display the error in the input if needed.
         */
        if (newState.hasEmailError) {
            // Unlike the checks above, this runs on every state, so the email input's error or
            // valid look is reapplied each time.
            emailInput.setErrorMessage(R.string.login_error_email)
        } else {
            emailInput.setValid()
        }

        /**
         * Display an error if the login was not successful.
         */
        if (lastState?.errorMessage != newState.errorMessage &&
                newState.errorMessage != null) {
            // Fires once per new non-null errorMessage; the text shown is the fixed resource
            // string, not the message itself.
            showError(getString(R.string.fbNotAuthenticated))
        }

        // Example: states with hasNoConnection false, true, true show the snackbar once, at the
        // second state; going back to false and then true shows it again.
        if (lastState?.hasNoConnection != newState.hasNoConnection &&
                newState.hasNoConnection) {
            showNoConnectionError()
        }

        if (lastState?.hasGenericError != newState.hasGenericError &&
                newState.hasGenericError) {
            showGenericError()
        }

        /**
         * Update the state of the CTA
         */
        loginCta.isEnabled = newState.isSubmitEnabled

        // Must stay last so every comparison above sees the state from the previous call.
        lastState = newState
    }

    private fun setupViews() {
        // CTA
        loginCta.isEnabled = false
        loginCta.setOnClickListener { submitCredentials() }

        // Forgot password
        forgotPasswordButton.setOnClickListener { viewModel.onForgotPasswordClicked(emailInput.getText()) }

        // Email
        emailInput.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Each keystroke goes to the view model, which answers with a new state rather than this
        // screen validating locally.
        emailInput.setOnTextChanged {
            viewModel.onEmailChanged(it)
        }
        emailInput.setMaxLength(72)

        // Password
        passwordInput.setOnTextChanged {
            viewModel.onPasswordChanged(it)
        }
        passwordInput.setOnKeyboardEnterEvent {
            // Enter submits only when the button is enabled, so the keyboard follows the same
            // isSubmitEnabled rule as a tap.
            if (loginCta.isEnabled) {
                submitCredentials()
            }
        }
        passwordInput.setMaxLength(72)

        // Show the input that requires a user interaction.
        NavigationUtils.show(emailInput)

        // Sign up
        signUpText.setOnClickListener { viewModel.onSignUpClicked() }
        signUpText.text = SpannableStringBuilder()
                .append(getString(R.string.login_to_sign_up_start))
                .apply {
                    val signUpSpan = ForegroundColorSpan(ContextCompat.getColor(this@LoginActivity, R.color.bankin))
                    // The span covers the two spaces plus the end text: if the start text is 10
                    // characters and the end text 7, the span runs from 10 to 19.
                    val spanStart = this.length
                    append("  ${getString(R.string.login_to_sign_up_end)}")
                    val spanEnd = this.length
                    // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span start take the
                    // colour, while text appended after the end does not.
                    setSpan(signUpSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_signup_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_signup_login_faq -> {
                viewModel.onFaqClicked()
                true
            }
            android.R.id.home -> {
                // The toolbar's home button closes this screen instead of navigating to a parent.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Login !
     */
    private fun submitCredentials() {
        // Reads the current field contents at submit time, not the values held in the last state.
        viewModel.submitLogin(emailInput.getText(), passwordInput.getText())
    }

    /**
     * Navigation to Main screen
     */
    private fun navigateToMain() {
        // The sync manager is cleared before the main screen starts.
        syncManager.clear()
        NavigationUtils.clearTask(this)
        val intent = MainActivity.newLoginIntent(this, null)
        // CLEAR_TASK with NEW_TASK empties the task before MainActivity starts, so Back cannot
        // return to login.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun handleNavigation(navigation: LoginPath) {
        when (navigation) {
            is LoginPath.Home -> navigateToMain()
            is LoginPath.ForgotPassword -> {
                // The email carried by the event, taken from the input when the link was tapped,
                // is passed on to prefill the next screen.
                startActivity(ForgotPasswordActivity.buildIntent(this, navigation.email))
            }
            is LoginPath.PasswordFaq -> openPasswordFaq()
            is LoginPath.SignUp -> openSignUp()
        }
    }

    private fun openPasswordFaq() {
        val url = getString(R.string.faq_url_password)
        startActivity(BkWebViewActivity.buildIntent(this, url, false))
    }

    private fun openSignUp() {
        startActivity(SignUpActivity.buildIntent(this))
    }

    private fun showError(errorMessage: String) {
        binding.root.showErrorMessage(errorMessage)
    }

    private fun showNoConnectionError() {
        // The connectivity settings panel exists only from API 29 (Q); older versions open the
        // Wi-Fi settings instead.
        val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SnackbarAction(R.string.connect) {
                startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
            }
        } else {
            SnackbarAction(R.string.connect) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
        binding.root.showMessage(R.string.error_no_connexion, action = action)
    }

    private fun showGenericError() {
        binding.root.showMessage(R.string.error_generic)
    }

    companion object {
        /**
         * Takes no extras; callers only need a Context to start this screen.
         */
        fun buildIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }
}
