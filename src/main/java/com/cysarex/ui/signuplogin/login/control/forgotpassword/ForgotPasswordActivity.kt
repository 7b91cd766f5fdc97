package com.cysarex.ui.signuplogin.login.control.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import com.cysarex.R
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import base.BaseActivity
import databinding.ForgotPasswordBinding
import extensions.SnackbarHelper
import extensions.ToolbarHelper
import focus.FocusHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import utils.LocaleUtils
import viewmodel.ForgotPasswordState
import viewmodel.ForgotPasswordViewModel

/**
 * Screen where user can reset his/her password.
 */
class ForgotPasswordActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Create an intent to launch this screen.
         */
        fun createIntent(context: Context, email: String): Intent {
            // The email travels under "extra:email", the same key read when building the view
            // model.
            return Intent(context, ForgotPasswordActivity::class.java).apply {
                putExtra("extra:email", email)
            }
        }
    }

    /**
     * View binding of the screen.
     */
    private lateinit var binding: ForgotPasswordBinding

    /**
     * Last applied state.
     */
    private var state: ForgotPasswordState? = null

    /**
     * Input for email.
     */
    private val emailInput: BkTextInput
        get() = binding.forgotPasswordEmailInput

    /**
     * Button submit.
     */
    private val submitButton: BkButton
        get() = binding.forgotPasswordCta

    /**
     * The view model for the ForgotPassword screen.
     */
    private val viewModel: ForgotPasswordViewModel by viewModel { parametersOf(intent.getStringExtra("extra:email") ?: "") }

    /**
     * Apply new state.
     */
    private fun applyState(newState: ForgotPasswordState) {
        // Updating views.
        // Enabling or disabling the button.
        submitButton.isEnabled = newState.isCtaEnabled
        // The input has to be focused: prefill it and focus it.
        if ((state?.shouldFocusInput != newState.shouldFocusInput) && newState.shouldFocusInput) {
            // Prefill the email if there is one.
            if (LocaleUtils.hasValue(newState.email)) {
                // Only overwrite the input when the state carries an email, so an empty value
                // never wipes what is already typed.
                emailInput.text = newState.email
            }
            // Focus the email input
            FocusHelper.focus(emailInput)
        }
        // Show success/failure if one of both is received.
        if ((state?.resetSuccess != newState.resetSuccess) && (newState.resetSuccess != null)) {
            // The null check two lines up makes this non-null; comparing against the last state
            // means the snackbar shows once per change of result, not on every emission.
            showResultSnackbar(newState.resetSuccess!!)
        }
        // Saving new state to prevent multiple actions.
        state = newState
    }

    /**
     * Set up the listeners of the views.
     */
    private fun setupListeners() {
        // Disable button by default
        submitButton.isEnabled = false
        // When clicking on the Submit button.
        submitButton.setOnClickListener {
            // Clicks only reach here while the button is enabled, which follows isCtaEnabled from
            // the state.
            submit()
        }
        // When text changes.
        emailInput.onTextChanged { text ->
            viewModel.onEmailChanged(text)
        }
        // When hitting the keyboard enter event.
        emailInput.setOnKeyboardEnterEvent {
            // Enter respects the same enabled rule as the button, so the keyboard cannot submit an
            // input the view model has not accepted.
            if (submitButton.isEnabled) submit()
        }
        // Set the input to email type.
        emailInput.setInputType(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        )
    }

    /**
     * Submit data to the view model.
     */
    private fun submit() {
        // The current input text is sent, not the email from the state, so edits made after
        // prefill are used.
        viewModel.requestPasswordReset(emailInput.text)
    }

    /**
     * Show a snackbar after call to recover password.
     */
    private fun showResultSnackbar(success: Boolean) {
        val root = binding.rootView
        if (success) {
            SnackbarHelper.showSuccessSnackbar(root, R.string.forgot_password_success)
        } else {
            SnackbarHelper.showErrorSnackbar(root, R.string.error_generic)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding the views.
        binding = ForgotPasswordBinding.inflate(layoutInflater)
        // The binding must be set before observing state, since applyState reads views through it.
        setContentView(binding.root)
        // Setup toolbar
        ToolbarHelper.setupToolbar(this, R.id.toolbar_forgot_password, R.string.forgot_password_title, true)
        // observing new states.
        viewModel.viewState.observe(this) { newState ->
            applyState(newState)
        }
        // Setting up the listeners.
        setupListeners()
    }

    /**
     * To manage up navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to the previous
        // screen instead of rebuilding it.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Provide analytics name.
     */
    override fun getAnalyticsScreenName(): String {
        // This name identifies the screen in analytics, so changing it splits its history.
        return "ForgotPassword"
    }
}
