/*
 * Collects an IBAN, owner name and label, asks the view model to validate them, renders its
 * loading and error state, and acts on its one-shot effects. ProceedToConfirm launches the
 * enable-biometry contract, and PincodeSetupRequired shows a dialog that launches the
 * disable-biometry contract. A positive result from either contract submits the current field
 * values. IbanAdded returns RESULT_OK to the caller and closes the screen.
 */
package com.teltaren.iban.addiban

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import androidx.activity.result.launch
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.pincode.biometry.DisableBiometryContract
import com.cysarex.pincode.biometry.EnableBiometryContract
import com.teltaren.iban.addiban.AddIbanViewModel.InputError
import app.ui.binding2.AuthFormBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.Colors
import resources.Icons
import resources.Strings
import app.resources.ids.ViewIds
import app.res.styles.ChoiceDialogBuilder
import app.res.styles.setupToolbarRes
import app.res.styles.showSnackbar
import app.date.KeyboardUtils

class AddIbanActivity : BaseShakeActivity() {

    /**
     * The has-IBAN flag from the intent is the view model's construction parameter and defaults to
     * true when the extra is absent. Intents built by newIntent always carry it.
     */
    private val viewModel : AddIbanViewModel by viewModel {
        parametersOf(intent.getBooleanExtra(EXTRA_HAS_IBAN, true))
    }

    private val binding by lazy { AuthFormBinding.inflate(layoutInflater) }

    override fun getScreenName(): String = "AddIban"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbarRes(ViewIds.toolbar, Strings.addIbanTitle, true)
        // Both observers are bound to this activity's lifecycle, so state and effects are only
        // delivered while it is started.
        viewModel.getState().observe(this) { state -> renderState(state!!) }
        viewModel.getNavigation().observe(this, PathConsumingObserver { effect -> handleEffect(effect as AddIbanViewModel.AddIbanEffect) })
        binding.emailInput.apply {
            // The capitalisation flag is set together with TYPE_CLASS_TEXT, like the two fields
            // below.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }
        binding.confirmInput.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        binding.passwordInput.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        binding.submitButton.setOnClickListener { onSubmitClick() }
        // Requests the keyboard for the IBAN field as soon as the screen is built.
        KeyboardUtils.showKeyboard(binding.emailInput)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow finishes without setting a result, so the caller gets the default
            // RESULT_CANCELED.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only asks for validation. In this class, submit is called solely from the two biometry
     * launcher callbacks.
     */
    private fun AddIbanActivity.onSubmitClick() {
        binding.apply {
            viewModel.validate(
                iban = emailInput.text,
                ownerName = confirmInput.text,
                label = passwordInput.text
            )
        }
    }

    private fun renderState(state: AddIbanViewModel.AddIbanState) {
        binding.apply {
            // While loading, the content is dimmed to 30% opacity, the spinner is shown and submit
            // is disabled, so the form cannot be sent again mid-request.
            contentLayout.alpha = if (state.isLoading) 0.3f else 1f
            progressBar.visibility = if (state.isLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }
            submitButton.isEnabled = !state.isLoading

            // Errors are cleared first so each state shows only its own errors. An empty
            // inputErrors list leaves every field clean.
            emailInput.clearError()
            confirmInput.clearError()
            passwordInput.clearError()

            state.inputErrors.forEach { inputError ->
                when (inputError) {
                    InputError.INVALID_IBAN -> emailInput.showError(Strings.invalidIban)
                    InputError.INVALID_IBAN_NAME -> confirmInput.showError(Strings.invalidIbanName)
                    InputError.INVALID_IBAN_LABEL-> passwordInput.showError(Strings.invalidIbanLabel)
                }
            }
            // The snackbar shows on every state emission that has validationError set, not just
            // once.
            if (state.validationError) {
                root.showSnackbar(Strings.addIbanError)
            }
        }
    }

    // Both launchers submit the form once the biometry flow reports success.
    private val biometryLauncher = registerForActivityResult(EnableBiometryContract()) {
        if (it) {
            binding.apply {
                viewModel.submit(
                    iban = emailInput.text,
                    ownerName = confirmInput.text,
                    label = passwordInput.text
                )
            }
        }
    }

    private val biometryRetryLauncher = registerForActivityResult(DisableBiometryContract()) {
        if (it) {
            binding.apply {
                viewModel.submit(
                    iban = emailInput.text,
                    ownerName = confirmInput.text,
                    label = passwordInput.text
                )
            }
        }
    }

    /**
     * The dialog has only a primary button, and its listener launches the disable-biometry
     * contract.
     */
    private fun showPermissionDialog() {
        ChoiceDialogBuilder(this)
            .setIconRes(Icons.dialogIcon)
            .setIconTint(Colors.dialogIconTint)
            .setTitle(Strings.dialogTitle)
            .setMessage(Strings.dialogSubtitle)
            .setPrimaryButton(
                Strings.dialogButton,
                listener = {
                    biometryRetryLauncher.launch()
                    true
                }
            )
            .create()
            .show()
    }

    /**
     * This when is used as an expression with no else branch, so it must cover every AddIbanEffect
     * case. A new effect will not compile until it is handled here.
     */
    private fun handleEffect(effect: AddIbanViewModel.AddIbanEffect) = when (effect) {
        AddIbanViewModel.AddIbanEffect.ProceedToConfirm -> biometryLauncher.launch()
        AddIbanViewModel.AddIbanEffect.PincodeSetupRequired -> showPermissionDialog()
        AddIbanViewModel.AddIbanEffect.IbanAdded -> {
            // The result is set before finish so that the caller receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val EXTRA_HAS_IBAN = "extra:hasIban"

        /**
         * Start the screen through this method so that EXTRA_HAS_IBAN is always present.
         */
        fun newIntent(context: Context, hasIban: Boolean): Intent {
            val intent = Intent(context, AddIbanActivity::class.java)
            intent.putExtra(EXTRA_HAS_IBAN, hasIban)
            return intent
        }
    }
}
