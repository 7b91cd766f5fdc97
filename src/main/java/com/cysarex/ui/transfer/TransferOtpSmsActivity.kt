/*
 * Screen that asks for a one-time SMS code to confirm a transfer and reports the outcome to its
 * caller as RESULT_OK or RESULT_CANCELED. onCreate starts loadBankInfo, which fills phoneNumber
 * and bankLogoUrl and only then calls initViews to style the views and attach every listener. The
 * next button or a keyboard submit runs submitOtp, which calls submitTransfer on the io scheduler
 * and handles the result on the main thread. The back key and the close button both open a
 * confirmation dialog before cancelling.
 */
package com.cysarex.ui.transfer

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.cysarex.R
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.TransferRepository
import com.cysarex.ui.addingbankaccount.SCAFeedbackActivity
import com.cysarex.utils.Resource2
import com.cysarex.data.repository.OtpType
import com.teltaren.android.designsystem.BkButton

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

import app.res.styles.showSnackbar

import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import util.isNotNullOrEmpty

import dalromex.TransferManager.submitTransfer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import app.environment.LoginAvailability

import app.date.FontLoader
import app.date.KeyboardUtils

import app.ui4.BaseDialogActivity

import analytics.AnalyticsEvent
import analytics.OnboardingTracker

class TransferOtpSmsActivity : BaseDialogActivity() {

    private val transferViewModel: TransferNavigator by inject()
    private val bankRepository: TransferRepository by inject()
    private val transferRepository: BankRepository by inject()
    private val userSession: LoginAvailability by inject()
    private val otpRequester: OnboardingTracker by inject()

    private val container by bindActivityView<ConstraintLayout>(R.id.container)
    private val bankLogo by bindActivityView<ImageView>(R.id.transfer_otp_bank_logo)
    private val otpField by bindActivityView<AppCompatEditText>(R.id.transfer_otp_field)
    private val subtitle by bindActivityView<TextView>(R.id.transfer_otp_subtitle)
    private val feedbackButton by bindActivityView<BkButton>(R.id.transfer_otp_feedback)

    /**
     * Holds the single pending submission, so a new submit or onDestroy can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Filled from the bank's name in loadBankInfo, then used in the subtitle and the help event.
     */
    private var phoneNumber = ""
    private var bankLogoUrl = ""
    private val otpText: String get() = otpField.text.toString().trim()

    override fun getScreenName(): String = "TransferOtpSms"

    override fun onBackPressed() = onAbortRequested()

    /**
     * setTheme comes before super.onCreate so the theme is in place before the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_otp_sms)
        loadBankInfo()
    }

    override fun onDestroy() {
        // Disposing here stops onOtpResult or onOtpError from calling finish on a destroyed
        // activity.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) = onAbortRequested()

    private fun onNextClick(@Suppress("UNUSED_PARAMETER") view: View) = submitOtp()

    private fun onResendClick(@Suppress("UNUSED_PARAMETER") view: View) = resendOtp()

    /**
     * Always returns true, so the field consumes every editor action. Only a submit action
     * forwards to the next button.
     */
    private fun onEditorAction(nextView: TextView, view: TextView, action: Int, event: KeyEvent?): Boolean {
        if (KeyboardUtils.isSubmitAction(action, event)) {
            nextView.performClick()
        }
        return true
    }

    private fun onAbortRequested() {
        showAbortDialog()
    }

    private fun resendOtp() {
        // A missing recipientId is sent as 0 both here and in the intent below.
        otpRequester.trackAndObserve(
            AnalyticsEvent.OtpRequiredHelpButtonClickedEvent(transferViewModel.recipientId ?: 0L, OtpType.SMS, null, phoneNumber)
        )
        startActivity(SCAFeedbackActivity.createIntent(this, transferViewModel.recipientId ?: 0, OtpType.SMS, null, phoneNumber))
    }

