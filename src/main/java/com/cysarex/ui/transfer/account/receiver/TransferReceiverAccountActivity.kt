/*
 * Subscribes to the repository's receiver list for the navigator's sender account, keeps only
 * finished emissions, and lists the receivers by name and IBAN. Picking a row writes the receiver
 * onto the shared TransferNavigator, which carries the flow's choices between steps, and moves to
 * the label step. Back goes to the sender step.
 */
package com.cysarex.ui.transfer.account.receiver

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import app.ui4.BaseDialogActivity
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import com.cysarex.R
import com.cysarex.data.entity.TransferAccountDetailed
import com.cysarex.data.repository.TransferRepository
import com.cysarex.ui.transfer.TransferNavigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * Third step of the transfer flow: the account the money goes to, among the receivers the server
 * lists for the chosen sender account.
 */
class TransferReceiverAccountActivity : BaseDialogActivity() {

    private val transferNavigator: TransferNavigator by inject()
    private val transferRepository: TransferRepository by inject()

    private val closeButton by bindActivityView<TextView>(R.id.transfer_receiver_close)
    private val titleView by bindActivityView<TextView>(R.id.transfer_receiver_title)
    private val senderView by bindActivityView<TextView>(R.id.transfer_receiver_sender)
    private val progress by bindActivityView<ProgressBar>(R.id.transfer_receiver_progress)
    private val emptyView by bindActivityView<TextView>(R.id.transfer_receiver_empty)
    private val listView by bindActivityView<ListView>(R.id.transfer_receiver_list)

    /**
     * Held so that onDestroy can dispose the subscription and stop callbacks into a finished
     * screen.
     */
    private var disposable: Disposable? = null

    override fun getScreenName(): String = "TransferReceiverAccount"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_receiver_account)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.transfer_receiver_title)
        emptyView.setText(R.string.transfer_receiver_empty)
        // The sender name is read from the navigator, where the sender step stored it.
        senderView.text = getString(R.string.transfer_from, transferNavigator.senderName)
        closeButton.setOnClickListener { finish() }
        loadAccounts()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Back returns to the sender step, which clears the chosen sender.
     */
    override fun onBackPressed() {
        // finish runs before navigating, so this screen leaves the back stack instead of staying
        // under the sender step.
        finish()
        transferNavigator.goToSenderAccount(this)
    }

    private fun loadAccounts() {
        // Without a sender there is nothing to list receivers for.
        val senderId = transferNavigator.senderAccountId ?: return showAccounts(emptyList())
        progress.visibility = View.VISIBLE
        // Every finished emission redraws the list, not just the first one. Unfinished ones are
        // dropped, so the spinner stays up until a finished one arrives. A non-success result
        // shows as an empty list.
        disposable = transferRepository.observeTransferStatus(senderId)
            .filter { it.isFinished }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                progress.visibility = View.GONE
                showAccounts(if (resource.isSuccess) resource.data.orEmpty() else emptyList())
            }, {
                // A stream error is reported and shown as the empty list; it also ends this
                // subscription.
                ErrorReporter.onError(it)
                progress.visibility = View.GONE
                showAccounts(emptyList())
            })
    }

    private fun showAccounts(accounts: List<TransferAccountDetailed>) {
        emptyView.visibility = if (accounts.isEmpty()) View.VISIBLE else View.GONE
        listView.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            accounts.map { "${it.name}\n${it.iban}" }
        )
        // The click index points into the same list the adapter shows, and both are replaced
        // together on each redraw.
        listView.setOnItemClickListener { _, _, position, _ -> onAccountPicked(accounts[position]) }
    }

    private fun onAccountPicked(account: TransferAccountDetailed) {
        // The receiver is stored before finish and goToLabel, so the label step can find it on the
        // navigator.
        transferNavigator.receiverAccountId = account.id
        transferNavigator.receiverName = account.name
        transferNavigator.receiverAlias = account.iban
        finish()
        transferNavigator.goToLabel(this)
    }
}
