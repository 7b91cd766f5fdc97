/*
 * Displays cashback vouchers and forwards card, CTA, pin and close taps to the constructor
 * callbacks. It keeps the full voucher list apart from the rows currently shown. updateVouchers
 * and filterByMerchant both pick the target rows and pass them to dispatchDiff. dispatchDiff
 * compares those rows with what is on screen through VoucherDiffCallback and sends only the
 * inserts, removals, moves and changes it finds.
 */
package app.cashback.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import helpers.ClipboardUtils
import app.resources.ids.DrawableRes
import app.resources.ids.LayoutIds
import app.res.StringResources
import app.ui.binding4.CashbackOfferBinding
import cashback.ui2.formatCurrency
import com.cysarex.data.cashback.local.CashbackOwnedMerchant
import com.cysarex.data.cashback.local.CashbackOwnedVoucher
import com.bumptech.glide.Glide

class VoucherAdapter(
    private val onMoreClicked: (CashbackOwnedVoucher) -> Unit,
    private val onCTAClicked: (CashbackOwnedVoucher) -> Unit,
    private val onPinClicked: (CashbackOwnedVoucher) -> Unit
) :
    RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>() {

    /**
     * Every voucher last passed to updateVouchers; filterByMerchant selects from this list.
     */
    private val vouchers = mutableListOf<CashbackOwnedVoucher>()
    /**
     * Rows actually on screen; getItemCount and onBindViewHolder read only this list.
     */
    private val displayedVouchers = mutableListOf<CashbackOwnedVoucher>()

    override fun getItemCount(): Int = displayedVouchers.size

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.bind(displayedVouchers[position])
    }

    fun updateVouchers(data: List<CashbackOwnedVoucher>) {
        vouchers.clear()
        vouchers.addAll(data)
        // The displayed rows become the whole new list, and no merchant filter is applied here.
        dispatchDiff(vouchers)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val binding = CashbackOfferBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_cashback_offer, parent, false)
        )
        return VoucherViewHolder(binding)
    }

    inner class VoucherDiffCallback(
        private val oldList: List<CashbackOwnedVoucher>,
        private val newList: List<CashbackOwnedVoucher>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        /**
         * Matching ids mark the same voucher, so a voucher at a new index is reported as a move
         * rather than a removal plus an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        /**
         * A voucher with the same id that is unequal by equals is rebound as a change.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }


    private var selectedMerchant: CashbackOwnedMerchant? = null

    // Filter by merchantId
    fun filterByMerchant(merchant: CashbackOwnedMerchant?) {
        selectedMerchant = merchant

        val filtered = if (merchant == null) {
            vouchers
        } else {
            // With vouchers for merchants A, B and A, choosing A shows two rows and removes the B
            // row.
            vouchers.filter { it.merchant.merchantId == merchant.merchantId }
        }

        dispatchDiff(filtered)
    }

    private fun dispatchDiff(newList: List<CashbackOwnedVoucher>) {
        // The diff must be computed before displayedVouchers is cleared, because the callback
        // holds this same list as oldList and would otherwise see it empty.
        val diffResult = DiffUtil.calculateDiff(VoucherDiffCallback(displayedVouchers, newList))
        displayedVouchers.clear()
        displayedVouchers.addAll(newList)
        // Updates are dispatched after the list is replaced, so rows that are rebound read the new
        // contents.
        diffResult.dispatchUpdatesTo(this)
    }

    inner class VoucherViewHolder(private val binding: CashbackOfferBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every listener is set again on each bind, so a recycled holder acts on the voucher it
         * now shows.
         */
        fun bind(voucher: CashbackOwnedVoucher) {
            val context = binding.root.context

            // Show merchant name and logo
            Glide.with(binding.iconImage).load(voucher.merchant.merchantLogo).into(binding.iconImage)

            binding.titleText.text = voucher.merchant.merchantName
            // Show cashback amount
            binding.amountText.text = formatCurrency(voucher.amount)
            // Show the order date
            binding.subtitleText.text =
                binding.root.context.getString(StringResources.order_date_format, voucher.merchant.orderDateFormatted)

            // Show the formatted date
            binding.validity.text = voucher.formattedDate

            // Show expiry date only when it is known

            binding.validity.visibility = if (voucher.expiatedDate?.toLocalDate() != null) View.VISIBLE else View.GONE

            // The date is set only when expiatedDate converts to a local date; otherwise the view
            // stays hidden by the line above.
            voucher.expiatedDate?.toLocalDate()?.let { date ->
                binding.validity.setDate(date)
            }

            // Online availability
            binding.secondaryAvailability.setAvailability(
                voucher.merchant.online,
                binding.root.context.getString(StringResources.availability_online)
            )

            // Offline availability
            binding.availability.setAvailability(
                voucher.merchant.offline,
                binding.root.context.getString(StringResources.availability_offline)
            )

            // Show the voucher code in bodyText
            binding.bodyText.text = voucher.displayedCode

            // Show pin code
            binding.footnoteText.visibility =
                if (voucher.pin != null) View.VISIBLE else View.GONE
            // The pin text and its label are shown or hidden together, depending on whether the
            // voucher has a pin.
            binding.footerText.visibility =
                if (voucher.pin != null) View.VISIBLE else View.GONE
            binding.footnoteText.text = voucher.pin

            // CTA icon and label depend on whether a link is available
            if (voucher.link ?: voucher.merchant.link != null) {
                // The elvis is evaluated before the comparison, so the link icon and label appear
                // when either the voucher or its merchant has a link.
                binding.actionButton.setIconResource(DrawableRes.ic_cta_link)
                binding.actionButton.setText(StringResources.cta_with_link)
            } else {
                binding.actionButton.setIconResource(DrawableRes.ic_cta_default)
                binding.actionButton.setText(StringResources.cta_without_link)
            }

            // Copy to clipboard actions
            binding.bodyText.setOnClickListener { copyToClipboard(it.context, voucher.displayedCode) }
            // Notifies onPinClicked first, then copies the pin.
            binding.footnoteText.setOnClickListener {
                onPinClicked(voucher)
                copyToClipboard(it.context, voucher.pin!!)
            }

            // Handle CTA click
            binding.actionButton.setOnClickListener { onCTAClicked(voucher) }

            // Entire card click triggers the same action
            binding.offerCard.setOnClickListener { onCTAClicked(voucher) }

            // Only the close button calls onMoreClicked; the action button and the whole card both
            // call onCTAClicked.
            binding.closeButton.setOnClickListener { onMoreClicked(voucher) }
        }

        private fun copyToClipboard(context: Context, text: String) {
            // The clipboard_label string is passed as the clip's label.
            ClipboardUtils.copyToClipboard(context, text, context.getString(StringResources.clipboard_label))
        }
    }

}
