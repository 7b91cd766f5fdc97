/*
 * Drives the sign-up screen: edits to the email, password and terms checkbox go to
 * SignUpViewModel, which sends back SignUpState snapshots and one-shot path events. renderState
 * turns each state into field errors, snackbars, the submit button's enabled flag and three
 * password-criteria indicators, and keeps the previous state to tell which field changed. Path
 * events open the password FAQ web view, the login screen, or the post-sign-up screen supplied by
 * the injected navigator. Every view is reached through the binding, so onCreate must inflate it
 * before any observer or view setup runs.
 */
package com.cysarex.ui.signuplogin.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.cysarex.R
import com.cysarex.ui.signuplogin.login.LoginActivity
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import com.teltaren.android.designsystem.BkTextInputPassword
import validation.isNotValid
import databinding.ActivitySignUpBinding
import activities.ActivityUtils
import links.LinkUtils
import navigator.SignUpNavigator
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.SignUpState
import base.BaseActivity
import com.cysarex.core.framework.EventObserver
import app.views.SnackbarUtils
import views.ViewUtils

class SignUpActivity : BaseActivity() {

    companion object Companion {

        /**
         * With newTask true, CLEAR_TASK together with NEW_TASK starts this screen in a fresh task
         * and removes the task's existing activities; the default false gives a plain intent, and
         * JvmOverloads adds a one-argument form for Java callers.
         */
        @JvmOverloads
        @JvmStatic
        fun buildIntent(context: Context, newTask: Boolean = false): Intent =
            Intent(context, SignUpActivity::class.java).apply {
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
    }

    /**
     * These getters read the binding on every access, so none may be used before onCreate assigns
     * it, or the lateinit read throws.
     */
    private val letterCriteriaText: TextView
        get() = binding.signUpCriteriaLetter

    private val letterCheckIcon: ImageView
        get() = binding.signUpCriteriaLetterCheck

    private val digitCriteriaText: TextView
        get() = binding.signUpCriteriaDigit

    private val digitCheckIcon: ImageView
        get() = binding.signUpCriteriaDigitCheck

    private val charactersCriteriaText: TextView
        get() = binding.signUpCriteriaCharacters

    private val charactersCheckIcon: ImageView
        get() = binding.signUpCriteriaCharactersCheck

    private val emailInput: BkTextInput
        get() = binding.signUpEmailInput

    private val passwordInput: BkTextInputPassword
        get() = binding.signUpPasswordInput

    private val submitButton: BkButton
        get() = binding.signUpCta

    private val cguText: TextView
        get() = binding.signUpCgu

    private val cguCheckbox: AppCompatCheckBox
        get() = binding.signUpCheckboxCgu

    private val loginLink: TextView
        get() = binding.signUpToLogin

    private lateinit var binding: ActivitySignUpBinding

    private val viewModel: SignUpViewModel by viewModel()

    private val navigator: SignUpNavigator by inject()

    /**
     * Null until the first render; renderState compares each new state against it to find which
     * field changed.
     */
    private var lastState: SignUpState? = null

    override val screenName = "SignUp"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the observers below are registered, because renderState
        // reads views through it.
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setupToolbar(this, R.id.toolbar_sign_up, R.string.sign_up_title_welcome, false)

        // Bound to this activity's lifecycle, so states arrive only while it is started and
        // observation ends when it is destroyed.
        viewModel.getState().observe(this, this::renderState)

        // Navigation arrives as one-shot events wrapped by EventObserver, kept apart from the
        // state stream that renderState draws.
        viewModel.getPathEvents()
            .observe(
                this,
                EventObserver {

                    this.navigateTo(it as SignUpViewModel.Path)
                }
            )

        setupViews()
    }

