/*
 * Epoxy model for a banner that the user can close. A close click invokes onDismiss and then hides
 * the banner's content view directly. bind sets that view back to VISIBLE, because a recycled
 * holder may still be hidden from an earlier dismissal. The icon is the Plus variant when the
 * injected PremiumStatus reports isPlus(), otherwise the default one.
 */
package app.cashback.models

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.prefs.premium.PremiumStatus
import app.resources.ids.DrawableRes
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import app.ui.clicks.Callback
import app.ui.epoxy.BaseEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@EpoxyModelClass
abstract class DismissibleBannerModel : EpoxyModelWithHolder<DismissibleBannerModel.DismissibleBannerHolder>(),
    KoinComponent {

    @EpoxyAttribute(DoNotHash) var onDismiss: Callback<Unit>? = null
    private val preferences: PremiumStatus by inject()

    /**
     * Hiding the view changes nothing in the model, so a later bind of this model shows the banner
     * again. The banner stays gone only if whoever handles onDismiss stops adding it.
     */
    private fun onCloseClicked(model: DismissibleBannerModel, holder: DismissibleBannerHolder, v: View) {
        model.onDismiss?.invoke(Unit)

        // Hide the banner
        holder.content.visibility = View.GONE
    }

    override fun bind(holder: DismissibleBannerHolder) {
        super.bind(holder)
        holder.content.visibility = View.VISIBLE
        // Read on each bind, so a change in isPlus() appears only when the banner is rebound.
        val icon = if (preferences.isPlus()) {
                DrawableRes.bannerIconPlus
            } else {
                DrawableRes.bannerIconDefault
            }
        holder.icon.setImageResource(icon)
        // Each bind replaces the listener, so the captured holder is always the one currently
        // bound.
        holder.close.setOnClickListener { onCloseClicked(this, holder, it) }
    }

    class DismissibleBannerHolder : BaseEpoxyHolder() {
        val icon by bindView<ImageView>(ViewIds.icon)
        val close by bindView<ImageButton>(ViewIds.close)
        val content by bindView<ConstraintLayout>(ViewIds.bannerContent)
    }

    override fun getDefaultLayout(): Int = LayoutIds.itemDismissibleBanner
}
