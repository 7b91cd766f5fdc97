/*
 * Binds one account row of the export selection list and keeps its switch in step with the shared
 * map from ExportActivity.getSelectedAccounts(), keyed by createdAtValue. bind sets visibility and
 * colours, then wires listeners: a row click flips the switch, and the switch listener writes the
 * new state into the map. Customized accounts are locked while analytics.isPremium() is false, and
 * tapping their row opens the plan picker.
 */
package com.cysarex.ui.export

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import app.data.result.ServiceLocator
import app.date.FontLoader
import app.category2.PlanHelper
import app.settings.ToggleFlags
import app.util.ErrorReporter
import androidx.collection.set
import app.util.bindView

class AccountViewHolder(
    private val context: Context,
    private val planHelper: PlanHelper,
    view: View
) : RecyclerView.ViewHolder(view) {

    private val selectionItem by bindView<LinearLayout>(R.id.export_selection_list_item)

    private val headerContainer by bindView<LinearLayout>(R.id.list_header_container)
    private val headerTitle by bindView<TextView>(R.id.list_header_title)

    private val itemContainer by bindView<LinearLayout>(R.id.list_item_container)
    private val itemTitle by bindView<TextView>(R.id.list_item_title)
    private val itemSwitch by bindView<SwitchCompat>(R.id.list_item_switch)

    private val shadow by bindView<View>(R.id.list_shadow)

    init {
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", headerTitle)
        FontLoader.applyFont("fonts/Inter-Regular.ttf", itemTitle)

        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)

        itemSwitch.visibility = RecyclerView.VISIBLE
    }

    private fun onPremiumClick(view: View) {
        planHelper.openPlanPicker(context, 3)
    }

    /**
     * Reads the stored state rather than the switch and sets the opposite, so an account with no
     * entry becomes checked; the switch listener then updates the map.
     */
    private fun onSwitchRowClick(account: AccountWithBank, view: View) {
        val isChecked = ExportActivity.getSelectedAccounts()[account.createdAtValue]?.isChecked ?: false
        itemSwitch.isChecked = isChecked.not()
    }

    private fun onSwitchChanged(account: AccountWithBank, view: CompoundButton, isChecked: Boolean) {
        // Do not allow empty selection.
        if (ExportActivity.countCheckedAccounts() <= 1 && !isChecked) {
            // Turning off the last checked account is undone here; this reassignment re-enters the
            // listener with isChecked true, which stores a checked entry.
            view.isChecked = true
            return
        } else {
            // isPro copies isCustomized, so each entry records whether the account needs premium.
            ExportActivity.getSelectedAccounts()[account.createdAtValue] =
                ToggleFlags(isPro = account.isCustomized, isChecked = isChecked)
        }

    }

    fun bind(account: AccountWithBank, isFirstItem: Boolean, isLastItem: Boolean, hideSelection: Boolean) {
        try {
            if (hideSelection) {
                selectionItem.visibility = View.GONE
            } else {
                selectionItem.visibility = View.VISIBLE
            }

            // Clearing the recycled row's listeners first keeps the isChecked assignment below
            // from writing into the previous account's entry.
            itemSwitch.setOnCheckedChangeListener(null)
            itemContainer.setOnClickListener(null)

            // Header shows only above the first item, shadow only below the last.
            if (!isFirstItem) {
                headerContainer.visibility = View.GONE
            } else {
                headerContainer.visibility = View.VISIBLE
            }

            if (!isLastItem) {
                shadow.visibility = View.GONE
            } else {
                shadow.visibility = View.VISIBLE
            }


            // Without premium a customized account's switch stays disabled and is not refreshed
            // from the map.
            if (account.isCustomized && !ServiceLocator.getInstance().analytics.isPremium()) {
                itemSwitch.isEnabled = false

                itemTitle.setTextColor(ContextCompat.getColor(context, R.color.paleGrey))

                itemContainer.setOnClickListener { v: View -> onPremiumClick(v) }
            } else {
                itemSwitch.isEnabled = true

                itemTitle.setTextColor(ContextCompat.getColor(context, R.color.details_black))

                // Restored before the listener is attached, so this does not write back to the
                // map.
                itemSwitch.isChecked = ExportActivity.getSelectedAccounts()[account.createdAtValue]?.isChecked ?: false

                itemContainer.setOnClickListener { v: View -> onSwitchRowClick(account, v) }
                itemSwitch.setOnCheckedChangeListener { switchView: CompoundButton, isChecked: Boolean ->
                    onSwitchChanged(account, switchView, isChecked)
                }
            }


            headerTitle.text = account.bankCode
            itemTitle.text = account.accountName

        } catch (e: Exception) {
            // A failure is reported and leaves the row partly bound.
            ErrorReporter.onError(e)
        }
    }
}