    private fun navigateTo(path: SignUpViewModel.Path) {
        when (path) {
            SignUpViewModel.Path.Faq -> openPasswordFaq()
            SignUpViewModel.Path.Login -> openLogin()
            SignUpViewModel.Path.Proceed -> proceedAfterSignUp()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_signup_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home arrow closes this screen; the FAQ item goes through the view model,
            // which answers with a Faq path that navigateTo handles.
            android.R.id.home -> {
                finish()
                true
            }

            R.id.menu_signup_login_faq -> {
                viewModel.onFaqClicked()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Field texts are read from the inputs at submit time, not taken from the last rendered state.
     */
    private fun submitSignUp() {
        viewModel.signUp(
            context = this,
            email = emailInput.getText(),
            password = passwordInput.getText(),
            marketingConsent = this.marketingConsent()
        )
    }

    /**
     * Opens the in-app web view with the browser button turned off.
     */
    private fun openWebView(url: String, title: String) {
        startActivity(
            BkWebViewActivity.newIntent(
                context = this,
                title = title,
                url = url,
                browserButton = false
            )
        )
    }

    private fun openPasswordFaq() {
        val googleFaqUrl = getString(R.string.faq_url_password)
        startActivity(
            BkWebViewActivity.newUrlIntent(
                context = this,
                url = googleFaqUrl,
                cleanEnrolment = false
            )
        )
    }

    private fun openLogin() {
        startActivity(LoginActivity.buildIntent(this))
    }

    /**
     * Each criterion is drawn on its own: met gives the check drawable and moon color, unmet the
     * grey ones. For example, hasLetter true and hasDigit false leaves the letter row active and
     * the digit row grey.
     */
    private fun updateCriteria(state: SignUpState) {
        val activeImageResId = R.drawable.ic_check_circle_12
        val activeImage = ContextCompat.getDrawable(this, activeImageResId)
        val activeColor = ContextCompat.getColor(this, R.color.moon)
        val inactiveImageResId = R.drawable.ic_check_circle_grey
        val inactiveImage = ContextCompat.getDrawable(this, inactiveImageResId)
        val inActiveColor = ContextCompat.getColor(this, R.color.grey500)

        if (state.hasLetter()) {
            letterCriteriaText.setTextColor(activeColor)
            letterCheckIcon.setImageDrawable(activeImage)
        } else {
            letterCriteriaText.setTextColor(inActiveColor)
            letterCheckIcon.setImageDrawable(inactiveImage)
        }
        if (state.hasDigit()) {
            digitCriteriaText.setTextColor(activeColor)
            digitCheckIcon.setImageDrawable(activeImage)
        } else {
            digitCriteriaText.setTextColor(inActiveColor)
            digitCheckIcon.setImageDrawable(inactiveImage)
        }
        if (state.hasEnoughCharacters()) {
            charactersCriteriaText.setTextColor(activeColor)
            charactersCheckIcon.setImageDrawable(activeImage)
        } else {
            charactersCriteriaText.setTextColor(inActiveColor)
            charactersCheckIcon.setImageDrawable(inactiveImage)
        }
    }

    /**
     * The signed-up flag is written before the confirmation screen opens; openConfirmationScreen
     * writes it as well, so whichever entry point runs, the flag is set before the navigator's
     * intent starts.
     */
    private fun proceedAfterSignUp() {
        ActivityUtils.setSignedUp(this, true)
        openConfirmationScreen()
    }

    private fun openConfirmationScreen() {
        ActivityUtils.setSignedUp(this, true)
        startActivity(navigator.createIntent(this))
    }

    /**
     * When several email flags are set, the showError calls run in the order already-used,
     * invalid, generic, so the generic message is the last one applied.
     */
    private fun renderState(state: SignUpState) {
        // Clear stale errors when a field changed and is not yet worth validating
        if (lastState?.email() != state.email() && state.email().isNotValid() && !state.hasEmailFormatError()
        ) {
            emailInput.clearError()
        }
        if (lastState?.password() != state.password() && state.password().isNotValid()) {
            passwordInput.clearError()
        }
        // A format error is shown only for a non-empty email; otherwise the error is cleared on
        // this render before the server flags below can set theirs again.
        if (state.hasEmailFormatError() && state.email().isNotEmpty()) {
            emailInput.showError(R.string.sign_up_error_email)
        } else {
            emailInput.clearError()
        }
        if (state.isEmailAlreadyUsed()) {
            emailInput.showError(R.string.error_email_exist)
        }
        if (state.hasInvalidEmailError()) {
            emailInput.showError(R.string.sign_up_error_email)
        }
        if (state.hasEmailGenericError()) {
            emailInput.showError(R.string.error_generic)
        }
        // The snackbars appear on every render where their flag is set, so a repeated state with
        // the same flag shows the message again.
        if (state.hasNoConnection()) {
            SnackbarUtils.showError(binding.rootView, R.string.error_no_connexion)
        }
        if (state.hasGenericError()) {
            SnackbarUtils.showError(binding.rootView, R.string.error_generic)
        }
        if (state.isLoading()) {
            SnackbarUtils.showInfo(binding.rootView, R.string.loading_in_progress)
        }

        // lastState is updated last, so the next render compares against this state.
        submitButton.isEnabled = state.isSubmitEnabled()
        updateCriteria(state)
        lastState = state
    }

    private fun setupViews() {
        // Disabled until the first state decides it.
        submitButton.isEnabled = false

        submitButton.setOnClickListener { view ->
            submitSignUp()
        }

        // The email input type brings up an email keyboard; both fields are capped at 72
        // characters.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        emailInput.setMaxLength(72)
        emailInput.setOnTextChanged { email ->
            viewModel.onEmailChanged(email)
        }

        passwordInput.setOnTextChanged { password ->
            viewModel.onPasswordChanged(password)
        }

        // Enter on the keyboard submits only when the button is enabled, so it is held to the same
        // gate as a tap.
        passwordInput.setOnKeyboardEnterEvent {
            if (submitButton.isEnabled) {
                submitSignUp()
            }
        }

        passwordInput.setMaxLength(72)

        loginLink.setOnClickListener {
            viewModel.onLoginClicked()
        }

        val loginLinkText = SpannableStringBuilder()
            .append(getString(R.string.sign_up_to_login_start))

        // Only the appended login part is colored
        val bankinColor = ForegroundColorSpan(
            ContextCompat.getColor(this, R.color.bankin)
        )
        // spacingStart is the length of the start text, so the span covers the two spaces and the
        // end text. For example, a 20-character start and an 8-character end give a span from 20
        // to 30.
        val spacingStart = loginLinkText.length
        loginLinkText.append("  " + getString(R.string.sign_up_to_login_end))
        loginLinkText.setSpan(bankinColor, spacingStart, loginLinkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        loginLink.text = loginLinkText

        cguCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCguCheckedChanged(isChecked)
        }

        // LinkMovementMethod makes the links in the terms text clickable; link index 0 opens with
        // the terms title, and any later index with the privacy policy title, in the in-app web
        // view.
        cguText.movementMethod = LinkMovementMethod.getInstance()
        LinkUtils.setOnLinkClickListener(cguText) { url, index ->
            val cguTitle = if (index > 0) {
                R.string.privacy_policy
            } else {
                R.string.terms_and_condition_click
            }
            openWebView(
                url,
                this.getString(cguTitle)
            )
        }
    }
}
