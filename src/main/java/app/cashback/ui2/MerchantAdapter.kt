/*
 * Shows merchants as selectable cards and reports the chosen merchant, or null, to
 * onMerchantSelected. A tap toggles selection inside the view holder. It redraws that card
 * directly, then sends partial-update payloads so the previous card loses its highlight and the
 * other cards are dimmed or restored. The payload overload of onBindViewHolder applies these
 * payloads, while a full bind redraws a row from selectedIndex.
 */
package app.cashback.ui2

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.styles.ColorRes
import app.resources.ids.DrawableRes
import app.ui.binding4.CardItemBinding
import app.util.setCompoundDrawableResources
import com.cysarex.data.cashback.local.CashbackOwnedMerchant
import com.bumptech.glide.Glide

class MerchantAdapter(
    private val onMerchantSelected: (CashbackOwnedMerchant?) -> Unit
) : RecyclerView.Adapter<MerchantAdapter.MerchantViewHolder>() {

    private val merchants = mutableListOf<CashbackOwnedMerchant>()
    /**
     * Holds a layout position, not a merchant; updateMerchants moves it to the selected merchant's
     * new row, or clears it when that merchant is gone.
     */
    private var selectedIndex : Int? = null // which one is selected, index from RecyclerView

    /**
     * Payload sent to every row: exclusiveIndex is the one row left undimmed, or null to undim all
     * rows.
     */
    private data class AlphaPayload(val exclusiveIndex: Int?)
    /**
     * Payload that sets or clears the selected look of one row without rebinding its text and
     * logo.
     */
    private data class SelectedPayload(val value: Boolean)

    inner class MerchantViewHolder(private val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun updateSelectionState(enable: Boolean) {
            val strokeColor = if (enable) ColorRes.stroke_selected else ColorRes.stroke_default
            val drawableRight = if (enable) DrawableRes.ic_selected else null

            binding.cardView.context.getColor(strokeColor).let {
                binding.cardView.setStrokeColor(ColorStateList.valueOf(it))
                binding.titleView.setCompoundDrawableResources(end = drawableRight)
            }
        }

        fun setDimmed(dimmed: Boolean) {
            binding.cardView.alpha = if (dimmed) 0.5f else 1.0f
        }

        fun bind(merchant: CashbackOwnedMerchant) {
                Glide.with(binding.imageView).load(merchant.merchantLogo).into(binding.imageView)
                binding.titleView.text = merchant.merchantName

                // layoutPosition is read when the click happens, so it is compared with the row's
                // current position, not the one it was bound at.
                binding.root.setOnClickListener {
                    when (layoutPosition) {
                        selectedIndex -> { // Deselect
                            updateSelectionState(false)
                            selectedIndex = null
                            onMerchantSelected(null)
                            // With no selection, every row gets AlphaPayload(null) and ends at
                            // full alpha.
                            notifyItemRangeChanged(0, itemCount, AlphaPayload(null))
                        }
                        else -> { // Select
                            selectedIndex?.let { notifyItemChanged(it, SelectedPayload(false)) }

                            // Update this card UI
                            updateSelectionState(true)
                            selectedIndex = layoutPosition
                            onMerchantSelected(merchant)
                            // Rows other than this position are dimmed to 0.5 alpha; selecting row
                            // 2, for example, dims rows 0, 1, 3 and onward.
                            notifyItemRangeChanged(0, itemCount, AlphaPayload(layoutPosition))
                        }
                    }
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantViewHolder {
        val binding =
            CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MerchantViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MerchantViewHolder, position: Int) {
        holder.bind(merchants[position])
    }

    fun updateMerchants(data: List<CashbackOwnedMerchant>) {
        // The selected merchant's id has to be read from the old list before that list is cleared.
        val selectedId = selectedIndex?.let { merchants[it].merchantId }
        merchants.clear()
        merchants.addAll(data)
        // If merchant X was at row 3 and now sits at row 1, selection moves to 1; if X is gone,
        // indexOfFirst gives -1 and selection becomes null.
        selectedIndex = merchants.indexOfFirst { it.merchantId == selectedId }.takeIf { it >= 0 }
        // The new list may be longer or shorter than the old one, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = merchants.size

    override fun onBindViewHolder(
        holder: MerchantViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // A full rebind resets text and logo, then stroke and alpha from the current selection, so
        // recycled views and rows coming into view show the selection as it stands.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            holder.updateSelectionState(position == selectedIndex)
            // A row is dimmed only when some other row is selected: with selection at 2, row 0 is
            // dimmed and row 2 is not; with no selection, no row is dimmed.
            holder.setDimmed(selectedIndex?.let { it != position } == true)
        } else {
            // Several payloads can arrive in one bind, and each is applied in list order.
            payloads.filterIsInstance<SelectedPayload>().forEach { selectedPayload ->
                holder.updateSelectionState(selectedPayload.value)
            }
            payloads.filterIsInstance<AlphaPayload>().forEach { alphaPayload ->
                holder.setDimmed(alphaPayload.exclusiveIndex?.let { it != position } == true)
            }
        }
    }
}
