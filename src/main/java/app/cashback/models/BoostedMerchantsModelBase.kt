/*
 * Epoxy model for a clickable card whose tap calls actionClickListener with Unit. bind attaches
 * the listener to the holder's card each time the model is bound, and the card's layout comes from
 * getDefaultLayout.
 */
package app.cashback.models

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

/**
 * Banner card over the merchant list that leads to the boosted merchants; a tap on the card calls
 * actionClickListener.
 */
@EpoxyModelClass
abstract class BoostedMerchantsModelBase : EpoxyModelWithHolder<BoostedMerchantsModelBase.BoostedMerchantsHolder>() {

    /**
     * DoNotHash keeps the listener out of the model's hash, so a new lambda alone does not count
     * as a change that forces a rebind.
     */
    @EpoxyAttribute(DoNotHash) var actionClickListener: Callback<Unit>? = null

    override fun bind(holder: BoostedMerchantsHolder) {
        super.bind(holder)
        // With no listener set, a tap does nothing.
        holder.content.setSafeClickListener { actionClickListener?.invoke(Unit) }
    }

    class BoostedMerchantsHolder : BaseEpoxyHolder() {
        val content by bindView<MaterialCardView>(ViewIds.cardContent)
    }

    override fun getDefaultLayout(): Int = LayoutIds.itemCardClick
}
