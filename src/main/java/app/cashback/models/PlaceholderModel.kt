/*
 * Epoxy model that inflates the placeholder item layout and binds no data, so its holder adds
 * nothing to the base holder.
 */
package app.cashback.models

import app.resources.ids.LayoutIds
import app.ui.epoxy.BaseEpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass
abstract class PlaceholderModel : EpoxyModelWithHolder<PlaceholderModel.PlaceholderHolder>() {
    override fun getDefaultLayout(): Int = LayoutIds.itemPlaceholder
    class PlaceholderHolder : BaseEpoxyHolder()
}
