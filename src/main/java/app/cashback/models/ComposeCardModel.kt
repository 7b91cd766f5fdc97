/*
 * Epoxy list item that hosts the Compose DualCards row inside a ComposeView and passes the model's
 * two callbacks through to the cards. The holder takes the ComposeView from the item layout, and
 * each bind replaces its content with the current callbacks.
 */
package app.cashback.models

import app.ui.epoxy.BaseEpoxyHolder
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.credit.products.Dimens
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import app.ui.clicks.Callback
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass
abstract class ComposeCardModel : EpoxyModelWithHolder<ComposeCardModel.ComposeCardHolder>() {

    /**
     * Both callbacks are left out of Epoxy hashing, so a model that differs only in its listeners
     * is not seen as changed and may not be rebound.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var primaryAction: Callback<Unit>? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var secondaryAction: Callback<Unit>? = null


    override fun bind(holder: ComposeCardModel.ComposeCardHolder) {
        super.bind(holder)
        holder.composeView.setContent {
            DualCards(
                primaryAction = primaryAction,
                secondaryAction = secondaryAction,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Dimens.spacing16a)
                    .padding(bottom = Dimens.spacing16a),
            )
        }
    }

    override fun getDefaultLayout(): Int {
        return LayoutIds.itemComposeCard
    }

    class ComposeCardHolder : BaseEpoxyHolder() {
        val composeView by bindView<ComposeView>(ViewIds.composeView)
    }
}
