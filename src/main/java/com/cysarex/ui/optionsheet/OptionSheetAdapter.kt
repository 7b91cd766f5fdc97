/*
 * Renders an option list in a RecyclerView, where row 0 is a header with a category icon and a
 * title and every later row is a tappable option button. onCreateViewHolder picks the layout and
 * holder from the view type. Each holder's bind casts the item at its position to the header or
 * option model. The list passed in must therefore hold a HeaderOptionView first and ItemOptionView
 * entries after it, or the cast throws. A tap hands the row's option to the listener.
 */
package com.cysarex.ui.optionsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemOptionSheetHeaderBinding
import databinding.ItemOptionSheetBinding
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R
import com.teltaren.android.designsystem.CategoryRegistry
import optionview.HeaderOptionView
import optionview.ItemOptionView
import optionview.OptionViewItem

class OptionSheetAdapter(
    private val options: List<OptionViewItem>,
    val listener: OnOptionClickListener
) : BaseRecyclerAdapter<OptionSheetAdapter.OptionSheetViewHolder>() {

    companion object {}

    override fun onBindViewHolder(holder: OptionSheetViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OptionSheetViewHolder {
        // View type 0 only occurs at position 0; every other position yields a non-zero type and
        // so gets the option layout.
        val layout = if (viewType == 0) R.layout.item_option_sheet_header
        else R.layout.item_option_sheet
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return if (viewType == 0) HeaderViewHolder(view)
        else OptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    // The position doubles as view type, so only the first row is rendered as header.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    abstract inner class OptionSheetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(optionView: OptionViewItem)
    }

    inner class HeaderViewHolder(view: View) : OptionSheetViewHolder(view) {
        private val binding = ItemOptionSheetHeaderBinding.bind(view)

        override fun bind(optionView: OptionViewItem) {
            val headerView = optionView as HeaderOptionView
            // The icon choice is ordered. A custom icon or colour wins even if only one of the two
            // is set, then a child category. Only when neither is present does it fall back to the
            // uncategorized parent category.
            when {
                headerView.catColor.isNotEmpty() || headerView.catIcon.isNotEmpty() ->
                    binding.categoryIcon.setCustomIcon(
                        headerView.catIcon,
                        headerView.catColor,
                        headerView.parentCategoryId
                    )
                headerView.childCategory != null ->
                    binding.categoryIcon.setChildCategory(headerView.childCategory)
                else -> binding.categoryIcon.setParentCategoryId(CategoryRegistry.UNCATEGORIZED.id)
            }

            // A literal title takes precedence. Otherwise the string resource is a format pattern
            // filled with nbrTransaction, so a pattern with %d and a count of 3 shows 3. With
            // neither, the text is left as it was.
            if (headerView.title.isNotEmpty()) {
                binding.title.text = headerView.title
            } else if (headerView.titleId != 0) {
                val title =
                    itemView.context.getString(headerView.titleId)
                binding.title.text = String.format(title, headerView.nbrTransaction)
            }
        }
    }

    inner class OptionViewHolder(view: View) : OptionSheetViewHolder(view) {
        private val binding = ItemOptionSheetBinding.bind(view)

        override fun bind(optionView: OptionViewItem) {
            val itemOptionView = optionView as ItemOptionView
            val button = binding.textView

            if (itemOptionView.titleId != 0) {
                button.setText(itemOptionView.titleId)
            }
            // Checked after titleId, so a plural resource overrides the plain title. The quantity
            // form is chosen from nbrTransaction.
            if (itemOptionView.pluralTtitleId != 0) {
                button.text = button.context.resources.getQuantityText(itemOptionView.pluralTtitleId, itemOptionView.nbrTransaction)
            }

            if (itemOptionView.icon != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(
                    itemOptionView.icon, 0, 0, 0
                )
            }
            // tag is used as the key of a keyed view tag, with true stored under it.
            if (itemOptionView.tag != 0) {
                button.setTag((itemOptionView.tag), true)
            }

            button.setOnClickListener { listener.onOptionClick(itemOptionView.option) }
        }
    }

    interface OnOptionClickListener {
        fun onOptionClick(option: OptionSheetOption)
    }
}
