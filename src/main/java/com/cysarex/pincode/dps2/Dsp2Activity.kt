/*
 * Shows a one-time-code screen only after the user passes a pincode or fingerprint check, and
 * reports RESULT_OK or RESULT_CANCELED to the caller. The pincode contract runs if a pincode is
 * set; otherwise a dialog offers the fingerprint contract. Both results lead to the same step:
 * when hasSession is true the hidden layout is shown and a code is requested, and when it is false
 * the activity finishes at once with RESULT_OK. A successful code request fills in the phone
 * number and stores the security code in the view model. Submitting the typed code either saves
 * the session and finishes, or uses up an attempt and shows an error.
 */
package com.cysarex.pincode.dps2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import app.date.KeyboardUtils
import app.res.styles.ChoiceDialogBuilder
import app.util.fromHtml2
import databinding.ActivityDsp2Binding
import com.cysarex.pincode.biometry.DisableBiometryContract
import com.cysarex.pincode.biometry.VerifyBiometryContract
import com.cysarex.webview.webview.BkWebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R

class Dsp2Activity : AppCompatActivity() {
    /**
     * The force flag comes from the intent extra and defaults to false when the extra is missing;
     * the view model uses it in hasSession.
     */
    val viewModel: Dsp2ViewModel by viewModel {
        parametersOf(intent.getBooleanExtra(EXTRA_IS_DPS2_FORCE, false))
    }
    private val binding by lazy { ActivityDsp2Binding.inflate(layoutInflater) }
    /**
     * Result launchers must be registered before the activity is started, so they are created as
     * fields and not inside a callback.
     */
    private val requestFingerprintLauncher =
        registerForActivityResult(DisableBiometryContract(), ::onFingerPrintResult)
    private val requestPincodeLauncher =
        registerForActivityResult(VerifyBiometryContract(), ::onPincodeResult)

