/*
 * Groups selectable accounts into bank sections keyed by itemId, each shown as a bank name over a
 * nested AccountListAdapter, with one footer row after them holding a view-all button.
 * groupAndSetAccounts restores remembered selections, sorts and groups the input, then diffs the
 * old map against the new one by key. Nested adapters send toggles back through onAccountToggled,
 * which updates selectedIds and the stored entry before forwarding to the SelectionListener. Row
 * positions follow the map's insertion order, so row i is the i-th key, and the footer sits at
 * index accountsByBank.size.
 */
package com.cysarex.ui.budgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseRecyclerAdapter
import app.util.bindView as bindViewHolderView
import com.cysarex.R
import com.cysarex.data.entity.AccountForSelection
import com.teltaren.android.designsystem.BkTextButton

class BankSectionAdapter :
    BaseRecyclerAdapter<BankSectionAdapter.BankSectionViewHolder>(),
    AccountListAdapter.AccountToggleListener {

    companion object {}

    private var selectionListener: SelectionListener? = null
    /**
     * Keyed by itemId; insertion order matters because every position lookup below indexes into
     * keys or values in that order.
     */
    private val accountsByBank: LinkedHashMap<Long, List<AccountForSelection>> =
        linkedMapOf()
    /**
     * Ids switched on through onAccountToggled, kept across groupAndSetAccounts calls so that
     * incoming data can have its isSelected restored.
     */
    private val selectedIds: MutableList<Long> = mutableListOf()

    /** The row marked as selected, -1 when none is. */
    private var selectedPosition = -1

    interface SelectionListener {
        fun onViewAllAccountsClicked()
        fun onAccountSelectionChanged(accountId: Long, isSelected: Boolean, accountName: String)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BankSectionViewHolder {
        val holder: BankSectionViewHolder
        // -1 is the footer view type
        if (viewType == -1) {
            val footerView = LayoutInflater.from(parent.context).inflate(
                R.layout.budget_account_selection_footer, parent, false
            )
            holder = BankSectionViewHolder(footerView)
        } else {
            val accountView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_account_bank, parent, false)
            holder = BankSectionViewHolder(accountView)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BankSectionViewHolder, position: Int) {
        if (isFooterPosition(position)) {
            val viewAllButton = holder.itemView.findViewById<BkTextButton>(R.id.budget_view_all_accounts)
            viewAllButton?.setOnClickListener {
                selectionListener?.onViewAllAccountsClicked()
            }
            return
        }

        // Rebuilds the values list on each bind to index it; position 2 picks the third bank group
        // in map order.
        val bankAccounts = accountsByBank.values.toMutableList()[position]
        holder.bind(bankAccounts)
    }

    private fun isFooterPosition(position: Int): Boolean = getItemViewType(position) == -1

    /**
     * Marks the row at [position] as the selected one, redrawing the rows whose mark changes; -1
     * selects none.
     */
    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        if (previous == position) return
        selectedPosition = position
        // Only the rows whose mark changes are redrawn: moving from 1 to 3 redraws rows 1 and 3,
        // and moving from 2 to -1 redraws row 2 alone.
        if (previous >= 0) notifyItemChanged(previous)
        if (position >= 0) notifyItemChanged(position)
    }

    fun setSelectionListener(listener: SelectionListener) {
        selectionListener = listener
    }

    fun groupAndSetAccounts(
        accounts: List<AccountForSelection>,
        preservesCurrentSelection: Boolean,
    ) {
        // When selectedIds has entries, each incoming account's flag is overwritten with whether
        // its id is stored; when it is empty, the incoming flags are kept. The caller's objects
        // are changed.
        if (selectedIds.isNotEmpty()) {
            accounts.forEach { account ->
                account.isSelected = selectedIds.contains(account.id)
            }
        }
        // Copy taken before clearing, so the diff can compare against the previous grouping.
        val oldList = LinkedHashMap(accountsByBank)
        accountsByBank.clear()
        // This clears every flag even after the restore above, but it leaves selectedIds itself
        // untouched.
        if (!preservesCurrentSelection) {
            accounts.forEach { it.isSelected = false }
        }
        // Sorting by bankName before groupBy makes sections appear in bank-name order, because
        // groupBy keeps the order in which each itemId first appears.
        accountsByBank.putAll(
            accounts.sortedWith(
                AccountOrderComparator()
            ).groupBy { it.itemId }
        )
        // Keys decide whether two rows are the same item; the account lists are compared with ==
        // to decide whether a row needs rebinding.
        dispatchMapDiff(oldList, accountsByBank, ::isSameId)
    }

    override fun onAccountToggled(bankId: Long, accountId: Long, accountName: String, isSelected: Boolean) {
        if (isSelected.not()) {
            selectedIds.remove(accountId)
        } else {
            selectedIds.add(accountId)
        }

        // Writes the new flag into the stored entry so that a later rebind of that section shows
        // it; if the bank or account is not found, nothing is written but the listener is still
        // called.
        accountsByBank[bankId]?.firstOrNull { it.id == accountId }?.let {
            it.isSelected = isSelected
        }
        selectionListener?.onAccountSelectionChanged(accountId, isSelected, accountName)
    }

    override fun getItemCount(): Int {
        // One row per bank plus the footer; an empty map yields just the footer at position 0.
        return accountsByBank.size + 1
    }

    /**
     * With 3 banks, positions 0 to 2 are type 0 and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int = if (position == accountsByBank.size) -1 else 0

    inner class BankSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bankNameView: TextView by bindViewHolderView(R.id.text_view_bank_name)
        private val accountsRecycler: RecyclerView by bindViewHolderView(R.id.recycler_view_account)

        fun bind(accounts: List<AccountForSelection>) {
            // Takes the title from the first account, which always exists because groupBy never
            // produces empty groups.
            bankNameView.text = accounts[0].bankName
            accountsRecycler.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(itemView.context)
                // Each bind creates a new nested adapter with this adapter as its listener, so
                // nested switch changes reach onAccountToggled.
                val auxAdapter = AccountListAdapter(this@BankSectionAdapter)
                auxAdapter.updateAccounts(accounts)
                adapter = auxAdapter
            }
        }
    }

    private fun <T> dispatchMapDiff(
        oldList: LinkedHashMap<Long, List<T>>,
        newList: LinkedHashMap<Long, List<T>>,
        areItemsTheSame: (Long, Long) -> Boolean,
    ) {
        val diffCallback = BankDiffCallback(areItemsTheSame, oldList, newList)
        val result = DiffUtil.calculateDiff(diffCallback)
        result.dispatchUpdatesTo(this)
    }

    /**
     * Maps diff positions onto the maps' iteration order, with keys used for identity and values
     * used for content.
     */
    private class BankDiffCallback<T>(
        private val function: (Long, Long) -> Boolean,
        private val oldList: LinkedHashMap<Long, List<T>>,
        private val newList: LinkedHashMap<Long, List<T>>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.values.size
        }

        override fun getNewListSize(): Int {
            return newList.values.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.keys.toMutableList()[oldItemPosition]
            val newItem = newList.keys.toMutableList()[newItemPosition]
            return function(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList.values.toMutableList()[oldItemPosition]
            val new = newList.values.toMutableList()[newItemPosition]
            return old == new
        }
    }

    private fun isSameId(oldItem: Long, newItem: Long): Boolean {
        return oldItem == newItem
    }

    private class AccountOrderComparator : Comparator<AccountForSelection> {
        override fun compare(item1: AccountForSelection, item2: AccountForSelection): Int {
            // Orders by bankName alone; accounts with the same name keep their input order because
            // sortedWith is stable.
            return compareValues(item1.bankName, item2.bankName)
        }
    }
}
