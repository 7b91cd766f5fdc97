/*
 * Shows a paged rewards list in which header items draw a merchant loyalty row through Compose and
 * transaction items draw a view-binding row. getItemViewType maps each item subtype to a view
 * type, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the holder back
 * to that type, so these three mappings must stay in step. The tab, the tag flag and the callbacks
 * passed to the constructor decide which click handlers and footer each transaction row gets.
 * DiffCallback tells paging updates which old and new items match, so unchanged rows are kept.
 */
package app.cashback.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.cashback.model.RewardsTab
import androidx.paging.PagingDataAdapter
import app.res.styles.ColorRes
import app.resources.ids.DrawableRes
import app.ui.binding4.ItemRowBinding
import app.cashback.MerchantCashbackRow
import app.util.isNonNegativeDouble
import app.util.setCompoundDrawableResources
import cashback.ui2.describeTransaction
import cashback.ui2.statusLabelRes
import com.cysarex.cashback.merchantdetail.MerchantDetailActivity
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.RewardsTransaction
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.bumptech.glide.Glide

/**
 * labels is read during each transaction bind and passed to describeTransaction as the sponsee
 * names, so assigning a new map only affects rows bound after the change.
 */
class RewardsAdapter(
    private val showTags: Boolean,
    private val filter: RewardsTab,
    private val onClickForMissed: (RewardsTransaction) -> Unit,
    private val onClickForMalus: () -> Unit,
    private val onTagClicked: (RewardsTransaction) -> Unit,
    private val formatPercent: (Double) -> String,
    var labels: Map<String, String>? = null
) : PagingDataAdapter<RewardsListItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * These view-type codes are shared by getItemViewType and onCreateViewHolder, so any new
     * RewardsListItem subtype needs its own code here.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_TRANSACTION = 1
    }

    /**
     * getItem returns null for a placeholder slot, and a null item matches neither subtype, so it
     * falls to else and throws, as any other subtype would.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is RewardsListItem.Header -> VIEW_TYPE_HEADER
        is RewardsListItem.TransactionItem -> VIEW_TYPE_TRANSACTION
        else -> throw IllegalStateException("Unknown item type at position $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Header rows start as an empty ComposeView, and bind fills it with setContent, so a
        // reused holder gets its composition replaced on each bind.
        VIEW_TYPE_HEADER -> MerchantViewHolder(
            ComposeView(parent.context)
        )
        // attachToParent is false because RecyclerView attaches the row to the parent itself.
        VIEW_TYPE_TRANSACTION -> TransactionViewHolder(
            ItemRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        else -> throw IllegalArgumentException("Invalid view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts hold only while the view type picked for a position matches the holder built
        // for that view type.
        when (val item = getItem(position)) {
            is RewardsListItem.Header -> (holder as MerchantViewHolder).bind(item.merchant)
            is RewardsListItem.TransactionItem -> (holder as TransactionViewHolder).bind(item.transaction)
            else -> throw IllegalStateException("Unknown item type at position $position")
        }
    }

    inner class MerchantViewHolder(
        private val composeView: ComposeView
    ) : RecyclerView.ViewHolder(composeView) {
        fun bind(merchant: CashbackMerchant) {
            composeView.setContent {
                // A merchant without a loyalty offer returns from the composition block, so the
                // header row shows no content.
                val offer = merchant.loyaltyOffer ?: return@setContent
                // A null percent becomes an empty amount string instead of hiding the row, while a
                // percent of 5 is passed to formatPercent as 5.0.
                MerchantCashbackRow(
                    merchantName = merchant.name,
                    logoUrl = merchant.logo,
                    filled = offer.counter,
                    total = offer.frequency,
                    cashbackAmount = offer.percent?.let { formatPercent(it.toDouble()) }.orEmpty(),
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable {
                            // The detail screen is opened with the view's own context, and the
                            // merchant type is passed in its toString form.
                            composeView.context.startActivity(
                                MerchantDetailActivity.buildIntent(
                                    context = composeView.context,
                                    merchantId = merchant.id,
                                    type = merchant.type.toString()
                                )
                            )
                        }
                )
            }
        }
    }

    inner class TransactionViewHolder(
        private val binding: ItemRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(transaction: RewardsTransaction?) {
            // A null transaction returns before any view is touched, so the row keeps whatever it
            // showed before.
            if (transaction == null) return

            binding.valueView.text = transaction.cashback.stringValue
            binding.labelView.text = transaction.merchantName
            // The checks run in order and the first match wins, so an expiration malus shows the
            // expired badge even when its type is ALO, and a type not listed gets no end drawable.
            binding.labelView.setCompoundDrawableResources(
                end = when {
                    transaction.isExpirationMalus -> DrawableRes.expired_badge
                    transaction.type == CashbackType.ALO -> DrawableRes.alo_badge
                    transaction.type == CashbackType.E_BON -> DrawableRes.ebon_badge
                    transaction.type == CashbackType.ECOMMERCE -> DrawableRes.e_commerce_badge
                    else -> null
                }
            )

            binding.subtitleView.text = transaction.describeTransaction(
                context = itemView.context,
                sponseeNames = labels
            )

            // cashback_negative is used for any expiration malus and for an in-house entry below
            // zero, such as an in-house value of -2.0. Every other transaction takes its colour
            // from statusLabelRes.
            val valueColor = if (!transaction.isExpirationMalus &&
                !(transaction.isInHouse && transaction.cashback.value < 0.0)
            ) {
                transaction.statusLabelRes()
            } else {
                ColorRes.cashback_negative
            }
            binding.valueView.setTextColor(
                ContextCompat.getColor(itemView.context, valueColor)
            )

            Glide.with(binding.logoView)
                .load(transaction.merchantLogo)
                .into(binding.logoView)

            // Only the first in-house transaction of the list carries the tag.
            val hasTag = transaction.id == snapshot().items
                .filterIsInstance<RewardsListItem.TransactionItem>()
                .firstOrNull { it.transaction.isInHouse }
                ?.transaction?.id

            // hasTag compares this row's id with the first in-house transaction in the current
            // snapshot, so at most one in-house row shows the footer, and only when showTags is
            // true.
            setTagVisible(showTags && hasTag)
            // The footer listener is set whether or not the footer is visible, and a footer set to
            // GONE receives no taps.
            binding.footerView.setOnClickListener {
                onTagClicked(transaction)
            }

            binding.iconView.visibility = if (isNonNegativeDouble(transaction.cashback.value) &&
                transaction.isBoosted
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // On the MISSED tab every row calls onClickForMissed. On other tabs only malus rows
            // are clickable, and the rest clear their listener so that a recycled holder drops the
            // handler from its earlier item.
            when (filter) {
                RewardsTab.MISSED -> {
                    binding.container.setOnClickListener {
                        onClickForMissed(transaction)
                    }
                }
                else -> {
                    if (transaction.isExpirationMalus) {
                        binding.container.setOnClickListener {
                            onClickForMalus()
                        }
                    } else {
                        binding.container.setOnClickListener(null)
                    }
                }
            }
        }

        fun setTagVisible(visible: Boolean) {
            binding.footerView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<RewardsListItem>() {
        override fun areItemsTheSame(
            oldItem: RewardsListItem,
            newItem: RewardsListItem
        ): Boolean = when {
            // Any two headers count as the same item, so a changed header is handled as a content
            // change in place, not as a removal and insertion.
            oldItem is RewardsListItem.Header && newItem is RewardsListItem.Header -> true
            oldItem is RewardsListItem.TransactionItem && newItem is RewardsListItem.TransactionItem ->
                oldItem.transaction.id == newItem.transaction.id
            else -> false
        }

        /**
         * This relies on the equals of the RewardsListItem subtypes, so a row is rebound only when
         * that equals reports a difference.
         */
        override fun areContentsTheSame(
            oldItem: RewardsListItem,
            newItem: RewardsListItem
        ): Boolean = oldItem == newItem
    }
}
