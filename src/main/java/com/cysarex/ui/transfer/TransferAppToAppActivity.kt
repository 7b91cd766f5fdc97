/*
 * Shows a dialog-styled screen that sends the user to their bank's own app to approve a transfer.
 * In onCreate it subscribes to transfer status events, reads the bank id from the launch intent
 * and starts loading that bank. The bank is loaded on an IO coroutine, and populateView then runs
 * on the main thread. The bank's name, logo URL and deep link are kept in fields that the loader
 * writes and populateView reads, so populateView runs only after a bank has been found.
 */
package com.cysarex.ui.transfer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.appcompat.app.AlertDialog
import app.ui4.BaseDialogActivity
import com.cysarex.R
import com.cysarex.data.repository.BankRepository
import com.cysarex.ui.addingbankaccount.SCAFeedbackActivity
import com.cysarex.data.repository.OtpType
import com.teltaren.android.designsystem.BkButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.res.styles.dpToPx
import app.environment.LoginAvailability
import app.events2.TransferStatusStore
import app.date.FontLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import app.util.ErrorReporter
import app.util.bindView as bindActivityView

class TransferAppToAppActivity : BaseDialogActivity() {

    companion object {
        /**
         * Creates an Intent to start the TransferAppToAppActivity
         *
         * @param context Context to create the Intent from
         * @param bankId the ID of the bank to redirect to
         *
         * @return Intent that will start the TransferAppToAppActivity
         */
        @JvmStatic
        fun createIntent(context: Context, bankId: Long?): Intent {
            // The extra key says bankName but holds the bank id, and onCreate reads it back with
            // getLong under the same key; a null id reads back as 0.
            return Intent(context, TransferAppToAppActivity::class.java).apply {
                putExtra("extra:bankName", bankId)
            }
        }
    }

    private val viewModel by inject<TransferNavigator>()
    private val transferRepository by inject<BankRepository>()
    private val eventSource by inject<TransferStatusStore>()
    private val settingsStore by inject<LoginAvailability>()
    private val otpController by inject<OnboardingTracker>()

    private val closeLink: TextView by bindActivityView(R.id.close_app_to_app)
    private val imageView: ImageView by bindActivityView(R.id.img_app_to_app)
    private val titleView: TextView by bindActivityView(R.id.title_app_to_app)
    private val descriptionView: TextView by bindActivityView(R.id.description_app_to_app)
    private val actionButton: BkButton by bindActivityView(R.id.btn_app_to_app)
    private val feedbackButton: BkButton by bindActivityView(R.id.btn_app_to_app_feedback)

    /**
     * These are written by loadTransferDetails; an empty string stands for a value the bank record
     * lacked, and populateView checks for that.
     */
    private var bankName = ""
    private var logoUrl = ""
    private var appUrl = ""
    private var bankId = 0L
    private var disposable: Disposable? = null
    private var loadJob: Job? = null

    override fun getScreenName(): String = "TransferAppToApp"

    override fun onBackPressed() {
        showAbortDialog()
    }

    override fun onCreate(state: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        setTheme(R.style.Theme_Dark)
        super.onCreate(state)
        setContentView(R.layout.transfer_app_to_app)

        // Close the screen once the transfer reaches a final status
        disposable?.dispose()
        // Raw status codes go through TransferNavigator.mapStatusCode, and only the three listed
        // results close the screen; a stream error is reported and ends the subscription, so later
        // statuses no longer close it.
        disposable = eventSource.statusSubject()
            .filter {
                val status = TransferNavigator.mapStatusCode(it.status)
                status == "transferring" || status == "app2app_expired" || status == "failed"
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {
                ErrorReporter.error(it)
            })

        // Missing extras give 0, and loadTransferDetails then looks up bank 0.
        bankId = intent.extras?.getLong("extra:bankName") ?: 0L

        loadTransferDetails()
    }

    override fun onDestroy() {
        // Disposing and cancelling here keeps a late status event or load result from finishing or
        // filling a destroyed activity.
        disposable?.dispose()
        loadJob?.cancel()
        super.onDestroy()
    }

    private fun startFeedback() {
        // A null recipient becomes 0 in both the analytics event and the feedback intent.
        val recipientId = this.viewModel.recipientId ?: 0L
        val otpType = OtpType.APP_TO_APP

        otpController.trackAndObserve(
            AnalyticsEvent.OtpRequiredHelpButtonClickedEvent(
                recipientId, otpType, null, bankName
            )
        )

        startActivity(SCAFeedbackActivity.createIntent(this, this.viewModel.recipientId ?: 0L, otpType, null, bankName))
    }

    /**
     * Both the back key and the close link lead here; only the abort button finishes, and cancel
     * just closes the dialog.
     */
    private fun showAbortDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogStyle)
            .setTitle(R.string.sca_confirm_abort_title)
            .setMessage(R.string.sca_confirm_abort_message)
            .setPositiveButton(R.string.abort) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun loadTransferDetails() {
        // The scope is not tied to the activity lifecycle, so the job is kept for onDestroy to
        // cancel. If no bank is found, populateView never runs, the close link and feedback button
        // get no listeners, and only the back key can leave.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            val transfer = transferRepository.findBankById(this@TransferAppToAppActivity.bankId)
            if (transfer != null) {
                bankName = transfer.name ?: ""
                logoUrl = transfer.logoUrl ?: ""
                appUrl = transfer.deeplink ?: ""

                withContext(Dispatchers.Main) {
                    populateView()
                }
            }
        }
    }

    /**
     * Click listeners are set here, so they exist only once a bank has loaded.
     */
    private fun populateView() {
        FontLoader.applyFont("fonts/Bankin-font.ttf", closeLink)
        closeLink.setOnClickListener {
            showAbortDialog()
        }

        feedbackButton.setOnClickListener {
            startFeedback()
        }

        // With no logo URL the image view keeps its layout size and content; with one, it is
        // forced to a 40 dp square and center-cropped.
        if (logoUrl.isNotEmpty()) {
            val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
            Glide.with(this).load(logoUrl)
                .apply(options)
                .into(imageView)

            imageView.layoutParams.height = dpToPx(40)
            imageView.layoutParams.width = dpToPx(40)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.requestLayout()
        }

        titleView.text = getString(R.string.app_to_app_title, bankName)
        descriptionView.text = getString(R.string.app_to_app_description)

        // The bank name goes on the button only when it is under 10 characters: "Acme" (4) gets
        // the bank-specific label, "Example Bank" (12) gets the generic one. An empty deep link
        // hides the button and sets no listener.
        if (appUrl.isEmpty()) {
            actionButton.visibility = View.GONE
        } else if (bankName.length < 10) {
            actionButton.text = getString(R.string.app_to_app_btn_with_bank, bankName)
        } else {
            actionButton.text = getString(R.string.app_to_app_btn_without_bank)
        }

        if (appUrl.isNotEmpty()) {
            actionButton.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(appUrl)
                try {
                    // The screen finishes only after the deep link launches; if no app can handle
                    // the URI, the error is reported and the screen stays open.
                    startActivity(intent)

                    finish()
                } catch (e: ActivityNotFoundException) {
                    ErrorReporter.error(e)
                }
            }
        }
    }
}
