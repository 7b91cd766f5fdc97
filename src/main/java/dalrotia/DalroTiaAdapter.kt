/*
 * Shows a list of banks, each row holding the bank's name above an inner vertical list of its
 * accounts. The outer ListAdapter diffs DalroTiaAccount items through DalroTiaDiffCallback.
 * onCreateViewHolder inflates the row binding, and onBindViewHolder fills the name and sets up the
 * inner RecyclerView. Taps in any inner row go to the listener passed in at construction.
 */
package dalrotia

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.data.entity.DalroTiaAccount
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.binding.DalroTiaItemBinding

class DalroTiaAdapter(
        private var dalroTiaListener: DalroTiaInfoAdapter.OnAccountClickListener
) : ListAdapter<DalroTiaAccount, DalroTiaAdapter.DalroTiaViewHolder>(
        DalroTiaDiffCallback()) {

    /**
     * Each bank row hosts a nested list of its accounts. A new DalroTiaInfoAdapter is built on
     * every bind, and all rows share the outer click listener.
     */
    override fun onBindViewHolder(holder: DalroTiaViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context

        holder.bankNameView.text = item.bankName
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! makes binding throw if getDrawable returns null for this drawable.
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_no_elevate)!!
        divider.setDrawable(dividerDrawable)

        // The default vertical orientation of LinearLayoutManager matches the VERTICAL divider
        // above.
        holder.accountsView.layoutManager = LinearLayoutManager(context)
        // Recycled holders keep their decorations, so the divider is added only once per inner
        // RecyclerView. Without this check, each rebind would stack another divider, drawing extra
        // lines and adding its height to the spacing again.
        if (holder.accountsView.itemDecorationCount == 0) {
            holder.accountsView.addItemDecoration(divider)
        }

        val accountAdapter = DalroTiaInfoAdapter(dalroTiaListener)
        // A fresh adapter has no previous list, so submitList shows item.accounts right away
        // without a background diff.
        accountAdapter.submitList(item.accounts)
        holder.accountsView.adapter = accountAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DalroTiaViewHolder {
        return DalroTiaViewHolder(
                DalroTiaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Looks up the two views once, when the holder is created, so binds do not repeat the lookup.
     */
    class DalroTiaViewHolder(view: DalroTiaItemBinding) : RecyclerView.ViewHolder(
            view.root) {
        val bankNameView: TextView = view.bankName
        val accountsView: RecyclerView = view.accountList
    }
}
