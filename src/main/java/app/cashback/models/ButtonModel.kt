/*
 * Epoxy list item showing a single card view whose taps are forwarded to an optional no-argument
 * callback; the holder below finds that card in the item layout.
 */
package app.cashback.models

import android.view.View
import app.ui.epoxy.BaseEpoxyHolder
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import app.ui.clicks.Callback
import app.ui.clicks.setSafeClickListener
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass
abstract class ButtonModel : EpoxyModelWithHolder<ButtonModel.ButtonHolder>() {

    /**
     * Epoxy leaves this out of hashing, so a model that differs only in its listener is not seen
     * as changed by the diff; a null listener makes taps do nothing.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: Callback<Unit>? = null


    private fun handleClick(view: View) {
        clickListener?.invoke(Unit)
    }

    override fun bind(holder: ButtonModel.ButtonHolder) {
        super.bind(holder)

        holder.card.setSafeClickListener { handleClick(it) }
    }


    override fun getDefaultLayout(): Int {
        return LayoutIds.itemButton
    }

    class ButtonHolder : BaseEpoxyHolder() {
        val card by bindView<View>(ViewIds.card)
    }
}
