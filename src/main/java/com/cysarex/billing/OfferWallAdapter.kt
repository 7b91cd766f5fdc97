/*
 * Shows a list of offer entries in a RecyclerView, with an optional header row filled from the
 * first list entry. The base adapter asks for content view types and counts. onCreateViewHolder
 * picks the header or row layout, onBindViewHolder maps the adapter position to a list index, and
 * ItemViewHolder.bind fills the views. In clickable mode, rows show status texts and report taps
 * on an entry's benefit to the listener.
 */
package com.cysarex.billing

import app.ui.base.BaseRecyclerAdapter
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.billing.OfferWallItem.Benefit
import app.binding.OfferBinding
import app.binding.OfferHeaderBinding

class OfferWallAdapter(
    val items: List<OfferWallItem>,
    val hideDividers: Boolean = false,
    val clickable: Boolean = false,
    val listener: BenefitClickListener? = null
) : BaseRecyclerAdapter<OfferWallAdapter.ItemViewHolder>() {

    /**
     * Each content position gets its own type, one above the position, so a content row never uses
     * type 0, which onCreateViewHolder keeps for the header.
     */
    override fun getContentItemViewType(position: Int): Int {
        return position + 1
    }

    /**
     * Without a header the index is shifted by one, so items[0] is never bound as a row; for
     * example, position 2 binds items[3].
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        var pos = position
        if (!hasHeader()) pos++
        holder.bind(items[pos], pos)
    }

    /**
     * Only view type 0 with a header present gets the header layout; every other type inflates the
     * row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layout = if (viewType == 0 && hasHeader()) {
            R.layout.item_offer_wall_header
        } else {
            R.layout.item_offer_wall
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ItemViewHolder(view)
    }

    // The first entry of the list is the header item, so it is not counted.
    override fun getContentItemCount() = items.size - 1

    /** The header row is the extra row of view type 0; none is added by default. */
    private fun hasHeader(): Boolean = hasExtraView(0)

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var bindingHeader: OfferHeaderBinding
        private lateinit var bindingItem: OfferBinding

        // Index 0 with a header fills the header views from the entry's icon and title; any other
        // index fills the row views.
        fun bind(item: OfferWallItem, position: Int) {
            val context: Context = itemView.context

            if (position == 0 && hasHeader()) {
                bindingHeader = OfferHeaderBinding.bind(itemView)
                bindingHeader.imageViewOfferHeader.setImageResource(item.iconRes)
                bindingHeader.textViewTitleHeader.setText(item.titleRes)
            } else if (position != 0) {
                bindingItem = OfferBinding.bind(itemView)
                // With hideDividers the info line is removed from the layout; otherwise the title
                // takes the Heading5 style.
                if (hideDividers) bindingItem.textViewInfo.visibility = View.GONE
                else bindingItem.textViewTitle.setTextAppearance(R.style.Heading5)
                bindingItem.imageViewOffer.setImageResource(item.iconRes)
                // In clickable mode a positive quantity picks the plural form by quantity.toInt()
                // and passes the count as the format argument, so quantity 3 fills the text with
                // 3; zero or below uses the plain string.
                val info = if (clickable) {
                    if (item.quantity > 0) {
                        context.resources.getQuantityString(
                            item.statusInfoRes,
                            item.quantity.toInt(),
                            item.quantity
                        )
                    } else {
                        context.getString(item.statusInfoRes)
                    }
                } else {
                    ""
                }
                // Clickable rows show the status texts, with info parsed as HTML; other rows show
                // the plain title and info.
                if (clickable) {
                    bindingItem.textViewTitle.setText(item.statusTitleRes)
                    bindingItem.textViewInfo.text = Html.fromHtml(info)
                } else {
                    bindingItem.textViewTitle.setText(item.titleRes)
                    bindingItem.textViewInfo.setText(item.infoRes)
                }
                // INVISIBLE keeps the separator's space; with five entries and dividers on, only
                // index 4 hides it.
                bindingItem.separator.visibility =
                    if (position == items.size - 1 || hideDividers) View.INVISIBLE else View.VISIBLE
            }
            // Every bound row, header included, takes its clickable and focusable state from the
            // adapter flag.
            itemView.isClickable = clickable
            itemView.isFocusable = clickable
            val benefit = item.benefit
            // A click listener is set only for entries with a benefit, and a tap does nothing when
            // the adapter has no listener.
            if (benefit != null) {
                itemView.setOnClickListener {
                    listener?.onBenefitSelected(benefit)
                }
            }
        }

    }

    /**
     * Receives the benefit of a tapped row, called from the click listener that bind installs.
     */
    interface BenefitClickListener {

        fun onBenefitSelected(benefit: Benefit)
    }

    companion object
}
