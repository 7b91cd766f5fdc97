/*
 * Subscribes to the repository's account list and keeps only finished emissions. It lists the
 * accounts whose item allows transfers, each with its bank and its balance formatted in EUR.
 * Picking one stores its id, IBAN and name on the shared TransferNavigator and opens the receiver
 * step. Back returns to the amount step.
 */
package com.cysarex.ui.transfer.account.sender

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import app.data.result.CurrencyFormatUtils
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
 * Second step of the transfer flow: the account the money leaves from, among the accounts the
 * server allows to send.
 */
class TransferSenderAccountActivity : BaseDialogActivity() {

    private val transferNavigator: TransferNavigator by inject()
    private val transferRepository: TransferRepository by inject()

    private val closeButton by bindActivityView<TextView>(R.id.transfer_sender_close)
    private val titleView by bindActivityView<TextView>(R.id.transfer_sender_title)
    private val amountView by bindActivityView<TextView>(R.id.transfer_sender_amount)
    private val progress by bindActivityView<ProgressBar>(R.id.transfer_sender_progress)
    private val emptyView by bindActivityView<TextView>(R.id.transfer_sender_empty)
    private val listView by bindActivityView<ListView>(R.id.transfer_sender_list)

    /**
     * Disposed in onDestroy, so a late emission can no longer reach this screen's views.
     */
    private var disposable: Disposable? = null

    override fun getScreenName(): String = "TransferSenderAccount"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_sender_account)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.transfer_sender_title)
        emptyView.setText(R.string.transfer_sender_empty)
        closeButton.setOnClickListener { finish() }
        // When the navigator has no amount, the amount line keeps what the layout gives it.
        if (transferNavigator.hasAmount()) {
            amountView.text = transferNavigator.formatAmount()
        }
        loadAccounts()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Back returns to the amount step, which starts the transfer over.
     */
    override fun onBackPressed() {
        finish()
        // finish runs first, so this screen is not left beneath the amount step.
        transferNavigator.goToAmount(this, true)
    }

    private fun loadAccounts() {
        progress.visibility = View.VISIBLE
        // Emissions that are not finished are dropped. Each finished one redraws the list, and a
        // failure shows the empty message.
        disposable = transferRepository.observeAccounts()
            .filter { it.isFinished }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                progress.visibility = View.GONE
                showAccounts(if (resource.isSuccess) resource.data.orEmpty() else emptyList())
            }, {
                ErrorReporter.onError(it)
                progress.visibility = View.GONE
                showAccounts(emptyList())
            })
    }

    private fun showAccounts(accounts: List<TransferAccountDetailed>) {
        // Only accounts whose item allows transfers are listed. A non-empty server list can still
        // show the empty message; for example, three accounts with none allowed.
        val senders = accounts.filter { it.item.transfersAllowed }
        emptyView.visibility = if (senders.isEmpty()) View.VISIBLE else View.GONE
        // The balance is converted to Double and always formatted with the EUR code.
        listView.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            senders.map { "${it.name}\n${it.bankName} · ${CurrencyFormatUtils.formatWithCurrencyCode(it.balance.toDouble(), "EUR")}" }
        )
        // Positions index senders, the filtered list, which is the list the adapter shows.
        listView.setOnItemClickListener { _, _, position, _ -> onAccountPicked(senders[position]) }
    }

    private fun onAccountPicked(account: TransferAccountDetailed) {
        // senderAccountId must be set before the receiver step is created. That step lists
        // receivers for it and shows an empty list without it.
        transferNavigator.senderAccountId = account.id
        transferNavigator.senderAlias = account.iban
        // goToReceiverAccount clears both names, so the sender's name is stored after it.
        finish()
        transferNavigator.goToReceiverAccount(this)
        transferNavigator.senderName = account.name
    }
}
