/*
 * Shows a shimmer placeholder row whose layout is chosen by type. bind starts the shimmer
 * animation and unbind stops it, so the animation runs only while the model is bound to a view.
 */
package app.cashback.models

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui.epoxy.BaseEpoxyHolder
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds

@EpoxyModelClass
abstract class CashbackShimmerModel : EpoxyModelWithHolder<CashbackShimmerModel.CashbackShimmerHolder>() {
    @EpoxyAttribute
    var type: ShimmerVariant = ShimmerVariant.MERCHANT

    override fun bind(holder: CashbackShimmerHolder) {
        holder.shimmerLayout.startShimmer()
    }

    override fun unbind(holder: CashbackShimmerHolder) {
        super.unbind(holder)
        // Stopping here keeps the animation from running on a view that is unbound and may be
        // reused.
        holder.shimmerLayout.stopShimmer()
    }

    /**
     * The when covers every variant, so adding a variant requires a layout here. Each of these
     * layouts must contain shimmer_view_container, because the holder binds that id.
     */
    override fun getDefaultLayout(): Int = when (type) {
        ShimmerVariant.MERCHANT -> LayoutIds.layout_cashback_shimmer_merchant
        ShimmerVariant.REWARDS -> LayoutIds.layout_reward_shimmer
        ShimmerVariant.MERCHANT_DETAIL -> LayoutIds.layout_merchant_detail_shimmer
    }

    class CashbackShimmerHolder : BaseEpoxyHolder() {
        val shimmerLayout: ShimmerFrameLayout by bindView(ViewIds.shimmer_view_container)
    }

    enum class ShimmerVariant {
        MERCHANT,
        REWARDS,
        MERCHANT_DETAIL
    }
}
