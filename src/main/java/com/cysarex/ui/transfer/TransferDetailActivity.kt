/*
 * Opens with a spinner, subscribes to the repository's stream for the uuid in the intent, draws
 * the first finished resource and then stops listening. The Rx chain works on an IO thread and
 * delivers on the main thread. Its Disposable is kept in a field so that onDestroy can cancel it.
 * Status codes pass through the navigator's mapping to one of three texts.
 */
package com.cysarex.ui.transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.data.result.CurrencyFormatUtils
import app.ui4.BaseDialogActivity
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import com.cysarex.R
import com.cysarex.data.entity.TransferData
import com.cysarex.data.repository.TransferRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject

/**
 * One transfer read from the server: amount, label, accounts, date, status and reference.
 */
class TransferDetailActivity : BaseDialogActivity() {

    private val transferRepository: TransferRepository by inject()

    private val closeButton by bindActivityView<TextView>(R.id.transfer_detail_close)
    private val progress by bindActivityView<ProgressBar>(R.id.transfer_detail_progress)
    private val amountView by bindActivityView<TextView>(R.id.transfer_detail_amount)
    private val labelView by bindActivityView<TextView>(R.id.transfer_detail_label)
    private val senderView by bindActivityView<TextView>(R.id.transfer_detail_sender)
    private val receiverView by bindActivityView<TextView>(R.id.transfer_detail_receiver)
    private val dateView by bindActivityView<TextView>(R.id.transfer_detail_date)
    private val statusView by bindActivityView<TextView>(R.id.transfer_detail_status)
    private val referenceView by bindActivityView<TextView>(R.id.transfer_detail_reference)

    private var disposable: Disposable? = null

    override fun getScreenName(): String = "TransferDetail"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_detail)

        closeButton.setText(R.string.transfer_close)
        closeButton.setOnClickListener { finish() }
        // With no uuid the screen finishes at once; return finish() compiles because finish
        // returns Unit.
        val uuid = intent.getStringExtra(EXTRA_TRANSFER_UUID) ?: return finish()
        progress.visibility = View.VISIBLE
        // filter and take(1) skip unfinished emissions and stop after the first finished one, so
        // later server changes do not redraw the screen. A finished but unsuccessful resource only
        // hides the spinner and leaves the fields blank.
        disposable = transferRepository.observeTransfer(uuid)
            .filter { it.isFinished }
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                progress.visibility = View.GONE
                resource.takeIf { it.isSuccess }?.data?.let(::showTransfer)
            }, {
                // A stream error is reported and ends with the spinner hidden and the fields
                // empty.
                ErrorReporter.onError(it)
                progress.visibility = View.GONE
            })
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy keeps a late result from writing to the views of a
        // destroyed screen.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun showTransfer(transfer: TransferData) {
        // The amount is always formatted with the EUR code, whatever currency the accounts use.
        amountView.text = CurrencyFormatUtils.formatWithCurrencyCode(transfer.amount, "EUR")
        labelView.text = transfer.label.orEmpty()
        senderView.text = getString(R.string.transfer_from, transfer.senderAccount?.name.orEmpty())
        receiverView.text = getString(R.string.transfer_to, transfer.receiverAccount?.name.orEmpty())
        // A null date or account name shows as empty text rather than as the string null.
        dateView.text = transfer.date?.let { DateTimeFormat.mediumDateTime().print(it.dateTime) }.orEmpty()
        // Only succeeded maps to the success text. failed and app2app_expired both show the
        // failure text, and any other code, including an empty one, shows as pending.
        statusView.setText(
            when (TransferNavigator.mapStatusCode(transfer.status.orEmpty())) {
                "succeeded" -> R.string.transfer_done_succeeded
                "failed", "app2app_expired" -> R.string.transfer_done_failed
                else -> R.string.transfer_done_pending
            }
        )
        referenceView.text = transfer.externalReference.orEmpty()
    }

    companion object {
        private const val EXTRA_TRANSFER_UUID = "extra:transferUuid"

        /**
         * JvmStatic lets Java callers write TransferDetailActivity.createIntent without going
         * through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, transferUuid: String): Intent =
            Intent(context, TransferDetailActivity::class.java).putExtra(EXTRA_TRANSFER_UUID, transferUuid)
    }
}
