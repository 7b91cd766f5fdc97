/*
 * Shows one bank's accounts as tappable rows. Each row shows the account name and toggles an alert
 * icon and a security icon from flags on DalroTiaInfoAccount. DalroTiaInfoDiffCallback lets
 * ListAdapter work out list changes. A tap hands the bound account to the listener.
 */
package dalrotia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.data.entity.DalroTiaInfoAccount
import com.google.android.material.textview.MaterialTextView
import app.binding.DalroTiaInfoAccountBinding

class DalroTiaInfoAdapter(
        private var dalroTiaInfoAccountListener: OnAccountClickListener
) : ListAdapter<DalroTiaInfoAccount, DalroTiaInfoAdapter.AccountViewHolder>(
        DalroTiaInfoDiffCallback()) {

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item = getItem(position)

        // The click listener is replaced on every bind so the lambda captures the item now shown.
        // A recycled holder therefore never reports an account it showed earlier.
        holder.itemLayout.setOnClickListener {
            dalroTiaInfoAccountListener.onAccountClicked(item)
        }

        holder.accountNameView.text = item.name
        // Both branches are set because holders are recycled; setting only VISIBLE would leave the
        // icon showing on later rows without an alert. GONE also frees the icon's space.
        holder.alertIcon.visibility = if (item.hasThresholdAlert) View.VISIBLE else View.GONE
        // Follows the same rule as the alert icon, driven by isOverdraftEnable.
        holder.securityIcon.visibility =
                if (item.isOverdraftEnable) View.VISIBLE else View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        return AccountViewHolder(
                DalroTiaInfoAccountBinding.inflate(LayoutInflater.from(parent.context), parent,
                                                       false))
    }

    class AccountViewHolder(view: DalroTiaInfoAccountBinding) : RecyclerView.ViewHolder(
            view.root) {
        /**
         * The whole container is the tap target, not just the name text.
         */
        val itemLayout: ConstraintLayout = view.container
        val accountNameView: MaterialTextView = view.accountName
        val alertIcon: ImageView = view.alertIcon
        val securityIcon: ImageView = view.securityIcon
    }

    /**
     * Receives the tapped account. DalroTiaAdapter passes the same instance to every nested
     * list.
     */
    interface OnAccountClickListener {
        fun onAccountClicked(account: DalroTiaInfoAccount)
    }

}
