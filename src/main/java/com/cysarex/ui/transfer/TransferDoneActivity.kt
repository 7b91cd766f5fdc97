package com.cysarex.ui.transfer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.events2.TransferStatus
import app.events2.TransferStatusStore
import app.ui4.BaseDialogActivity
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import com.cysarex.R
import com.cysarex.data.entity.TransferData
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.TransferRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * Follows the created transfer until it ends. The server may ask for an SMS code or a validation
 * in the bank's app on the way; the navigator opens those screens, and each status read is passed
 * on to the status store that the app-to-app screen watches.
 */
class TransferDoneActivity : BaseDialogActivity() {

    private val transferNavigator: TransferNavigator by inject()
    private val transferRepository: TransferRepository by inject()
    private val accountRepository: AccountRepository by inject()
    private val statusStore: TransferStatusStore by inject()

    private val closeButton by bindActivityView<TextView>(R.id.transfer_done_close)
    private val amountView by bindActivityView<TextView>(R.id.transfer_done_amount)
    private val statusView by bindActivityView<TextView>(R.id.transfer_done_status)
    private val messageView by bindActivityView<TextView>(R.id.transfer_done_message)
    private val progress by bindActivityView<ProgressBar>(R.id.transfer_done_progress)

    private var disposable: Disposable? = null
    private var otpOpened = false
    private var appToAppOpened = false

    override fun getScreenName(): String = "TransferDone"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_done)

        closeButton.setText(R.string.transfer_close)
        closeButton.setOnClickListener { finish() }
        if (transferNavigator.hasAmount()) {
            amountView.text = transferNavigator.formatAmount()
        }
        statusView.setText(R.string.transfer_done_pending)

        lifecycleScope.launch {
            // The SMS and app-to-app screens show the sender account's bank.
            val senderId = transferNavigator.senderAccountId
            transferNavigator.appToAppId = withContext(Dispatchers.IO) {
                accountRepository.fetchAllAccounts().firstOrNull { it.account.id == senderId }?.bank?.id
            }
            observeTransfer()
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 28 is the SMS code screen; without a valid code the transfer goes no
        // further.
        if (requestCode == 28 && resultCode != RESULT_OK) {
            disposable?.dispose()
            showFinished(false, null)
        }
    }

    private fun observeTransfer() {
        val uuid = transferNavigator.transferLabel ?: return showFinished(false, null)
        // Reads the transfer every 2 seconds, for 2 minutes at most, until it ends.
        disposable = Observable.intervalRange(0, 60, 0, 2, TimeUnit.SECONDS)
            .concatMap { transferRepository.observeTransfer(uuid).filter { it.isFinished }.take(1) }
            .filter { it.isSuccess && it.data != null }
            .map { it.data!! }
            .takeUntil { isFinal(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onTransfer, {
                ErrorReporter.onError(it)
                showFinished(false, null)
            }) {
                // Polling ended without a final status: the spinner stops, and the status stays
                // pending, since the transfer can still succeed (e.g. a late SMS code).
                progress.visibility = View.GONE
            }
    }

    private fun isFinal(transfer: TransferData): Boolean {
        val status = TransferNavigator.mapStatusCode(transfer.status.orEmpty())
        return status == "succeeded" || status == "failed" || status == "app2app_expired"
    }

    private fun onTransfer(transfer: TransferData) {
        statusStore.pushStatus(TransferStatus(transfer.uuid.orEmpty(), transfer.status.orEmpty(), transfer.resultMessage))
        when (TransferNavigator.mapStatusCode(transfer.status.orEmpty())) {
            "otp_sms_required" -> if (!otpOpened) {
                otpOpened = true
                transferNavigator.openOtpSms(this)
            }
            "app2app_validating" -> if (!appToAppOpened) {
                appToAppOpened = true
                transferNavigator.openAppToApp(this)
            }
            "succeeded" -> showFinished(true, transfer.resultMessage)
            "failed", "app2app_expired" -> showFinished(false, transfer.resultMessage)
            else -> statusView.setText(R.string.transfer_done_pending)
        }
    }

    private fun showFinished(succeeded: Boolean, message: String?) {
        progress.visibility = View.GONE
        statusView.setText(if (succeeded) R.string.transfer_done_succeeded else R.string.transfer_done_failed)
        messageView.text = message.orEmpty()
    }
}
