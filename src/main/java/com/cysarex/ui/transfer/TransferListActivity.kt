/*
 * Loads every page of the transfers endpoint on the IO dispatcher, following each page's next
 * link, then lists the merged rows in a plain two-line adapter. The coroutine runs in
 * lifecycleScope, so leaving the screen cancels it before the list is touched. An error stops the
 * paging and keeps the pages already read.
 */
package com.cysarex.ui.transfer

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.data.result.CurrencyFormatUtils
import app.ui4.BaseDialogActivity
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import com.cysarex.R
import com.cysarex.data.entity.TransferData
import com.cysarex.data.repository.TransferRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject

/**
 * The user's transfers, newest first; a row opens that transfer's detail.
 */
class TransferListActivity : BaseDialogActivity() {

    private val transferRepository: TransferRepository by inject()

    private val closeButton by bindActivityView<TextView>(R.id.transfer_list_close)
    private val titleView by bindActivityView<TextView>(R.id.transfer_list_title)
    private val progress by bindActivityView<ProgressBar>(R.id.transfer_list_progress)
    private val emptyView by bindActivityView<TextView>(R.id.transfer_list_empty)
    private val listView by bindActivityView<ListView>(R.id.transfer_list)

    override fun getScreenName(): String = "TransferList"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_list)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.transfer_list_title)
        emptyView.setText(R.string.transfer_list_empty)
        closeButton.setOnClickListener { finish() }
        loadTransfers()
    }

    private fun loadTransfers() {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val transfers = withContext(Dispatchers.IO) { fetchAllPages() }
            progress.visibility = View.GONE
            // sorted() uses TransferData's own ordering. The same sorted list feeds both the
            // adapter and the click handler, so a row's position matches its transfer.
            showTransfers(transfers.sorted())
        }
    }

    /**
     * fetchDocument blocks until each page is read, so this runs off the main thread. A failed
     * page ends the list there.
     */
    private fun fetchAllPages(): List<TransferData> {
        val transfers = ArrayList<TransferData>()
        // Starts from the relative first-page path; each pass of the loop replaces it with the
        // server's next link.
        var url: String? = TRANSFERS_URL
        try {
            // Paging stops on a null or empty next link, on a page that is not a success, or on a
            // thrown exception, and the pages already read are kept in each case. Example: three
            // pages, the third without nextUri, make three fetches.
            while (!url.isNullOrEmpty()) {
                val page = transferRepository.fetchDocument(url)
                if (!page.isSuccess) break
                // A page whose resources are null adds no rows but still follows its nextUri.
                page.data?.resources?.let { transfers.addAll(it) }
                url = page.data?.pagination?.nextUri
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
        return transfers
    }

    private fun showTransfers(transfers: List<TransferData>) {
        emptyView.visibility = if (transfers.isEmpty()) View.VISIBLE else View.GONE
        val dateFormat = DateTimeFormat.shortDate()
        listView.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            transfers.map {
                // A transfer without a date shows an empty date. Every amount is formatted with
                // the EUR code.
                val date = it.date?.let { date -> dateFormat.print(date.dateTime) }.orEmpty()
                "${it.label.orEmpty()}  ${CurrencyFormatUtils.formatWithCurrencyCode(it.amount, "EUR")}\n${it.receiverAccount?.name.orEmpty()}  $date"
            }
        )
        // A row whose transfer has no uuid opens nothing.
        listView.setOnItemClickListener { _, _, position, _ ->
            transfers[position].uuid?.let { startActivity(TransferDetailActivity.createIntent(this, it)) }
        }
    }

    companion object {
        private const val TRANSFERS_URL = "/v2/transfers"
    }
}
