/*
 * Binds one cashback campaign into a list row, reading every value from the campagn attribute:
 * merchant name, an expiration tag, a type icon, logo and card images, reward text and a click
 * handler. The holder looks up each view by id through bindView, and bind writes all of them on
 * every call. Several views are reset in both branches so a reused holder keeps nothing from the
 * campaign it showed before. The reward area has two modes: a boosted one with a struck-through
 * old value, an arrow and red text, and a plain one coloured by cashback type. bind does not read
 * trackingFrom or expanded.
 */
package app.cashback.models

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.clicks.Callback
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.cysarex.data.cashback.CashbackCampagn
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.teltaren.android.designsystem.BkMonthTag
import com.bumptech.glide.Glide
import app.ui.epoxy.BaseEpoxyHolder
import app.res.styles.ColorRes
import app.resources.ids.DrawableRes
import app.resources.ids.LayoutIds
import app.res.StringResources
import app.resources.ids.ViewIds
import util.isNotNullOrEmpty
import app.util.setCompoundDrawableResources

@EpoxyModelClass
abstract class CashbackCampaignModel : EpoxyModelWithHolder<CashbackCampaignModel.CashbackCampaignHolder>() {

    @EpoxyAttribute
    lateinit var campagn: CashbackCampagn

    @EpoxyAttribute
    lateinit var trackingFrom: String

    @EpoxyAttribute
    lateinit var onClick: Callback<CashbackCampagn>

    @EpoxyAttribute
    var expanded: Boolean = false

    // Returns null for a missing or empty value, otherwise makes sure it ends with "%".
    private fun appendPercent(value: String?): String? {
        // A blank value becomes null, and only a missing trailing sign is added: "5" becomes "5%",
        // "5%" stays "5%", and "" returns null.
        val normalized = value?.takeIf { it.isNotEmpty() }?.let {
            if (!it.endsWith("%", ignoreCase = true)) "$it%" else it
        }
        return normalized
    }

    override fun bind(holder: CashbackCampaignHolder) {
        super.bind(holder)
        val ctx: Context = holder.tvVendor.context
        holder.tvVendor.text = campagn.merchantName

        val daysCount: Int? = campagn.getDaysCountBeforeExpiration()
        // The tag is hidden first so that a reused row does not keep a tag from an earlier
        // campaign when this campaign has no day count.
        holder.tvExpiration.visibility = View.GONE
        // Even with a day count, the tag shows only when fomo is exactly true; null or false keeps
        // it hidden, but the text and background are still set.
        daysCount?.let {
            // Visibility and text change only when a day count exists; otherwise the tag stays
            // hidden.
            holder.tvExpiration.visibility =
                if (campagn.fomo == true) View.VISIBLE else View.GONE
            // A count of 0 uses the "today" string; any other count, such as 3, is passed as the
            // format argument of expiration_days.
            holder.tvExpiration.text = when {
                it == 0 -> ctx.getString(StringResources.expiration_today)
                else -> ctx.getString(StringResources.expiration_days, it)
            }
            holder.tvExpiration.setBackgroundResource(DrawableRes.tag_red)
        }

        // Cashback types other than these three, including null, give no end icon.
        val iconRes: Int? = when (campagn.cashbackType) {
            CashbackType.ALO -> DrawableRes.ic_cashbook
            CashbackType.E_BON -> DrawableRes.ic_bon
            CashbackType.ECOMMERCE -> DrawableRes.ic_play_card
            else -> null
        }
        // Only the right-hand drawable is set; the other sides keep their defaults.
        holder.tvVendor.setCompoundDrawableResources(
            end = iconRes
        )

        holder.tvDiscount.text = campagn.description

        Glide.with(holder.imgVendor)
            .load(campagn.merchantLogo)
            .circleCrop()
            .into(holder.imgVendor)

        Glide.with(holder.imgVendor)
            .load(campagn.imageUrl)
            .into(holder.imgCard)

        // This flag chooses the branch below, and each branch sets the same four views so a reused
        // row shows no leftovers.
        val hasBoosted: Boolean = campagn.boostedReward.isNotNullOrEmpty()

        if (hasBoosted) {
            holder.tvoldPercent.visibility = View.VISIBLE
            holder.arrowUpDiscount.visibility = View.VISIBLE
            // The old value is shown exactly as initialReward holds it, without going through
            // appendPercent.
            holder.tvoldPercent.text = campagn.initialReward
            holder.tvoldPercent.paint.isStrikeThruText = true
            holder.tvDiscount.setTextColor(ContextCompat.getColor(ctx, ColorRes.red))
            holder.tvDiscount.text = appendPercent(campagn.boostedReward)
        } else {
            holder.tvoldPercent.visibility = View.GONE
            holder.arrowUpDiscount.visibility = View.GONE
            // In the plain mode the text colour follows getCashbackColor, so it depends on the
            // cashback type.
            holder.tvDiscount.setTextColor(ContextCompat.getColor(ctx, getCashbackColor()))
            holder.tvDiscount.text = appendPercent(campagn.initialReward)
        }

        // The handler passes the campagn bound at this point to onClick.
        holder.layout.setOnClickListener { onClick.invoke(campagn) }
    }

    /**
     * E_BON maps to yellow_main; every other type, and null, maps to primary_base.
     */
    private fun getCashbackColor(): Int =
        if (campagn.cashbackType == CashbackType.E_BON) ColorRes.yellow_main else ColorRes.primary_base

    override fun getDefaultLayout(): Int = LayoutIds.layout_cashback_campaign

    class CashbackCampaignHolder : BaseEpoxyHolder() {
        val imgCard: ImageView by bindView(ViewIds.iv_campaign)
        val tvExpiration: BkMonthTag by bindView(ViewIds.tv_campaign_expiration)

        val imgVendor: ImageView by bindView(ViewIds.iv_campaign_vendor)
        val tvVendor: TextView by bindView(ViewIds.tv_vendor)

        /**
         * These two views are visible only in the boosted mode.
         */
        val tvoldPercent: TextView by bindView(ViewIds.tvOldPercent)
        val arrowUpDiscount: ImageView by bindView(ViewIds.img_arrow_up)
        val tvDiscount: TextView by bindView(ViewIds.tv_campaign_saving)
        val layout: View by bindView(ViewIds.layout_campaign_item)
    }
}
