/*
 * Feeds selectable accounts into a RecyclerView, optionally preceded by one header row that hosts
 * the presenter's container view. setAccounts diffs the new list against the stored one and
 * dispatches only the resulting updates. Rows are grouped into sections by itemId, and each bound
 * row is told whether it starts or ends a section. The diff callback offsets positions by the
 * header count so its indices match adapter positions.
 */
package accountselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HeaderFooterAdapter
import app.category2.PlanHelper
import com.cysarex.R
import com.cysarex.data.entity.AccountForSelection

class AccountSelectionAdapter(private val presenter: AccountSelectionController,
                              private val showHeader: Boolean, private val planHelper: PlanHelper) :
    HeaderFooterAdapter<AccountForSelection>(showHeader, false) {
    private val accounts: MutableList<AccountForSelection> = mutableListOf()
    /**
     * Offset between adapter positions and indices in accounts: 1 when a header is shown, else 0.
     */
    private val headerCount = if (showHeader) 1 else 0
    override fun getItems(): List<AccountForSelection> = accounts

    fun isLastOfSection(position: Int): Boolean {
        // The end check runs first, so the lookup at position + 1 never happens for the final row.
        return position == itemCount - 1 || getItem4(position).itemId != getItem4(position + 1).itemId
    }

    fun refresh() {
        this.notifyDataSetChanged()
    }

    fun isSectionStart(position: Int): Boolean {
        // The first item row is 0 without a header and 1 with one; those checks short-circuit
        // before position - 1 is read.
        return !header && position == 0 || header && position == 1 ||
                getItem4(position).itemId != getItem4(position - 1).itemId
    }

    fun setAccounts(newAccounts: List<AccountForSelection>) {
        // The diff must run before accounts is replaced, because the callback reads accounts as
        // the old list.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(newAccounts))
        accounts.clear()
        accounts.addAll(newAccounts)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemIdAt(position: Int): Long {
        return accounts[position].id
    }

    override fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder? {
        // The header row shows the presenter's container view itself, so its placeholder holder is
        // never bound; only AccountViewHolder rows are.
        return if (showHeader) PlaceholderHolder(presenter.getContainer()) else null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountViewHolder) {
            val item = getItem4(position)
            holder.bind(item, isSectionStart(position), isLastOfSection(position), planHelper)
        }
    }

    override fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.account_selection_list_item, parent, false)
        return AccountViewHolder(view, presenter)
    }

    override fun createFooterViewHolder(inflater: LayoutInflater,
                                        parent: ViewGroup): Nothing? {
        return null
    }

    private class PlaceholderHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class DiffCallback(private val newAccounts: List<AccountForSelection>
    ) : DiffUtil.Callback() {
        override fun getNewListSize(): Int {
            // Both sizes count the header row, so two accounts plus a header give a size of 3.
            return newAccounts.size + headerCount
        }

        override fun getOldListSize(): Int {
            return accounts.size + headerCount
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Items match by account id; contents match only when the whole account compares equal
            // with ==.
            return compareRows(oldItemPosition, newItemPosition) { oldPosition: Int, newPosition: Int -> compareAccountId(oldPosition, newPosition) }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareRows(oldItemPosition, newItemPosition) { oldPosition: Int, newPosition: Int -> compareAccount(oldPosition, newPosition) }
        }

        private fun compareAccount(oldPosition: Int, newPosition: Int): Boolean {
            // Subtracting headerCount maps adapter position 1 to list index 0 when a header is
            // shown.
            return accounts[oldPosition - headerCount] == newAccounts[newPosition - headerCount]
        }

        private fun compareAccountId(oldPosition: Int, newPosition: Int): Boolean {
            return accounts[oldPosition - headerCount].id == newAccounts[newPosition - headerCount].id
        }

        private fun compareRows(oldPosition: Int, newPosition: Int,
                                comparator: (oldPosition: Int, newPosition: Int) -> Boolean): Boolean {
            if (isHeaderPosition(oldPosition) && isHeaderPosition(newPosition)) {
                // header view: do not compare
                return true
            }
            // A header paired with an account row never matches; only two account rows reach the
            // comparator.
            return if (!isHeaderPosition(oldPosition)
                            && !isHeaderPosition(newPosition)) comparator(oldPosition, newPosition)
            else false
        }

    }
}
