/*
 * Runs the screen where the user types a one-time code received by SMS for a bank account. All UI
 * is drawn from AddingBankAccountState values observed from SmsViewModel. applyState compares each
 * state with the one before it, so that setup work runs only when its part of the state changes.
 * User actions such as submit, resend, back and close are forwarded to the view model. When the
 * view model sets otpResult, the activity sets its result and finishes. createIntent writes the
 * extras that the lazy fields and the view model's readArguments receive.
 */
package com.cysarex.ui.addingbankaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.banner.BankStatusService
import app.date.KeyboardUtils
import io.reactivex.rxjava3.disposables.Disposable
import app.environment.LoginAvailability
import app.events2.ItemStatusStore
import app.res.styles.setupToolbarRes
import app.res.styles.showSnackbar
import app.ui4.BaseShakeActivity
import app.util.bindView as bindActivityView
import app.util.setUnderline
import com.cysarex.R
import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.data.repository.OtpType
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextButton
import com.teltaren.android.designsystem.BkTextInputOtpSms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsActivity : BaseShakeActivity() {

    private val screenName = "Sms"

    private var disposable: Disposable? = null
    /**
     * Copied from every applied state, so that the feedback screen and the finish paths use the
     * latest item and funnel values.
     */
    private var itemId: Long = 0L
    private var outOfFunnel: Boolean = false
    /**
     * The last applied state, which is null until the first one arrives. Because of that, the
     * first state passes every "changed" check in applyState.
     */
    private var previousState: AddingBankAccountState? = null

    private val bankStatusService by inject<BankStatusService>()
    private val itemStatusStore by inject<ItemStatusStore>()
    private val loginAvailability by inject<LoginAvailability>()
    private val viewModel by viewModel<SmsViewModel>()

    private val container: CoordinatorLayout by bindActivityView(R.id.container)
    private val bankLogo: ImageView by bindActivityView(R.id.bank_logo)
    private val subtitle: TextView by bindActivityView(R.id.subtitle_sms)
    private val description: TextView by bindActivityView(R.id.description_sms)
    private val inputSms: BkTextInputOtpSms by bindActivityView(R.id.input_sms)
    private val resendButton: BkTextButton by bindActivityView(R.id.button_resend)
    private val resendProgress: ProgressBar by bindActivityView(R.id.progress_resend)
    private val resendError: TextView by bindActivityView(R.id.error_resend)
    private val smsButton: BkButton by bindActivityView(R.id.button_sms)
    private val feedbackButton: BkButton by bindActivityView(R.id.button_feedback)
    /**
     * Is an empty string when the extra is missing. It is passed to dismissRefresh when the screen
     * finishes outside the funnel.
     */
    private val refreshStatusId: String by lazy { intent.extras?.getString("extra:refreshStatusId") ?: "" }
    /**
     * Falls back to true only when there are no extras at all. Bundle.getBoolean returns false for
     * a missing key, so if other extras exist but this one does not, the value is false.
     */
    private val isFirstSca: Boolean by lazy { intent.extras?.getBoolean("extra:firstSCA") ?: true }

    private fun setupToolbar() {
        setupToolbarRes(
            R.id.toolbar_sms,
            if (isFirstSca) R.string.otp_title else R.string.otp_second_title,
            true,
            R.drawable.icons_ui_light_close
        )
        // Resending the code is offered only on the first SCA. A second SCA hides the resend
        // button entirely.
        resendButton.visibility = if (isFirstSca) View.VISIBLE else View.GONE
    }

    private fun loadBankLogo(url: String?) {
        // The bank placeholder drawable is shown while the logo loads. RESOURCE caching keeps the
        // decoded image on disk.
        Glide.with(this).load(
            url
        ).placeholder(R.drawable.placeholder_highlighted_bank).apply(
            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
        ).into(bankLogo)
    }

    private fun showDisplayOption(displayOption: DisplayOption) {
        subtitle.text = getString(
            if (isFirstSca) R.string.otp_subtitle else R.string.otp_second_subtitle,
            displayOption.bankName
        )
        // A null description from the bank falls back to the generic OTP description.
        description.text = displayOption.description ?: getString(R.string.otp_description)
    }

    /**
     * Runs each time the display option changes. The listeners are replaced, not stacked, and the
     * keyboard is opened again.
     */
    private fun configureInput(numeric: Boolean) {
        inputSms.setInputType(if (numeric) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT)
        KeyboardUtils.showKeyboard(inputSms)
        inputSms.setOnCodeChangedListener { value ->
            viewModel.onCodeChanged(value)
        }
        inputSms.setOnEditorActionListener { actionId, event ->
            if (KeyboardUtils.isActionDone(actionId, event)) {
                // The keyboard's Done action submits the current text the same way the confirm
                // button does.
                viewModel.submitCode(inputSms.text)
                true
            } else {
                false
            }
        }
    }

    private fun showWarning(message: Int) {
        container.showSnackbar(message)
    }

    private fun showAbortDialog(bankName: String) {
        AlertDialog.Builder(this, R.style.AlertDialogStyle).setTitle(
            R.string.sca_confirm_abort_title
        ).setMessage(
            R.string.sca_confirm_abort_message
        ).setPositiveButton(
            R.string.abort,
        ) { dialog, _ ->
            dialog.dismiss()
            // Only the positive button ends the screen. The negative button only closes the dialog
            // and leaves the state unchanged.
            finishWithCancel(bankName)
        }.setNegativeButton(
            R.string.cancel,
        ) { dialog, _ ->
            dialog.dismiss()
        }.create().show()
    }

    private fun startScaFeedback(bankName: String) {
        startActivity(
            SCAFeedbackActivity.createIntent(
                context = this,
                itemId = itemId,
                otpType = OtpType.SMS,
                statusCodeInfo = null,
                bankName = bankName
            )
        )
    }

    /**
     * Sends the launching intent back as result data. The pending refresh is dismissed only when
     * the flow was started outside the funnel.
     */
    private fun finishWithCancel(bankName: String) {
        setResult(Activity.RESULT_CANCELED, intent)
        if (outOfFunnel) {
            bankStatusService.dismissRefresh(refreshStatusId, bankName)
        }
        finish()
    }

    /**
     * Mirrors finishWithCancel and differs only in the result code.
     */
    private fun finishWithSuccess(bankName: String) {
        setResult(Activity.RESULT_OK, intent)
        if (outOfFunnel) {
            bankStatusService.dismissRefresh(refreshStatusId, bankName)
        }
        finish()
    }

    private fun startCountdown(
        seconds: Long,
        onTick: (Long) -> Unit = {},
        onFinish: () -> Unit = {},
        interval: Long = 1000L
    ) {
        // Seconds are converted to milliseconds for CountDownTimer. onTick receives the time left
        // in milliseconds, and onFinish runs once at zero.
        object : CountDownTimer(seconds * 1000, interval) {
            override fun onFinish() {
                onFinish.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                onTick.invoke(millisUntilFinished)
            }
        }.start()
    }

    private fun updateResendCountdown(state: SmsViewModel.ResendState, millisUntilFinished: Long) {
        // Takes the whole seconds modulo 60. For example, 45300 ms shows 45, while 75000 ms shows
        // 15, because only 0 to 59 can be displayed.
        val seconds = (millisUntilFinished / 1000) % 60
        resendButton.text = getString(state.text, seconds)
    }

    private fun applyResendState(state: SmsViewModel.ResendState) {
        // The error state replaces the button and spinner with the error text. It returns early,
        // so none of the button styling below is applied.
        if (state == SmsViewModel.ResendState.RESEND_ERROR) {
            resendButton.visibility = View.GONE
            resendProgress.visibility = View.GONE
            resendError.visibility = View.VISIBLE
            resendError.setText(state.text)
            return
        }
        resendButton.isEnabled = state.isEnable
        resendProgress.visibility = if (state.inProgress) View.VISIBLE else View.GONE
        resendButton.setTextColor(ContextCompat.getColor(this, state.textColor))
        resendButton.setIcon(state.icon?.let { ContextCompat.getDrawable(this, it) })
        resendButton.setUnderline(state.isUnderline)
        // With a loadingTime, the text is reformatted on every tick, and when the countdown ends
        // the view model is told through onResendSuccess. Without a loadingTime, the state's
        // static text is shown.
        state.loadingTime?.let {
            startCountdown(it.toLong(), { millis -> updateResendCountdown(state, millis) }, {
                viewModel.onResendSuccess()
            })
        } ?: resendButton.setText(state.text)
    }

    private fun applyState(state: AddingBankAccountState) {
        itemId = state.itemId
        outOfFunnel = state.outOfFunnel
        val previous = previousState
        val displayOption = state.displayOption
        // Logo, texts and input are set up again only for a new, non-null display option. A null
        // option leaves the current ones in place.
        if (previous?.displayOption != displayOption && displayOption != null) {
            loadBankLogo(displayOption.bankLogoUrl)
            showDisplayOption(displayOption)
            configureInput(displayOption.isNumeric)
        }
        smsButton.isEnabled = state.confirmButtonIsEnable
        if (previous?.resendButtonState != state.resendButtonState) {
            applyResendState(state.resendButtonState)
        }
        // The snackbar appears only when the message changes to a non-null value. The same message
        // twice in a row is shown once.
        if (previous?.showWarningSnackbar != state.showWarningSnackbar && state.showWarningSnackbar != null) {
            showWarning(state.showWarningSnackbar)
        }
        // When no display option has arrived yet, the dialog, feedback screen and finish calls
        // receive an empty bank name.
        val bankName = displayOption?.bankName ?: ""
        // These flags are not compared with the previous state, so they act on every state in
        // which they are set.
        if (state.showDialogConfirmClose) {
            showAbortDialog(bankName)
        }
        if (state.openSCAFeedback) {
            startScaFeedback(bankName)
        }
        // A true result finishes as success, and a false result finishes as cancel. A null result
        // keeps the screen open.
        if (state.otpResult != null) {
            if (state.otpResult) {
                finishWithSuccess(bankName)
            } else {
                finishWithCancel(bankName)
            }
        }
        // Stored last, so every comparison above uses the state that was applied before this one.
        previousState = state
    }

    override fun getScreenName(): String = screenName

    /**
     * Back does not close the screen directly. The view model decides what happens, for example
     * through the close confirmation.
     */
    override fun onBackPressed() {
        viewModel.markSmsError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms)
        setupToolbar()
        // The observer is registered before readArguments, so the states that reading produces are
        // rendered once the activity is started.
        viewModel.getState().observe(this) {
            applyState(it)
        }
        viewModel.readArguments(intent.extras)
        smsButton.setOnClickListener {
            viewModel.submitCode(inputSms.text)
        }
        feedbackButton.setOnClickListener {
            viewModel.resendSms()
        }
        resendButton.setOnClickListener {
            viewModel.resendOtp()
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * The toolbar's home (close) icon goes through the same view model call as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        viewModel.markSmsError()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * JvmOverloads generates overloads for Java callers that leave out the trailing default
         * parameters.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            itemStatus: ItemStatusJson,
            bankId: Long = 0L,
            firstSCA: Boolean = true,
            from: String = "",
            outOfFunnel: Boolean = false
        ): Intent {
            val intent = Intent(context, SmsActivity::class.java).apply {
                putExtra("extra:infoRequestedDescription", itemStatus.mfa?.description)
                putExtra("extra:infoRequestedKeyboard", itemStatus.mfa?.isNumeric)
                putExtra("extra:infoRequestedItemId", itemStatus.itemId)
                putExtra("extra:infoRequestedBankId", bankId)
                // The status id is read back as refreshStatusId when the screen finishes.
                putExtra("extra:refreshStatusId", itemStatus.id)
                // Read back by isFirstSca to choose the titles and whether resend is shown.
                putExtra("extra:firstSCA", firstSCA)
                putExtra("extra:from", from)
                putExtra("extra:outOfFunnel", outOfFunnel)
            }
            return intent
        }
    }
}
