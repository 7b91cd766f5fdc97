/*
 * Epoxy list item that shows one IbanWithAccount as a label and IBAN text, dimmed and disabled
 * when its isEnableIbanEbon check fails. The flags choose whether the main-icon marker shows and
 * whether the row ends in a footer or a divider. Taps pass through the gating in handleClick
 * before reaching clickListener, while long presses go straight to longClickListener; both receive
 * the bound iban.
 */
package app.cashback.models

import android.view.View
import android.widget.TextView
import app.ui.epoxy.BaseEpoxyHolder
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import app.ui.clicks.Callback
import app.ui.clicks.setSafeClickListener
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.cysarex.data.entity.IbanWithAccount

@EpoxyModelClass
abstract class IbanModel : EpoxyModelWithHolder<IbanModel.IbanHolder>() {

    /**
     * This must be set before bind runs; reading a lateinit property that was never set throws.
     */
    @EpoxyAttribute
    lateinit var iban: IbanWithAccount

    @EpoxyAttribute
    @JvmField
    var showMainIcon: Boolean = false

    @EpoxyAttribute
    @JvmField
    var showFooter: Boolean = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: Callback<IbanWithAccount>? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var longClickListener: Callback<IbanWithAccount>? = null

    // The main IBAN is not clickable; others only when enabled
    private fun handleClick(enabled: Boolean, view: View) {
        if (showMainIcon) return

        if (enabled)
            clickListener?.invoke(iban)
    }

    /**
     * Returning true marks the long press as consumed, so no separate click is delivered after it.
     */
    private fun handleLongClick(view: View): Boolean {
        longClickListener?.invoke(iban)
        return true
    }

    override fun bind(holder: IbanHolder) {
        super.bind(holder)
        holder.tvLabel.text = iban.label
        holder.tvIban.text = iban.iban
        // This one flag drives the dimming to 0.25 alpha, the view's enabled state and the check
        // inside handleClick.
        val isEnable = iban.isEnableIbanEbon()
        if (isEnable) {
            holder.contentLayout.alpha = 1.0f
        } else {
            holder.contentLayout.alpha = 0.25f
        }
        holder.contentLayout.isEnabled = isEnable
        holder.contentLayout.setSafeClickListener { handleClick(isEnable, it) }
        holder.contentLayout.setOnLongClickListener { handleLongClick(it) }

        holder.icMain.visibility = if (showMainIcon) View.VISIBLE else View.GONE
        holder.footer.visibility = if (showFooter) View.VISIBLE else View.GONE
        // The divider is the complement of the footer, so exactly one of the two is visible.
        holder.divider.visibility = if (!showFooter) View.VISIBLE else View.GONE
    }

    override fun getDefaultLayout(): Int {
        return LayoutIds.itemIban
    }

    class IbanHolder : BaseEpoxyHolder() {
        val contentLayout by bindView<View>(ViewIds.contentLayout)
        val tvLabel by bindView<TextView>(ViewIds.tvLabel)
        val tvIban by bindView<TextView>(ViewIds.tvIban)
        val icMain by bindView<View>(ViewIds.icMain)
        val footer by bindView<View>(ViewIds.footer)
        val divider by bindView<View>(ViewIds.divider)
    }
}
