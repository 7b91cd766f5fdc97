/*
 * Shows transfer sender accounts in a RecyclerView with a footer, built on HeaderFooterAdapter.
 * setItems replaces the backing list with a copy sorted by bank name and triggers a full rebind.
 * getItems and getItemIdAt expose that same list to the base adapter. TransferSenderViewHolder
 * binds each account row, is told whether the row starts a new section, and receives the presenter
 * for row actions. The footer's suggestion link opens a feedback form in an in-app web view,
 * prefilled with the stored email.
 */
package app.transfer.sender

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HeaderFooterAdapter
import app.date.FontLoader
import com.cysarex.R
import com.cysarex.webview.webview.BkWebViewActivity
import credentials.CredentialStore
import transfer.VmTransferAccount as TransferAccount

internal class TransferSenderAccountAdapter(
    context: Context,
    transferSenderAccountPresenter: TransferSenderItemActions
) : HeaderFooterAdapter<TransferAccount>(false, true) {

    private val appContext = context
    private val accounts = ArrayList<TransferAccount>()
    private val presenter = transferSenderAccountPresenter

    init {
        // Stable ids come from getItemIdAt, so account ids must be unique within the list.
        setHasStableIds(true)
    }

    /**
     * A row starts a section when its itemId differs from the row above; for itemIds A, A, B the
     * results are true, false, true.
     */
    private fun isSectionStart(position: Int): Boolean {
        return if (position == 0)
            true
        else
            accounts[position].itemId != accounts[position - 1].itemId
    }

    override fun getItemIdAt(position: Int): Long? {
        return accounts[position].id
    }

    override fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    /**
     * Only item holders are bound here; the footer holder fails the type check and needs no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TransferSenderViewHolder) {
            holder.bind(accounts[position], position, isSectionStart(position))
        }
    }

    override fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.transfer_sender_account_item, parent, false)

        return TransferSenderViewHolder(
            itemView,
            appContext,
            presenter
        )
    }

    override fun getItems(): List<TransferAccount> {
        return accounts
    }

    override fun createFooterViewHolder(inflater: LayoutInflater, parent: ViewGroup): FooterViewHolder {
        val itemView = inflater.inflate(R.layout.transfer_sender_account_footer, parent, false)

        return FooterViewHolder(itemView)
    }

    fun setItems(newItems: List<TransferAccount>?) {
        // A null list leaves the items already shown unchanged.
        if (newItems == null) return
        this.accounts.clear()
        // compareValues puts null bank names first, and the stable sort keeps input order among
        // equal names.
        this.accounts.addAll(newItems.sortedWith(AccountComparator()))
        notifyDataSetChanged()
    }

    internal class AccountComparator : Comparator<TransferAccount> {

        override fun compare(item: TransferAccount?, otherItem: TransferAccount?): Int {
            return compareValues(item?.bankName, otherItem?.bankName)
        }
    }

    /**
     * This is an inner class so the click handler can reach the adapter's appContext; the !!
     * lookups throw if the footer layout lacks these views.
     */
    internal inner class FooterViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {

        private val suggestionView: TextView = view.findViewById<TextView>(R.id.transfer_sender_account_suggestion)!!
        private val availableBanksView: TextView = view.findViewById<TextView>(R.id.transfer_sender_account_available_banks)!!

        init {
            suggestionView.paintFlags = suggestionView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            FontLoader.applyFont("fonts/Inter-Regular.ttf", availableBanksView)
            FontLoader.applyFont("fonts/Inter-Regular.ttf", suggestionView)
            val container = view.findViewById<View>(R.id.transfer_sender_account_suggestion_container)!!
            container.setOnClickListener(this::onSuggestionContainerClick)
        }

        private fun onSuggestionContainerClick(view: View) {
            openTypeform()
        }

        private fun openTypeform() {
            val email = CredentialStore.getEmail(appContext)
            var typeformUrl = "https://feedback.example/to/FORM_ID?email="
            // An empty stored email leaves the query parameter blank rather than omitting it;
            // otherwise the email is URL-encoded.
            if (email.isNotEmpty()) {
                typeformUrl += android.net.Uri.encode(email)
            }
            appContext.startActivity(BkWebViewActivity.newIntent(appContext, typeformUrl))
        }
    }
}
