/*
 * Runs a sign-up form in which edits to the email, password and terms checkbox go to
 * SignUpViewModel. The view model publishes SignUpState, which renderState turns into field
 * errors, snackbars, the submit button's enabled flag and the password-criteria icons. One-shot
 * actions from the view model's event stream go through handleEffect, which opens onboarding,
 * login or the password FAQ. lastState holds the previously rendered state so that a field error
 * is cleared only when that field's value changed. binding must be inflated in onCreate before the
 * observers or setupViews read any view getter.
 */
package com.cysarex.ui.signuplogin.signup.control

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

import androidx.core.content.ContextCompat

import com.cysarex.R
import com.cysarex.onboarding.version_2023.Onboarding2023Activity
import com.cysarex.webview.webview.BkWebViewActivity

import databinding.SignUpBinding

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import textlinks.setOnLinkClickListener

import app.res.styles.setupToolbar
import viewutils.showErrorSnackbar
import viewutils.showInfoSnackbar

import validation.isValidInput

import model.SignUpState

import navigation.LoginIntentProvider

import base.BaseActivity

import com.cysarex.core.framework.EventObserver

class SignUpActivity : BaseActivity() {
    companion object Launcher {
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, clearTask: Boolean = false): Intent =
            Intent(context, SignUpActivity::class.java).apply {
                if (clearTask) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
    }

    private lateinit var binding: SignUpBinding

    private val viewModel: SignUpViewModel by viewModel()
    private val navigator: LoginIntentProvider by inject()

    /**
     * These getters read binding on every access, so they are usable only after onCreate has
     * assigned it.
     */
    private val criteriaCharactersText get() = binding.signUpCriteriaCharacters
    private val criteriaCharactersCheck get() = binding.signUpCriteriaCharactersCheck
    private val criteriaDigitCheck get() = binding.signUpCriteriaDigitCheck
    private val criteriaLetterCheck get() = binding.signUpCriteriaLetterCheck
    private val criteriaDigitText get() = binding.signUpCriteriaDigit
    private val criteriaLetterText get() = binding.signUpCriteriaLetter
    private val emailInput get() = binding.signUpEmailInput
    private val passwordInput get() = binding.signUpPasswordInput
    private val ctaButton get() = binding.signUpCta
    private val cguText get() = binding.signUpCgu
    private val cguCheckbox get() = binding.signUpCheckboxCgu
    private val loginLinkView get() = binding.signUpToLogin

    override fun getScreenName(): String = "SignUp"

