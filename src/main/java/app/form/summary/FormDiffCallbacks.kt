package app.form.summary

import androidx.recyclerview.widget.DiffUtil
import app.creditline.ItemFormSummary

/**
 * One summary card per form category: a card is the same card when its category is the same, and
 * unchanged when its entries are equal too.
 */
internal class FormSummaryDiffCallback : DiffUtil.ItemCallback<ItemFormSummary>() {

    override fun areItemsTheSame(oldItem: ItemFormSummary, newItem: ItemFormSummary): Boolean =
        oldItem.category == newItem.category

    override fun areContentsTheSame(oldItem: ItemFormSummary, newItem: ItemFormSummary): Boolean =
        oldItem == newItem
}

/**
 * An entry row is identified by its label key; its content changes with its value.
 */
internal class FormEntryDiffCallback : DiffUtil.ItemCallback<ItemFormSummary.Item>() {

    override fun areItemsTheSame(oldItem: ItemFormSummary.Item, newItem: ItemFormSummary.Item): Boolean =
        oldItem.label == newItem.label

    override fun areContentsTheSame(oldItem: ItemFormSummary.Item, newItem: ItemFormSummary.Item): Boolean =
        oldItem == newItem
}
