/*
 * Shows the label and value rows of one form section in a list. onCreateViewHolder inflates a
 * FormRowBinding row for each holder without attaching it, and onBindViewHolder passes the item at
 * each position to that holder, which fills the title from the label and the subtitle from the
 * value.
 */
package app.form.summary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.creditline.CreditLineUserForm
import app.creditline.ItemFormSummary
import app.res.StringResources
import app.ui.binding3.FormRowBinding

internal class FormEntryAdapter : ListAdapter<ItemFormSummary.Item, FormEntryAdapter.FormEntryViewHolder>(FormEntryDiffCallback()) {

    override fun onBindViewHolder(holder: FormEntryViewHolder, position: Int) {
        holder.bind(item = getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormEntryViewHolder {
        return FormEntryViewHolder(
            FormRowBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
        )
    }

    class FormEntryViewHolder(
        view: FormRowBinding
    ) : RecyclerView.ViewHolder(view.root) {

        private val keyText = view.title

        private val valueText = view.subtitle

        /**
         * Taken once from the row's root view and used to resolve string resources in bind.
         */
        private val context = view.root.context

        fun bind(item: ItemFormSummary.Item) {
            keyText.setText(item.label)

            // Picks the display text by the runtime type of value. An Int is formatted through the
            // numberValueFormat string, a String is shown as is, and each listed form enum is
            // shown through the string resource named by its translationKey. Any other type, null
            // included, leaves the subtitle empty.
            valueText.text = when (val value = item.value) {
                is Int -> context.getString(StringResources.numberValueFormat, value)
                is String -> value
                is CreditLineUserForm.Genre -> context.getString(value.translationKey)
                is CreditLineUserForm.CivilStatus -> context.getString(value.translationKey)
                is CreditLineUserForm.Nationality -> context.getString(value.translationKey)
                is CreditLineUserForm.ContractType -> context.getString(value.translationKey)
                is CreditLineUserForm.JobCategory -> context.getString(value.translationKey)
                is CreditLineUserForm.HomeStatus -> context.getString(value.translationKey)
                is CreditLineUserForm.CountryCode -> context.getString(value.translationKey)
                else -> ""
            }
        }

    }

}
