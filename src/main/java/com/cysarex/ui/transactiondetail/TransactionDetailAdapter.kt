/*
 * Shows a list of BannerType entries in a RecyclerView and picks one of three row layouts for each
 * entry. A LOANS entry becomes a Compose eligible card or a Compose call-to-action, depending on
 * cardStatus. Every other entry, and LOANS when cardStatus is neither variant, becomes a
 * BkBannerCard. setBanners supplies the list, getItemViewType picks the layout, onCreateViewHolder
 * inflates it and onBindViewHolder fills it. Every click goes to the shared listener as
 * onBannerClick.
 */
package com.cysarex.ui.transactiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseRecyclerAdapter
import app.ui2.slottedTextButton
import app.res.styles.BkCard
import com.cysarex.R
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.ui.transactiondetail.TransactionDetailItemViewModel.BannerType
import com.teltaren.android.designsystem.BkBannerCard
import app.credit.products.AppTheme
import app.credit.products.Dimens

class TransactionDetailAdapter : BaseRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Read only when view types are computed, and setting it sends no change notification. A new
     * value only affects rows whose view type the RecyclerView asks for again, such as after
     * setBanners.
     */
    var cardStatus: ExperimentVariant? = null

    /**
     * Item source for count, view type and binding; it is replaced whole by setBanners, never
     * changed in place.
     */
    private var banners: List<BannerType> = ArrayList()
    /**
     * Read at click time rather than at bind time, so assigning it after rows are bound still
     * takes effect. While null, clicks do nothing.
     */
    var listener: BannerClickListener? = null

    /**
     * Only standard banners need the position. Both loan rows show fixed text and always report
     * LOANS.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> holder.bind(banners[position])
            is LoanEligibleViewHolder -> holder.bind()
            is LoanCtaViewHolder -> holder.bind()
        }
    }

    /**
     * Both loan view types share one layout, whose root must be a ComposeView or the cast throws.
     * Any other view type uses the banner layout, whose root must be a BkBannerCard.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOAN_ELIGIBLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_transaction_detail_banner_loan, parent, false) as ComposeView
                LoanEligibleViewHolder(view)
            }

            LOAN_CTA -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_transaction_detail_banner_loan, parent, false) as ComposeView
                LoanCtaViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_transaction_detail_banner, parent, false) as BkBannerCard
                BannerViewHolder(view)
            }
        }
    }

    override fun getItemCount() = banners.size

    /**
     * Example: banners [X, LOANS] with cardStatus CTA gives types [STANDARD, LOAN_CTA]. With
     * cardStatus null, both rows give STANDARD, so LOANS falls back to the plain banner card.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isEligible(banners[position]) -> LOAN_ELIGIBLE
            isCta(banners[position]) -> LOAN_CTA
            else -> STANDARD
        }
    }

    private fun isEligible(bannerType: BannerType) = bannerType == BannerType.LOANS && cardStatus == ExperimentVariant.ELIGIBLE

    private fun isCta(bannerType: BannerType) = bannerType == BannerType.LOANS && cardStatus == ExperimentVariant.CTA

    /**
     * notifyChanges runs before the field is reassigned, so it gets the old list and the new one.
     * Entries count as the same item when sameBanner says so.
     */
    fun setBanners(value: List<BannerType>) {
        notifyChanges(banners, value) { a, b -> sameBanner(a, b) }
        banners = value
    }

    inner class BannerViewHolder constructor(private val bannerCard: BkBannerCard) : RecyclerView.ViewHolder(bannerCard) {

        /**
         * Title and description come from the BannerType entry itself.
         */
        fun bind(bannerType: BannerType) {
            bannerCard.setTitle(bannerType.title)
            bannerCard.setDescription(bannerType.content)
            // An icon value of 0 means no resource, so setIcon is skipped.
            if (bannerType.icon != 0) bannerCard.setIcon(bannerType.icon)
            bannerCard.setOnClickListener { listener?.onBannerClick(bannerType) }
        }
    }

    /**
     * Calling setContent on each bind replaces the previous composition of this view. The button
     * reports LOANS, the same click the eligible card sends.
     */
    inner class LoanCtaViewHolder constructor(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
        fun bind() {
            composeView.setContent {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    slottedTextButton(
                        stringResource(R.string.card_splittable_loan_cta_title),
                        onClick = { listener?.onBannerClick(BannerType.LOANS) },
                        textStyle = AppTheme.typo.button,
                    )
                    Row(
                        modifier = Modifier.padding(top = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            modifier = Modifier.size(Dimens.spacing24b),
                            painter = painterResource(id = R.drawable.ic_hourglass),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        Text(
                            modifier = Modifier.padding(start = 2.dp),
                            text = stringResource(R.string.card_splittable_loan_cta_message),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typo.body,
                        )
                    }
                }
            }
        }
    }

    /**
     * Text on the left takes the remaining width through weight(1f), with a fixed 60dp icon on the
     * right and a full-width button below.
     */
    inner class LoanEligibleViewHolder constructor(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

        fun bind() {
            composeView.setContent {
                BkCard(
                    modifier = Modifier.padding(Dimens.spacing16a),
                ) {
                    Column(
                        modifier = Modifier.padding(Dimens.spacing16a),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = Dimens.spacing16a)
                            ) {
                                Text(
                                    text = stringResource(R.string.card_splittable_loan_eligible_title),
                                    style = AppTheme.typo.title,
                                )
                                Text(
                                    modifier = Modifier.padding(top = Dimens.spacing8a),
                                    text = stringResource(R.string.card_splittable_loan_eligible_message),
                                    color = AppTheme.colors.textSecondary,
                                    style = AppTheme.typo.body,
                                )
                            }
                            Icon(
                                modifier = Modifier.size(60.dp),
                                painter = painterResource(R.drawable.visuals_emoji_check),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                        }
                        slottedTextButton(
                            stringResource(R.string.card_splittable_loan_eligible_cta),
                            onClick = { listener?.onBannerClick(BannerType.LOANS) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = Dimens.spacing16a),
                            textStyle = AppTheme.typo.button,
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives the tapped entry. Loan rows always pass BannerType.LOANS whatever their position.
     */
    interface BannerClickListener {
        fun onBannerClick(bannerType: BannerType)
    }

    companion object {
        /**
         * View type codes: getItemViewType returns them and onCreateViewHolder matches on them,
         * and STANDARD reaches its else branch.
         */
        private const val STANDARD = 0
        private const val LOAN_ELIGIBLE = 1
        private const val LOAN_CTA = 2

        /**
         * Compares by ordinal, so two entries match exactly when they are the same constant.
         * Duplicates of one type in a list cannot be told apart.
         */
        private fun sameBanner(banner1: BannerType, banner2: BannerType) = banner1.ordinal == banner2.ordinal
    }
}
