/*
 * Shows what the transfer navigator holds and sends it as one TransferCreateJson when confirmed.
 * The request runs in lifecycleScope on the IO dispatcher, with the button disabled and the
 * spinner shown. Any failure re-enables the button and shows a snackbar. A returned uuid is stored
 * on the navigator before the done screen starts and this one finishes.
 */
package com.cysarex.ui.transfer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.res.styles.showSnackbar
import app.ui4.BaseDialogActivity
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import com.cysarex.R
import com.cysarex.data.repository.TransferRepository
import com.cyrotia.network.dto.json.TransferCreateJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Summary of the transfer before it is sent. Confirming creates the transfer through the
 * repository; its id is kept on the navigator as the transfer label, which the done and OTP
 * screens read.
 */
class SyntheseActivity : BaseDialogActivity() {

    private val transferNavigator: TransferNavigator by inject()
    private val transferRepository: TransferRepository by inject()

    private val container by bindActivityView<View>(R.id.transfer_synthese_container)
    private val closeButton by bindActivityView<TextView>(R.id.transfer_synthese_close)
    private val titleView by bindActivityView<TextView>(R.id.transfer_synthese_title)
    private val amountView by bindActivityView<TextView>(R.id.transfer_synthese_amount)
    private val senderView by bindActivityView<TextView>(R.id.transfer_synthese_sender)
    private val receiverView by bindActivityView<TextView>(R.id.transfer_synthese_receiver)
    private val labelView by bindActivityView<TextView>(R.id.transfer_synthese_label)
    private val progress by bindActivityView<ProgressBar>(R.id.transfer_synthese_progress)
    private val confirmButton by bindActivityView<TextView>(R.id.transfer_synthese_confirm)

    override fun getScreenName(): String = "TransferSynthese"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_synthese)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.transfer_synthese_title)
        confirmButton.setText(R.string.transfer_synthese_confirm)
        amountView.text = transferNavigator.formatAmount()
        // The receiver step clears the sender's name, so its IBAN stands in for it then.
        senderView.text = getString(R.string.transfer_from, transferNavigator.senderName.takeUnless { it.isNullOrEmpty() } ?: transferNavigator.senderAlias)
        receiverView.text = getString(R.string.transfer_to, transferNavigator.receiverName.takeUnless { it.isNullOrEmpty() } ?: transferNavigator.receiverAlias)
        labelView.text = transferNavigator.description

        closeButton.setOnClickListener { finish() }
        // Tapping the label acts like back and reopens the label step for editing.
        labelView.setOnClickListener { onBackPressed() }
        confirmButton.setOnClickListener { confirmTransfer() }
    }

    /**
     * Back returns to the label step.
     */
    override fun onBackPressed() {
        // Finishing first keeps the summary off the back stack once the label step opens.
        finish()
        transferNavigator.goToLabel(this)
    }

    private fun confirmTransfer() {
        // Every field comes from the navigator's current values; nothing on this screen can change
        // them.
        val json = TransferCreateJson().apply {
            sender_account_id = transferNavigator.senderAccountId
            receiver_account_id = transferNavigator.receiverAccountId
            amount = transferNavigator.amount
            label = transferNavigator.description
        }
        // Disabled until the request ends, so repeated taps cannot send a second create; only the
        // failure path enables it again.
        confirmButton.isEnabled = false
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // createTransfer blocks until the request ends, so it runs off the main thread.
            val result = withContext(Dispatchers.IO) {
                try {
                    transferRepository.createTransfer(json)
                } catch (e: Exception) {
                    ErrorReporter.onError(e)
                    null
                }
            }
            progress.visibility = View.GONE
            // The uuid is null if the call threw, was not a success, had no data or had no uuid;
            // each of these cases is treated as a failure.
            val uuid = result?.takeIf { it.isSuccess }?.data?.uuid
            if (uuid == null) {
                confirmButton.isEnabled = true
                container.showSnackbar(R.string.transfer_synthese_error)
                return@launch
            }
            // Stored before TransferDoneActivity starts, since that screen reads transferLabel to
            // know which transfer to poll and gives up without it.
            transferNavigator.transferLabel = uuid
            transferNavigator.markCreatedAt()
            startActivity(Intent(this@SyntheseActivity, TransferDoneActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            // Finished after the done screen starts, so back from there does not return to a
            // summary that was already sent.
            finish()
        }
    }
}
