/*
 * Epoxy model for one merchant row in a cashback list. bind fills the holder's views from the
 * merchant: name with a type badge, a cashback summary, a logo loaded by Glide, a favorite toggle,
 * a boost icon and an optional loyalty ring chart. bind also sets a transition name on the name
 * and logo views, keyed by merchant id. A row click reads those names back into a
 * TrackedItemEvent, together with the merchant and the trackingFrom origin. Favorite toggles go to
 * onFavoriteChanged, and the injected PremiumStatus only decides whether the boost icon shows.
 */
package app.cashback.models

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.cashback.CashbackRingChart
import app.cashback.model.TrackedItemEvent
import app.cashback2.MerchantCashback
import cashback.ui2.MerchantResources
import cashback.ui2.cashbackSummary
import app.prefs.premium.PremiumStatus
import app.resources.ids.DrawableRes
import app.resources.ids.LayoutIds
import app.res.StringResources
import app.resources.ids.ViewIds
import app.ui.clicks.Callback
import app.ui.clicks.setSafeClickListener
import app.ui.epoxy.BaseEpoxyHolder
import app.util.isFrench
import app.util.setCompoundDrawableResources
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.MerchantBoostStatus
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.bumptech.glide.Glide
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

@EpoxyModelClass
abstract class CashbackMerchantModel : EpoxyModelWithHolder<CashbackMerchantModel.CashbackMerchantHolder>(),
    KoinComponent {

    @EpoxyAttribute lateinit var merchant: CashbackMerchant
    /**
     * Wrapped in TrackingInfo for every row-click event, so it must be set before the model is
     * bound.
     */
    @EpoxyAttribute lateinit var trackingFrom: String
    @EpoxyAttribute var showDivider = false
    /**
     * Excluded from diffing like onFavoriteChanged, so swapping the handlers alone never triggers
     * a rebind.
     */
    @EpoxyAttribute(DoNotHash) var onItemClick: Callback<TrackedItemEvent<MerchantCashback>>? = null
    @EpoxyAttribute(DoNotHash) var onFavoriteChanged: ((CashbackMerchant, isChecked: Boolean) -> Unit)? = null

    /**
     * Only changes which badge drawable bind picks for the merchant type.
     */
    @EpoxyAttribute var compact = false
    /**
     * Koin's inject resolves lazily, so PremiumStatus is looked up at the first bind that reaches
     * the boost check.
     */
    private val preferences by inject<PremiumStatus>()

    /**
     * The pairs hold each view with the transition name bind gave it, so the click must follow a
     * bind of this same holder.
     */
    private fun onVendorClicked(model: CashbackMerchantModel, holder: CashbackMerchantHolder, v: View) {
        model.onItemClick?.invoke(
            TrackedItemEvent(
                merchant,
                TrackingInfo(trackingFrom),
                listOf(
                    holder.tvVendor to holder.tvVendor.transitionName,
                    holder.imgVendor to holder.imgVendor.transitionName,
                )
            )
        )
    }

    /**
     * The content description is refreshed here on a toggle; bind sets it from the bound
     * merchant's favorite state.
     */
    private fun onFavoriteToggled(model: CashbackMerchantModel, context: Context, favorite: CompoundButton, isChecked: Boolean) {
        // The callback runs before the description is updated, so it sees the new checked state
        // while the view still carries the old description.
        model.onFavoriteChanged?.invoke(model.merchant, isChecked)

        favorite.contentDescription = if(isChecked) {
            context.getString(StringResources.favoriteChecked)
        } else {
            context.getString(StringResources.favoriteUnchecked)
        }
    }

    override fun bind(holder: CashbackMerchantHolder) {
        super.bind(holder)

        val context = holder.tvVendor.context

        // Set data
        holder.tvVendor.text = merchant.name
        // Badge choice, for example: ECOMMERCE gives typeEcommerceCompact when compact and
        // typeEcommerce otherwise. Types not listed pass null for the end drawable.
        holder.tvVendor.setCompoundDrawableResources(end = when (merchant.type) {
            CashbackType.ALO -> {
                if (compact) {
                    DrawableRes.typeAloCompact
                } else {
                    DrawableRes.typeAlo
                }
            }

            CashbackType.E_BON -> {
                if (compact) {
                    // The default locale is read on every bind, so a locale change shows up on the
                    // next bind, not in rows already on screen.
                    val currentLocale = Locale.getDefault()

                    if (currentLocale.isFrench) {
                        DrawableRes.typeEBonCompactFrench
                    } else {
                        DrawableRes.typeEBonCompact
                    }
                } else {
                    DrawableRes.typeEBon
                }
            }

            CashbackType.ECOMMERCE -> {
                if (compact) {
                    DrawableRes.typeEcommerceCompact
                } else {
                    DrawableRes.typeEcommerce
                }
            }

            else -> null
        })

        holder.tvDiscount.text = merchant.cashbackSummary(context)
        // Glide.with(view) ties the request to that view's lifecycle, and into() replaces any
        // earlier load still pending on a recycled image view.
        Glide.with(holder.imgVendor).load(merchant.logo).into(holder.imgVendor)
        holder.layout.setSafeClickListener { onVendorClicked(this, holder, it) }
        holder.divider.isVisible = showDivider
        // Both names derive from merchant.id and are set on every bind, so a recycled holder never
        // keeps the previous merchant's names.
        holder.tvVendor.transitionName = MerchantResources.nameKey(merchant.id)
        holder.imgVendor.transitionName = MerchantResources.logoKey(merchant.id)

        with(holder.btnFavorite) {
            // The listener is detached before isChecked is restored. Otherwise setting the state
            // for a recycled view would fire onFavoriteToggled and report a change the user never
            // made.
            setOnCheckedChangeListener(null)
            isChecked = merchant.isFavorite
            contentDescription = if (isChecked) {
                context.getString(StringResources.favoriteChecked)
            } else {
                context.getString(StringResources.favoriteUnchecked)
            }
            // Attached only after the state and description are set, so only later user toggles
            // reach onFavoriteToggled.
            setOnCheckedChangeListener { favorite, isChecked ->
                onFavoriteToggled(this@CashbackMerchantModel, context, favorite, isChecked)
            }
        }
        // The icon shows only for BOOSTED or BOOSTED_BK merchants and only for non-premium users.
        // For example, BOOSTED with isPremium() true is hidden, and NOT boosted is hidden either
        // way.
        holder.iconBoost.isGone = (merchant.boostStatus != MerchantBoostStatus.BOOSTED &&
            merchant.boostStatus != MerchantBoostStatus.BOOSTED_BK) || preferences.isPremium()
        // The chart shows only when loyaltyOffer is non-null and counter > 0, and setContent runs
        // only then. For example, counter 3 with frequency 5 draws 3 filled of 5 segments. A
        // counter of 0 hides the view and leaves its old content untouched.
        holder.frequencyCounter.isVisible = merchant.loyaltyOffer?.takeIf { it.counter > 0 }?.let {
            holder.frequencyCounter.setContent {
                CashbackRingChart(
                    filled = it.counter,
                    segments = it.frequency,
                )
            }
            true
        } ?: false
    }

    class CashbackMerchantHolder : BaseEpoxyHolder() {
        val imgVendor by bindView<ImageView>(ViewIds.imgVendor)
        val tvVendor by bindView<TextView>(ViewIds.tvVendor)
        val tvDiscount by bindView<TextView>(ViewIds.tvDiscount)
        val iconBoost by bindView<ImageView>(ViewIds.iconBoost)
        val btnFavorite by bindView<ToggleButton>(ViewIds.btnFavorite)
        val frequencyCounter by bindView<ComposeView>(ViewIds.frequencyCounter)
        val divider by bindView<View>(ViewIds.divider)
        val layout by bindView<View>(ViewIds.layout)
    }

    override fun getDefaultLayout(): Int = LayoutIds.itemCashbackMerchant
}
