/*
 * Binds one cashback category into a list row. bind first sets the row's width and horizontal
 * padding from fullWidth, then fills in the label, a type tag icon, a tinted card background, a
 * click handler and the logo. The tag's visibility and its icon are based on the same three flags.
 * On click, the category and trackingFrom are wrapped in a TrackedItemEvent and handed to the
 * optional onClick. Because onClick is marked DoNotHash, Epoxy leaves it out of the model's
 * equality, so changing only the callback does not count as a model change.
 */
package app.cashback.models

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import app.ui.clicks.Callback
import app.ui.clicks.setSafeClickListener
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.repository.tracking.TrackingInfo
import com.bumptech.glide.Glide
import app.ui.epoxy.BaseEpoxyHolder
import app.cashback.model.TrackedItemEvent
import app.resources.ids.DimenIds
import app.resources.ids.DrawableRes
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds

@EpoxyModelClass
abstract class CashbackCategoryModel : EpoxyModelWithHolder<CashbackCategoryModel.CashbackCategoryHolder>() {

    @EpoxyAttribute
    lateinit var category: CashbackCategory

    @EpoxyAttribute
    lateinit var trackingFrom: String

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onClick: Callback<TrackedItemEvent<CashbackCategory>>? =
        null

    @EpoxyAttribute
    var fullWidth: Boolean = false

    override fun bind(holder: CashbackCategoryHolder) {
        super.bind(holder)

        // Full width gives MATCH_PARENT and no horizontal padding; otherwise the row wraps its
        // content and gets rounded_small_width padding on both sides. Top and bottom padding are
        // kept in both cases.
        if (fullWidth) {
            holder.layout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.layout.setPadding(0, holder.layout.paddingTop, 0, holder.layout.paddingBottom)
        } else {
            holder.layout.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

            val horizontalPadding: Int =
                holder.layout.resources.getDimensionPixelSize(DimenIds.rounded_small_width)
            holder.layout.setPadding(
                horizontalPadding,
                holder.layout.paddingTop,
                horizontalPadding,
                holder.layout.paddingBottom
            )
        }

        holder.title.text = category.label

        holder.tag.visibility =
            if (category.isAlo == true || category.isEbon == true || category.isEcommerce == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // When several flags are true, the first one wins in this order: isAlo, then isEbon, then
        // isEcommerce. For example, isAlo and isEbon both true give ic_cashbook.
        val resId: Int? = when {
            category.isAlo == true -> DrawableRes.ic_cashbook
            category.isEbon == true -> DrawableRes.ic_bon
            category.isEcommerce == true -> DrawableRes.ic_play_card
            else -> null
        }

        // With no matching flag the tag has already been hidden above, so its old image is left in
        // place.
        if (resId != null) {
            holder.tag.setImageResource(resId)
        }

        // parseColor throws on a string it cannot parse, so bgColor must be a valid colour string
        // such as "#RRGGBB".
        val backgroundColor: Int = Color.parseColor(category.bgColor)
        // Opacity is a 0..1 factor; a missing value means fully opaque.
        val opacity: Int = ((category.opacity ?: 1f) * 255).toInt()

        // setAlphaComponent replaces any alpha in bgColor with the computed value; for example,
        // opacity 0.5 gives 127 (127.5 truncated).
        holder.card.setCardBackgroundColor(ColorUtils.setAlphaComponent(backgroundColor, opacity))

        holder.card.setSafeClickListener {
            // The event is built at click time from the current category and trackingFrom; nothing
            // happens when onClick is null.
            onClick?.invoke(TrackedItemEvent(category, TrackingInfo(trackingFrom)))
        }
        Glide.with(holder.icon)
            .load(category.logo)
            .into(holder.icon)
    }

    override fun getDefaultLayout(): Int = LayoutIds.list_item_category_cashback


    class CashbackCategoryHolder : BaseEpoxyHolder() {
        val layout: ViewGroup by bindView(ViewIds.ll_cashback_category)
        val card: CardView by bindView(ViewIds.cv_category)
        val icon: ImageView by bindView(ViewIds.iv_category_icon)
        val title: TextView by bindView(ViewIds.tv_category_name)
        val tag: ImageView by bindView(ViewIds.tv_category_tag)
    }
}
