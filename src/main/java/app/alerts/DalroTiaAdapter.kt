/*
 * Inflates one item binding per row and caches its three views in the holder. On bind, it reads
 * the current list entry, fills the direction label and the whole-number amount, and wires the
 * card's click back to the listener given at construction.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemAlertsBalanceSettingsBinding
import com.cysarex.R
import com.cysarex.data.entity.DalroTia
import com.google.android.material.textview.MaterialTextView

/**
 * Shows balance alerts and reports a tapped card to the listener; list diffing is delegated to
 * DalroTiaDiffCallback.
 */
class DalroTiaAdapter(
    private val dalroTiaSettingsListener: AlertItemListener
) : ListAdapter<DalroTia, DalroTiaAdapter.DalroTiaViewHolder>(DalroTiaDiffCallback()) {

    class DalroTiaViewHolder(
        view: ItemAlertsBalanceSettingsBinding
    ) : RecyclerView.ViewHolder(view.root) {

        val moreLessView: MaterialTextView = view.mtvMoreLess
        val priceView: MaterialTextView = view.mtvPrice
        val cardView: ConstraintLayout = view.consContainer
    }

    interface AlertItemListener {

        fun onItemSelected(dalroTia: DalroTia)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DalroTiaViewHolder {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching itself to the RecyclerView.
        val alertsSettingsBalance: ItemAlertsBalanceSettingsBinding = ItemAlertsBalanceSettingsBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return DalroTiaViewHolder(alertsSettingsBalance)
    }

    override fun onBindViewHolder(
        holder: DalroTiaViewHolder,
        position: Int
    ) {
        val alertsBalance: DalroTia = currentList[position]
        with (holder) {

            // isMore picks between the two direction labels, and a false value always gets the
            // "less" string.
            moreLessView.text = if (alertsBalance.isMore) {
                itemView.context.getString(R.string.settings_alerts_balance_settings_manage_bottom_sheet_more)
            } else {
                itemView.context.getString(R.string.settings_alerts_balance_settings_manage_bottom_sheet_less)
            }

            // toInt drops any fractional part of amount (49.9 becomes 49) before the digits fill
            // the resource's format argument.
            priceView.text = itemView.context.getString(
                R.string.settings_alerts_balance_settings_activity_euro,
                alertsBalance.amount.toInt().toString()
            )

            // A fresh listener is set on every bind, so a recycled card reports the entry it now
            // shows rather than an earlier one.
            cardView.setOnClickListener {
                dalroTiaSettingsListener.onItemSelected(alertsBalance)
            }
        }
    }
}
