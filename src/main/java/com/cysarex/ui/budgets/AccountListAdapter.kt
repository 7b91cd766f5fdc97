/*
 * Shows the accounts of one bank as rows, each with a switch, and reports every switch change to
 * an AccountToggleListener along with the account's itemId, id, name and new state. updateAccounts
 * replaces the backing list and hands the old and new contents to notifyChanges, which matches
 * rows by id. Tapping anywhere on a row flips its switch, so the same callback fires either way.
 */
package com.cysarex.ui.budgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountSwitchItemBinding
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R
import com.cysarex.data.entity.AccountForSelection

class AccountListAdapter(
    val listener: AccountToggleListener?,
) : BaseRecyclerAdapter<AccountListAdapter.AccountViewHolder>() {

    /**
     * Changed in place by updateAccounts and read by position in onBindViewHolder and
     * getItemCount.
     */
    private val accounts: MutableList<AccountForSelection> = mutableListOf()

    interface AccountToggleListener {
        fun onAccountToggled(bankId: Long, accountId: Long, accountName: String, isSelected: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_account_list, parent, false)
        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(accounts[position], position)
    }

    fun updateAccounts(newAccounts: List<AccountForSelection>) {
        // A copy is needed because accounts is cleared and refilled below; without it,
        // notifyChanges would receive the new contents twice.
        val oldList = mutableListOf<AccountForSelection>()
        oldList.addAll(accounts)
        accounts.clear()
        accounts.addAll(newAccounts)
        notifyChanges(oldList, accounts) { oldItem, newItem ->
            isSameAccount(
                oldItem,
                newItem
            )
        }
    }

    private fun isSameAccount(
        oldItem: AccountForSelection,
        newItem: AccountForSelection
    ): Boolean {
        // Matches rows by id alone, so an entry whose name or isSelected changed still counts as
        // the same row.
        return oldItem.id == newItem.id
    }

    override fun getItemCount(): Int = accounts.size

    override fun getItemViewType(position: Int): Int = position

    inner class AccountViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val binding = AccountSwitchItemBinding.bind(itemView)

        fun bind(account: AccountForSelection, position: Int) {
            // Only the first row hides its separator.
            if (position == 0) {
                binding.separator.visibility = View.GONE
            }

            binding.accountName.text = account.name
            // Removing the listener first stops the restored isChecked value on a reused holder
            // from reaching onAccountToggled as if the user had changed it.
            binding.accountSwitch.setOnCheckedChangeListener(null)
            binding.accountSwitch.isChecked = account.isSelected

            binding.accountSwitch.setOnCheckedChangeListener { _, isChecked ->
                listener?.onAccountToggled(
                    account.itemId,
                    account.id,
                    account.name,
                    isChecked,
                )
            }

            // Flipping the switch in code triggers the switch listener above, so a row tap reports
            // the same way a direct switch change does.
            itemView.setOnClickListener {
                binding.accountSwitch.isChecked = !binding.accountSwitch.isChecked
            }
        }
    }
}
