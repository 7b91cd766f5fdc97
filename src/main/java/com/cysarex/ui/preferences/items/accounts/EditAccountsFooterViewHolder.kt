/*
 * Drives the footer row under the account list. It holds an auto-SCA switch, edit and remove
 * buttons, a pause or resume section, and a section for fixing a missing account. Click handlers
 * are attached once in init and read the paused and account fields that bind writes. As a result,
 * the pause button and the fix button act on the data bound most recently. bind sets the switch
 * state and picks the pause or resume texts. It also disables editing while the item is paused and
 * shows the missing-account section only for webview-authenticated banks.
 */
package com.cysarex.ui.preferences.items.accounts

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView as bindViewHolderView
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.bank.AuthenticationType

class EditAccountsFooterViewHolder(
    view: View,
    listener: AccountFooterListener
) : RecyclerView.ViewHolder(view) {

    private val autoScaContainer: LinearLayout by bindViewHolderView(R.id.autoScaContainer)
    private val autoScaSwitch: SwitchCompat by bindViewHolderView(R.id.autoScaSwitch)
    private val editButton: Button by bindViewHolderView(R.id.editButton)

    private val pauseTitle: TextView by bindViewHolderView(R.id.pauseTitle)
    private val pauseMessage: TextView by bindViewHolderView(R.id.pauseMessage)
    private val pauseButton: Button by bindViewHolderView(R.id.pauseButton)

    private val autoAccountMissingSeparator: View by bindViewHolderView(R.id.autoAccountMissingSeparator)
    private val accountMissingTitle: TextView by bindViewHolderView(R.id.AccountMissingTitle)
    private val accountMissingMessage: TextView by bindViewHolderView(R.id.AccountMissingMessage)
    private val accountMissingButton: Button by bindViewHolderView(R.id.AccountMissingButton)
    private val accountMissingSpace: Space by bindViewHolderView(R.id.AccountMissingSpace)

    private var autoScaChecked: Boolean = true
    private var account: AccountWithBank? = null
    private var paused: Boolean = false

    init {
        // The remove button is found directly instead of through a delegate, and the double-bang
        // operator throws NullPointerException if the layout lacks R.id.removeButton.
        val removeButton = view.findViewById<View>(R.id.removeButton)!!
        editButton.setOnClickListener { listener.onEditClick() }
        removeButton.setOnClickListener { listener.onRemoveClick() }
        pauseButton.setOnClickListener {
            // The paused flag from the last bind decides which action is sent. For example, a
            // paused item reports onResumeClick and an active item reports onPauseClick.
            if (paused) {
                listener.onResumeClick()
            } else {
                listener.onPauseClick()
            }
        }

        autoScaContainer.setOnClickListener {
            // The listener receives the state the switch is about to take, before the switch
            // toggles. For example, a switch that is on reports false, then turns off.
            listener.onAutoScaToggled(!autoScaSwitch.isChecked)
            autoScaSwitch.toggle()
        }

        accountMissingButton.setOnClickListener {
            // If no account has been bound, tapping the button does nothing.
            account?.let { listener.onFixAccountClick(it) }
        }
    }

    fun bind(preferenceAccount: PreferenceEditData.PreferenceAccount) {
        autoScaChecked = preferenceAccount.isAutoScaEnable
        account = preferenceAccount.accountWithBank
        autoScaSwitch.isChecked = preferenceAccount.isAutoScaEnable

        paused = preferenceAccount.itemPaused
        // The edit button is disabled while the item is paused and enabled otherwise.
        editButton.isEnabled = !paused

        // The missing-account section only applies to banks authenticated through a web view
        val isWebView = account?.bank?.authenticationType == AuthenticationType.WEBVIEW
        // If the account or its bank is null, the comparison is false and all five views are
        // hidden.
        autoAccountMissingSeparator.visibility = if (isWebView) View.VISIBLE else View.GONE
        accountMissingTitle.visibility = if (isWebView) View.VISIBLE else View.GONE
        accountMissingMessage.visibility = if (isWebView) View.VISIBLE else View.GONE
        accountMissingButton.visibility = if (isWebView) View.VISIBLE else View.GONE
        accountMissingSpace.visibility = if (isWebView) View.VISIBLE else View.GONE

        // All three texts switch together, so the title, message and button always describe the
        // same action.
        if (paused) {
            pauseTitle.setText(R.string.item_resume_title)
            pauseMessage.setText(R.string.item_resume_message)
            pauseButton.setText(R.string.item_resume_action)
        } else {
            pauseTitle.setText(R.string.item_pause_title)
            pauseMessage.setText(R.string.item_pause_message)
            pauseButton.setText(R.string.item_pause_action)
        }
    }

    interface AccountFooterListener {
        fun onAutoScaToggled(toggled: Boolean)
        fun onResumeClick()
        fun onEditClick()
        fun onPauseClick()
        fun onFixAccountClick(accountWithBank: AccountWithBank)
        fun onRemoveClick()
    }
}