    /**
     * Null before the first render, so lastState?.email != q.email is true then, and a valid first
     * value clears any error.
     */
    private var lastState: SignUpState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.toolbar_sign_up, R.string.sign_up_title_welcome, false)

        // Observers are registered after setContentView because renderState and handleEffect touch
        // the inflated views; both are tied to this activity's lifecycle.
        viewModel.state().observe(this) { state ->
            renderState(state)
        }

        // The cast assumes every event payload is a SignUpViewModel.Action; any other type would
        // throw here.
        viewModel.events().observe(this, EventObserver { effect ->
            handleEffect(effect as SignUpViewModel.Action)
        })

        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_signup_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            // The FAQ item goes through the view model instead of opening a page directly.
            R.id.menu_signup_login_faq -> {
                viewModel.onFaqClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun setupViews() {
        // Starts disabled; only a rendered state with isFormValid true enables it.
        ctaButton.isEnabled = false

        ctaButton.setOnClickListener {
            submitSignUp()
        }

        emailInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        // Email and password are both capped at 72 characters.
        emailInput.setMaxLength(72)
        emailInput.onTextChanged { newText ->
            viewModel.onEmailChanged(newText)
        }

        passwordInput.onTextChanged { newText ->
            viewModel.onPasswordChanged(newText)
        }

        // Checking isEnabled keeps the keyboard's enter key from submitting a form the button
        // would not accept.
        passwordInput.setOnKeyboardEnterEvent {
            if (ctaButton.isEnabled) {
               submitSignUp()
            }
        }

        passwordInput.setMaxLength(72)

        // Login link
        loginLinkView.setOnClickListener {
            viewModel.onLoginClicked()
        }
        val loginLinkViewSpannableString = SpannableStringBuilder()
            .append(getString(R.string.sign_up_to_login_start))
        val bankinBlack = ForegroundColorSpan(ContextCompat.getColor(this, R.color.bankin))
        // The offset is captured before the second append, so the colour span covers the two
        // spaces plus the end text. For example, a 10-character start string and a 5-character end
        // string give a span over 10..17. INCLUSIVE_EXCLUSIVE extends the span to text inserted at
        // its start but not at its end.
        val spanStart = loginLinkViewSpannableString.length
        loginLinkViewSpannableString.append("  " + getString(R.string.sign_up_to_login_end))
        loginLinkViewSpannableString.setSpan(bankinBlack, spanStart, loginLinkViewSpannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        loginLinkView.text = loginLinkViewSpannableString


        // Checkbox CGU
        cguCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCguChecked(isChecked)
        }
        // A LinkMovementMethod is required for the links inside cguText to react to taps.
        cguText.movementMethod = LinkMovementMethod.getInstance()

        // The link at position 0 opens with the terms title, and every later link uses the
        // privacy-policy title.
        cguText.setOnLinkClickListener { uri, position ->
            val titleId = if (position > 0) R.string.privacy_policy else R.string.terms_and_condition_click
            openWebPage(uri, getString(titleId))
        }
    }

    private fun openWebPage(uri: String, titleBar: String) {
        startActivity(BkWebViewActivity.createIntent(this, titleBar, uri, isExternal = false))
    }

    private fun openLogin() {
        startActivity(navigator.createLoginIntent(this))
    }

    private fun renderState(q: SignUpState) {
        // The email error is cleared early only when the value changed, passes isValidInput and is
        // not flagged invalid; the password error is cleared under the same changed-and-valid
        // rule.
        if (lastState?.email != q.email && q.email.isValidInput() && !q.isEmailInvalid) {
            emailInput.clearError()
        }
        if (lastState?.password != q.password && q.password.isValidInput()) {
            passwordInput.clearError()
        }
        // An invalid but empty email shows no error, so an untouched field stays quiet. This
        // if/else then sets or clears the email error on every render, before the sign-up errors
        // below are applied.
        if (q.isEmailInvalid && q.email.isNotEmpty()) {
            emailInput.showError(R.string.sign_up_error_email)
        } else {
            emailInput.clearError()
        }

        // Sign up errors
        if (q.isEmailAlreadyUsed) {
            emailInput.showError(R.string.error_email_exist)
        }
        if (q.isEmailRejected) {
            emailInput.showError(R.string.sign_up_error_email)
        }

        if (q.hasGenericError) {
            emailInput.showError(R.string.error_generic)
        }

        // These snackbars are shown on every render whose state carries the flag, not only when
        // the flag first becomes true.
        if (q.isNoConnection) {
            binding.rootView.showErrorSnackbar(R.string.error_no_connexion)
        }

        if (q.hasSignUpError) {
            binding.rootView.showErrorSnackbar(R.string.error_generic_sign_up)
        }

        if (q.hasLoginError) {
            binding.rootView.showErrorSnackbar(R.string.error_generic_login)
        }

        if (q.isLoading) {
            binding.rootView.showInfoSnackbar(R.string.loading_in_progress)
        }

        // This is the only place that enables the button after setupViews disables it.
        ctaButton.isEnabled = q.isFormValid

        updateCriteria(q)

        // Stored last, so the next render compares against what was just shown.
        lastState = q
    }

    private fun updateCriteria(q: SignUpState) {
        // The same two drawable instances are shared by all three check views during one update.
        val activeIcon = ContextCompat.getDrawable(this, R.drawable.ic_check_circle_12)
        val activeIconColor = ContextCompat.getColor(this, R.color.moon)
        val notValidIcon = ContextCompat.getDrawable(this, R.drawable.ic_check_circle_grey)
        val notValidIconColor = ContextCompat.getColor(this, R.color.grey500)
        // Each criterion is shown independently: a met rule gets the moon colour and check icon,
        // an unmet one the grey pair.
        if (q.hasLetter) {
            criteriaLetterText.setTextColor(activeIconColor)
            criteriaLetterCheck.setImageDrawable(activeIcon)
        } else {
            criteriaLetterText.setTextColor(notValidIconColor)
            criteriaLetterCheck.setImageDrawable(notValidIcon)
        }

        if (q.hasDigit) {
            criteriaDigitText.setTextColor(activeIconColor)
            criteriaDigitCheck.setImageDrawable(activeIcon)
        } else {
            criteriaDigitText.setTextColor(notValidIconColor)
            criteriaDigitCheck.setImageDrawable(notValidIcon)
        }

        if (q.hasEnoughCharacters) {
            criteriaCharactersText.setTextColor(activeIconColor)
            criteriaCharactersCheck.setImageDrawable(activeIcon)
        } else {
            criteriaCharactersText.setTextColor(notValidIconColor)
            criteriaCharactersCheck.setImageDrawable(notValidIcon)
        }
    }

    // Actions

    private fun submitSignUp() {
        // The activity is passed along with the raw field texts; validation and the request itself
        // happen in the view model.
        viewModel.signUp(
            this,
            emailInput.text,
            passwordInput.text
        )
    }

    private fun openPasswordFaq() {
        startActivity(
            BkWebViewActivity.createUrlIntent(
                this,
                getString(R.string.faq_url_password),
                false
            )
        )
    }

    private fun openOnboarding() {
        startActivity(Onboarding2023Activity.createIntent(this))
        // The view model is told after the onboarding activity has been started.
        viewModel.onOnboardingOpened(this)
    }

    private fun handleEffect(effect: SignUpViewModel.Action) {
        // Each of the three actions maps to exactly one navigation method.
        when (effect) {
            SignUpViewModel.Action.OpenOnboarding -> openOnboarding()
            SignUpViewModel.Action.OpenLogin -> openLogin()
            SignUpViewModel.Action.OpenPasswordFaq -> openPasswordFaq()
        }
    }
}
