/*
 * Lets a user ask for a password reset for an email address. The email passed through the launch
 * intent seeds the view model. The activity renders each state the view model emits, and sends
 * text edits and submit requests back to it. render compares each state with the previous one kept
 * in lastState, so the prefill, the keyboard and the result snackbar happen only on a change, not
 * on every emission.
 */
package com.cysarex.ui.signuplogin.login.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import base.BaseActivity
import com.cysarex.R
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import databinding.ActivityForgotPasswordBinding
import forgotpassword.ForgotPasswordState
import forgotpassword.ForgotPasswordViewModel
import navigation.NavigationUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.StateUtils
import app.views.SnackbarUtils
import view.ViewUtils

class ForgotPasswordActivity : BaseActivity() {

    override val screenName: String get() = "ForgotPassword"
    private lateinit var binding : ActivityForgotPasswordBinding
    private val emailInput: BkTextInput get() = binding.forgotPasswordEmailInput
    private val ctaButton: BkButton get() = binding.forgotPasswordCta
    /**
     * Stays null until the first render, so a first state that is already initialized or already
     * has a result still counts as a change.
     */
    private var lastState: ForgotPasswordState? = null

    /**
     * A missing extra reaches the view model as an empty string rather than null.
     */
    private val viewModel : ForgotPasswordViewModel by viewModel { parametersOf(intent.getStringExtra(ARGUMENT_EXTRA_EMAIL).orEmpty()) }

    private fun render(state: ForgotPasswordState) {

        ctaButton.isEnabled = state.isSubmitEnabled

        // Prefill the email and show the keyboard once the state becomes initialized
        if ((lastState?.isInitialized != state.isInitialized) && state.isInitialized) {
            if (StateUtils.hasContent(state.email)) {
                emailInput.text = state.email
            }
            NavigationUtils.showKeyboard(emailInput)
        }

        // Shows a snackbar only when the result changes to a non-null value; for example, null to
        // false shows the error once, and a repeated false emission shows nothing.
        if (lastState?.isResetSuccessful != state.isResetSuccessful && state.isResetSuccessful != null) {
            showResult(state.isResetSuccessful!!)
        }
        this.lastState = state
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setupToolbar(this, R.id.toolbar_forgot_password, R.string.forgot_password_title, withBackArrow = true)
        viewModel.viewState.observe(this, ::render)
        setupListeners()

    }

    private fun setupListeners() {
        // Keeps the button disabled until the first rendered state sets isSubmitEnabled.
        ctaButton.isEnabled = false
        ctaButton.setOnClickListener { submitEmail() }
        emailInput.setOnTextChangedListener { viewModel.onEmailChanged(it) }
        // The Enter key uses the same enabled check as the button, so it cannot submit while the
        // button is disabled.
        emailInput.setOnKeyboardEnterEvent { if (ctaButton.isEnabled) submitEmail() }
        emailInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    private fun submitEmail() {
        viewModel.requestPasswordReset(emailInput.text)
    }

    private fun showResult(success: Boolean) {
        if (success) {
            SnackbarUtils.showSuccess(binding.rootView, R.string.forgot_password_success)
        } else {
            SnackbarUtils.showError(binding.rootView, R.string.error_generic)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar back arrow arrives as the home item and closes this screen.
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object IntentFactory {
        private const val ARGUMENT_EXTRA_EMAIL = "extra:email"
        fun createIntent(context: Context, email: String): Intent = Intent(context, ForgotPasswordActivity::class.java).apply {
            putExtra(ARGUMENT_EXTRA_EMAIL, email)
        }
    }
}
