/*
 * Epoxy model for a tappable card row: bind attaches a click handler to the card view, and each
 * click invokes whatever onClick callback the model holds at that moment, passing Unit.
 */
package app.cashback.models

import android.view.View
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import app.ui.clicks.Callback
import app.ui.clicks.setSafeClickListener
import app.ui.epoxy.BaseEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.card.MaterialCardView

@EpoxyModelClass
abstract class CardClickModel : EpoxyModelWithHolder<CardClickModel.CardClickHolder>() {

    /**
     * DoNotHash keeps this lambda out of Epoxy's equals/hashCode diffing, so passing a new lambda
     * instance alone does not count as a model change.
     */
    @EpoxyAttribute(DoNotHash) var onClick : Callback<Unit>? = null

    private fun onContentClicked(model: CardClickModel, v: View) {
        model.onClick?.invoke(Unit)
    }

    override fun bind(holder: CardClickHolder) {
        super.bind(holder)

        holder.content.setSafeClickListener { onContentClicked(this, it) }
    }

    class CardClickHolder: BaseEpoxyHolder() {
        val content by bindView<MaterialCardView>(ViewIds.cardContent)
    }

    override fun getDefaultLayout(): Int = LayoutIds.itemCardClick
}
