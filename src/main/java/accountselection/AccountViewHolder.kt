/*
 * Binds one account row: bank header, account name, switch state, header and shadow visibility,
 * and text colour. When the account is pro and the user is not pro, as ServiceLocator analytics
 * reports, the switch is forced off and made unclickable, and taps open the upgrade prompt. In
 * every other case, toggles go to the AccountToggleListener. Any exception during binding is sent
 * to ErrorReporter instead of being thrown.
 */
package accountselection

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.category2.PlanHelper
import app.category2.StringUtils
import app.data.result.ServiceLocator
import app.date.FontLoader
import app.util.ErrorReporter
import com.cysarex.R
import com.cysarex.data.entity.AccountForSelection

class AccountViewHolder(
    view: View,
    private val listener: AccountToggleListener
) : RecyclerView.ViewHolder(view) {

    interface AccountToggleListener {
        fun onAccountToggled(accountId: Long, selected: Boolean)
    }

    /**
     * Each !! throws while the holder is being built if the row layout lacks that id.
     */
    private val headerView: TextView = view.findViewById<TextView>(R.id.account_selection_header)!!
    private val accountView: TextView = view.findViewById<TextView>(R.id.account_selection_account)!!
    private val switchView: SwitchCompat = view.findViewById<SwitchCompat>(R.id.account_selection_switch)!!
    private val shadowView: View = view.findViewById<View>(R.id.account_selection_shadow)!!

    /**
     * The fonts are applied once for each holder, not on every bind.
     */
    init {
        FontLoader.applyFont(
            "fonts/Inter-Regular-SemiBold.ttf",
            headerView
        )
        FontLoader.applyFont("fonts/Inter-Regular.ttf", accountView)
    }

    private fun setHeaderVisible(visible: Boolean) {
        headerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setShadowVisible(visible: Boolean) {
        shadowView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bind(
        account: AccountForSelection,
        headerVisible: Boolean,
        shadowVisible: Boolean,
        planHelper: PlanHelper
    ) {
        try {
            accountView.text = account.name
            headerView.text = StringUtils.removeCopySuffix(account.bankName)

            setHeaderVisible(headerVisible)
            setShadowVisible(shadowVisible)
            // Remove listener to avoid triggering during binding
            switchView.setOnCheckedChangeListener(null)
            // The name's click listener is cleared too, so a recycled row keeps no handler from
            // the account it showed before.
            accountView.setOnClickListener(null)

            // This is set before the pro check, so a locked row is then overridden to unchecked.
            switchView.isChecked = account.isSelected

            if (account.isPro && !ServiceLocator.getInstance().analytics.isPro) {
                // Pro account viewed by non-Pro user
                switchView.isChecked = false
                // The account name still takes taps, and its click listener shows the upgrade
                // prompt.
                switchView.isClickable = false
                accountView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.grey_deactivated)
                )
            } else {
                // Reset here because a recycled holder may have been made unclickable by a locked
                // account.
                switchView.isClickable = true
                accountView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.details_black)
                )
            }

            // Pro status is read again when the toggle happens, not taken from the bind-time
            // check.
            switchView.setOnCheckedChangeListener { _, isChecked ->
                if (account.isPro && !ServiceLocator.getInstance().analytics.isPro) {
                    planHelper.showUpgradePrompt(itemView.context)
                } else {
                    listener.onAccountToggled(account.id, isChecked)
                }
            }

            accountView.setOnClickListener {
                if (account.isPro && !ServiceLocator.getInstance().analytics.isPro) {
                    planHelper.showUpgradePrompt(itemView.context)
                } else {
                    // Flipping isChecked fires the switch listener above, so a tap on the name
                    // reaches onAccountToggled by the same path.
                    switchView.isChecked = !switchView.isChecked
                }
            }
        } catch (e: Exception) {
            // A row that fails partway can stay partly bound with its old listeners removed.
            ErrorReporter.onError(e)
        }

    }
}