    companion object {
        fun createIntent(context: Context, isForce: Boolean = false) =
            Intent(context, Dsp2Activity::class.java).apply {
                putExtra(EXTRA_IS_DPS2_FORCE, isForce)
            }

        const val EXTRA_IS_DPS2_FORCE = "EXTRA_IS_DPS2_FORCE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The whole layout stays hidden until a verification result with hasSession true makes it
        // visible.
        binding.root.visibility = View.GONE

        // The description is first built with an empty phone number; the tokenResult observer
        // replaces it once a code request succeeds.
        binding.tvDescription.text = getString(R.string.bk_dps2_description, "").fromHtml2()

        // Back presses and the toolbar up arrow both come here, so leaving the screen reports
        // RESULT_CANCELED.
        onBackPressedDispatcher.addCallback {
            setResult(RESULT_CANCELED)
            finish()
            finish()
        }

        // The screen runs exactly one verification path: pincode if one is set, otherwise the
        // fingerprint prompt.
        if (viewModel.isPinCodeEnabled) {
            requestPincodeLauncher.launch(null)
        } else {
            showFingerPrintDialog()
        }

        binding.pinLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The keyboard is hidden only when the text is exactly 6 characters long; the code
                // is not submitted until validate is tapped.
                if (editable?.toString()?.length == 6) {
                    KeyboardUtils.hideKeyboard(this@Dsp2Activity)
                }
            }
        })

        binding.tvResend.setOnClickListener {
            // Resend requests a new code only while attempts remain. Once sessionResult has
            // brought the count to 0, tapping does nothing.
            if (viewModel.pincodeAttemptsLeft > 0) {
                showLoading()
            }
        }

        binding.bkValidate.apply {
            setOnClickListener {
                // The button is swapped for the progress bar before submitting; showForm brings it
                // back when sessionResult emits.
                binding.pinLayout.editText?.text?.toString()?.let {
                    hideLoading()
                    viewModel.submitOptCode(it)
                }
            }
        }

        binding.tvDescription.apply {
            text = getString(R.string.bk_dps2_description, "").fromHtml2()
            setOnClickListener {
                val text = getString(R.string.bk_dps2_how_to_link)
                startActivity(BkWebViewActivity.createIntent(this@Dsp2Activity, text))
            }
        }

        // Every emission restores the form. On success the response's securityCode is kept in
        // viewModel.optCode, and submitOptCode sends it together with the typed code. A failure
        // only restores the form.
        viewModel.tokenResult.observe(this) {
            showForm()
            if (it.isSuccess) {
                val response = it.getOrThrow()
                viewModel.optCode = response.securityCode
                val phoneNumber = response.phoneNumber
                binding.tvDescription.text = HtmlCompat.fromHtml(
                    getString(R.string.bk_dps2_description, phoneNumber),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        }

        viewModel.sessionResult.observe(this) {
            showForm()
            if (it.isSuccess) {
                // The token and its expiry go to preferences. Only a view model created later
                // reads them back.
                viewModel.saveSession(it.getOrThrow())
                setResult(RESULT_OK)
                finish()
            }
            it.exceptionOrNull()?.let {
                // The count never goes below 0. Starting from 3, three failures give 2, 1 and 0,
                // and at 0 the validate button is disabled.
                if (viewModel.pincodeAttemptsLeft > 0) viewModel.pincodeAttemptsLeft--

                binding.bkValidate.isEnabled = viewModel.pincodeAttemptsLeft > 0
                binding.tvMessageError.visibility = View.VISIBLE

                // An error whose message is "429", or no attempts left, shows the max-attempts
                // text. Otherwise the singular or plural text shows the count, for example "2"
                // after the first failure.
                if (it.message == 429.toString() || viewModel.pincodeAttemptsLeft == 0) {
                    binding.tvMessageError.text = getString(R.string.bk_dps2_pincode_max_attempts)
                    binding.tvMessageError.setTextColor(
                        resources.getColor(R.color.system_error, theme)
                    )
                } else {
                    binding.tvMessageError.text = getString(
                        if (viewModel.pincodeAttemptsLeft == 1) R.string.bk_dps2_pincode_wrong_attempt
                        else R.string.bk_dps2_pincode_wrong_attempts,
                        viewModel.pincodeAttemptsLeft
                    )
                    binding.tvMessageError.setTextColor(
                        resources.getColor(R.color.Primary_Red_Default, theme)
                    )
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Sending the up arrow through the dispatcher runs the same cancel callback as the
                // back button.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * hideLoading swaps the button for the progress bar; loadSession's result comes back through
     * tokenResult.
     */
    private fun showLoading() {
        hideLoading()

        viewModel.loadSession()
    }

    private fun showForm() {
        binding.bkValidate.visibility = View.VISIBLE
        binding.pbLoad.visibility = View.GONE
    }

    private fun hideLoading() {
        binding.bkValidate.visibility = View.GONE
        binding.pbLoad.visibility = View.VISIBLE
    }

    private fun showFingerPrintDialog() {
        // The dialog's primary button starts the fingerprint contract, whose result arrives in
        // onFingerPrintResult.
        ChoiceDialogBuilder(this)
            .setIconRes(R.drawable.ic_fingerprint_40_96)
            .setIconTint(R.color.Neutral_0_Snow)
            .setTitle(R.string.bk_pincode_prompt_title)
            .setMessage(R.string.bk_pincode_fallback_button)
            .setPrimaryButton(R.string.bk_pincode_prompt_confirm) {
                requestFingerprintLauncher.launch(null)
                true
            }
            .create()
            .show()
    }

    /**
     * The fingerprint and pincode results are handled the same way; only a failed check reports
     * RESULT_CANCELED.
     */
    private fun onFingerPrintResult(success: Boolean) {
        if (success) {
            if (viewModel.hasSession) {
                binding.root.visibility = View.VISIBLE
                showLoading()
            } else {
                setResult(RESULT_OK)
                finish()
            }
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun onPincodeResult(success: Boolean) {
        if (success) {
            if (viewModel.hasSession) {
                binding.root.visibility = View.VISIBLE
                showLoading()
            } else {
                setResult(RESULT_OK)
                finish()
            }
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
