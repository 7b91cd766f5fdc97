/*
 * Renders one editable account row and forwards user actions to an AccountItemListener. The row
 * shows the name, a formatted balance, the visibility and pro switches, the account type and a
 * drag handle. Handlers for the pro, visibility, drag and long-press actions are attached once in
 * init. They read the account field that bind fills in, so they always act on the account bound
 * most recently. bind also attaches the name and type click handlers, and the type handler opens
 * PreferenceEditAccountTypeActivity directly instead of going through the listener. The hidden
 * flag switches the row between a detailed layout and a compact one that has a different
 * background and a visible drag handle.
 */
package com.cysarex.ui.preferences.items.accounts

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.billing.MoneyFormatter
import app.util.bindView as bindViewHolderView
import com.cysarex.R
import com.cysarex.data.entity.AccountType
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Account2
import com.cysarex.ui.preferences.items.accounts.type.PreferenceEditAccountTypeActivity

class EditAccountViewHolder(
    view: View,
    private val currencyFormatter: MoneyFormatter,
    private val listener: AccountItemListener
) : RecyclerView.ViewHolder(view) {
    private val nameContainer: View by bindViewHolderView(R.id.nameContainer)
    private val accountLabel: TextView by bindViewHolderView(R.id.edit_accounts_list_item_account)
    private val balanceLabel: TextView by bindViewHolderView(R.id.edit_accounts_list_item_balance)
    private val dragIcon: View by bindViewHolderView(R.id.dragIcon)

    private val nameLayout: LinearLayout by bindViewHolderView(R.id.edit_accounts_list_item_name)
    private val nameContentLabel: TextView by bindViewHolderView(R.id.edit_accounts_list_item_name_content)

    private val visibilityLayout: LinearLayout by bindViewHolderView(R.id.edit_accounts_list_item_visibility)
    private val visibilitySwitch: SwitchCompat by bindViewHolderView(R.id.edit_accounts_list_item_visibility_switch)

    private val proContainer: LinearLayout by bindViewHolderView(R.id.edit_accounts_list_item_pro_container)
    private val proSwitch: SwitchCompat by bindViewHolderView(R.id.edit_accounts_list_item_pro_switch)

    private val typeContainer: LinearLayout by bindViewHolderView(R.id.edit_accounts_list_item_type_container)
    private val typeValue: TextView by bindViewHolderView(R.id.edit_accounts_list_item_type_value)

    /**
     * This is set by bind and read when a handler runs. A click that arrives before the first bind
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var account: AccountWithBank

    init {
        proContainer.setOnClickListener {
            listener.onProClick(account.account)
        }

        visibilityLayout.setOnClickListener {
            listener.onVisibilityClick(account.account)
        }

        dragIcon.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // The drag start is reported with the adapter position at the moment of the touch.
                listener.onDragStart(adapterPosition)
            }
            // Both ACTION_UP and ACTION_CANCEL end the drag, so the listener sees an end even when
            // the gesture is aborted.
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                listener.onDragEnd()
            }
            true
        }

        nameContainer.setOnLongClickListener {
            listener.onLongPress()
            // Returning false reports the long press as unhandled to the view.
            false
        }
    }

    /**
     * The four detail sections share one visibility value: GONE when the row is hidden, VISIBLE
     * otherwise.
     */
    private fun applyHiddenState(hidden: Boolean) {
        val visibility = if (hidden) View.GONE else View.VISIBLE

        nameLayout.visibility = visibility
        visibilityLayout.visibility = visibility
        proContainer.visibility = visibility
        typeContainer.visibility = visibility
    }

    /**
     * Hidden rows use the coconut background color and the other rows use grey100.
     */
    private fun getBackgroundColorRes(hidden: Boolean) = if (hidden) R.color.coconut else R.color.grey100
    private fun getTextColorRes(hidden: Boolean) = if (hidden) R.color.grey400 else R.color.grey400
    private fun getBalanceVisibility(hidden: Boolean) = if (hidden) View.GONE else View.VISIBLE
    /**
     * The drag handle and the balance are opposites: a hidden row shows the handle and no balance,
     * and a shown row shows the balance and no handle.
     */
    private fun getDragIconVisibility(hidden: Boolean) = if (hidden) View.VISIBLE else View.GONE

    fun bind(item: PreferenceEditData.DetailAccount, hidden: Boolean) {
        account = item.accountWithBank
        accountLabel.text = account.accountName
        nameContentLabel.text = account.accountName
        // The balance text is the currencyFormatter output for accountKey, wrapped in parentheses.
        balanceLabel.text = "(${currencyFormatter.format(account.accountKey)})"

        nameLayout.setOnClickListener {
            listener.onNameClick(account.account)
        }

        // The switch shows visibility, so it is the inverse of isHidden: a hidden account leaves
        // the switch off.
        visibilitySwitch.isChecked = !account.account.isHidden
        proSwitch.isChecked = account.isCustomized

        // SPECIAL accounts get no type row, while every other category shows its label resource.
        if (account.category == AccountType.SPECIAL) {
            typeContainer.visibility = View.GONE
        } else {
            typeValue.setText(account.category.label)
            typeContainer.visibility = View.VISIBLE
        }

        typeContainer.setOnClickListener {
            // The type screen is started with the account's createdAtValue.
            PreferenceEditAccountTypeActivity.start(itemView.context, account.createdAtValue)
        }

        applyHiddenState(hidden)

        // The color resource ids are resolved to color ints through the row's context before they
        // are applied.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, getBackgroundColorRes(hidden)))
        accountLabel.setTextColor(ContextCompat.getColor(itemView.context, getTextColorRes(hidden)))

        dragIcon.visibility = getDragIconVisibility(hidden)
        balanceLabel.visibility = getBalanceVisibility(hidden)
    }

    interface AccountItemListener {
        fun onDragEnd()
        fun onLongPress()
        fun onDragStart(position: Int)
        fun onNameClick(account: Account2)
        fun onProClick(account: Account2)
        fun onVisibilityClick(account: Account2)
    }
}