    private fun submitOtp() {
        val otp = otpText
        // A blank code, with whitespace trimmed by otpText, only shows a snackbar and starts no
        // request.
        if (otp.isNotNullOrEmpty()) {
            // Any earlier submission is cancelled first, so only the newest code's result can
            // close the screen.
            disposable?.dispose()
            disposable = submitTransfer(bankRepository, transferViewModel.transferLabel, otp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onOtpResult, ::onOtpError)
        } else {
            container.showSnackbar(R.string.transfer_otp_empty)
        }
    }

    /**
     * A resource that is neither success nor error, such as an in-progress state, changes nothing
     * and the screen stays open.
     */
    private fun onOtpResult(resource: Resource2<Unit>) {
        if (resource.isSuccess) {
            setResult(RESULT_OK)
            finish()
        }

        if (resource.isError) {
            ErrorReporter.onError(resource.error.throwable)
            finishCancelled()
        }
    }

    private fun onOtpError(throwable: Throwable) {
        ErrorReporter.onError(throwable)
        finishCancelled()
    }

    private fun finishCancelled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * If appToAppId is null or no bank matches it, the coroutine returns early and initViews never
     * runs. The close and next buttons then have no listeners, and only the back key reaches the
     * abort dialog.
     */
    private fun loadBankInfo() {
        lifecycleScope.launch {
            val appToAppId = transferViewModel.appToAppId ?: return@launch
            val bank = transferRepository.findBankById(appToAppId) ?: return@launch
            phoneNumber = bank.name.orEmpty()
            bankLogoUrl = bank.logoUrl.orEmpty()
            withContext(Dispatchers.Main) { initViews() }
        }
    }

    /**
     * The positive button cancels the transfer screen. The negative button only closes the dialog.
     */
    private fun showAbortDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogStyle)
            .setTitle(R.string.sca_confirm_abort_title)
            .setMessage(R.string.sca_confirm_abort_message)
            .setPositiveButton(R.string.abort, ::onAbortConfirmed)
            .setNegativeButton(R.string.cancel, ::onAbortCancelled)
            .create()
            .show()
    }

    private fun onAbortConfirmed(dialog: DialogInterface, id: Int) {
        // finishCancelled sets RESULT_CANCELED before finish, so the caller sees a cancellation.
        finishCancelled()
        dialog.dismiss()
    }

    private fun onAbortCancelled(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun initViews() {
        // The !! throws if the layout lacks any of these ids.
        val close = findViewById<TextView>(R.id.transfer_otp_close)!!
        val next = findViewById<TextView>(R.id.transfer_otp_next)!!
        val title = findViewById<TextView>(R.id.transfer_otp_title)!!

        FontLoader.applyFont("fonts/Bankin-font.ttf", close)
        FontLoader.applyFont("fonts/Bankin-font.ttf", next)
        FontLoader.applyFont("fonts/Inter-Regular.ttf", title)
        FontLoader.applyFont("fonts/Inter-Regular.ttf", subtitle)

        // RESOURCE caches only the decoded result on disk, not the original download. The
        // placeholder shows until the logo loads.
        val requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
        Glide.with(this)
            .load(bankLogoUrl)
            .placeholder(R.drawable.placeholder_highlighted_bank)
            .apply(requestOptions)
            .into(bankLogo)

        subtitle.text = getString(R.string.otp_subtitle, phoneNumber)

        close.setOnClickListener(::onCloseClick)
        next.setOnClickListener(::onNextClick)
        feedbackButton.setOnClickListener(::onResendClick)
        // Passing next lets a keyboard submit follow the same path as tapping the button.
        otpField.setOnEditorActionListener { view, id, event -> onEditorAction(next, view, id, event) }
    }

    companion object {
        /**
         * The intent carries no extras, because the screen reads its transfer data from the
         * injected transferViewModel.
         */
        fun createIntent(context: Context) = Intent(context, TransferOtpSmsActivity::class.java)
    }
}
