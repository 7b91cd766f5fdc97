/*
 * Lists form summaries as cards, each with a category title, an edit control and a nested list of
 * that summary's entries. The listener given to the constructor reaches every holder through bind,
 * so tapping a card's edit control reports that card's ItemFormSummary back to it.
 */
package app.form.summary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.creditline.ItemFormSummary
import app.res.StringResources
import app.ui.binding3.RecyclerCardBinding

internal class FormSummaryAdapter(
    private var formSummaryListener: FormSummaryListener
) : ListAdapter<ItemFormSummary, FormSummaryAdapter.FormSummaryViewHolder>(FormSummaryDiffCallback()) {

    internal interface FormSummaryListener {
        fun onFormSummarySelected(itemFormSummary: ItemFormSummary)
    }

    override fun onBindViewHolder(holder: FormSummaryViewHolder, position: Int) {
        holder.bind(formSummary = getItem(position), formSummaryListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormSummaryViewHolder {
        return FormSummaryViewHolder(
            RecyclerCardBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
        )
    }

    class FormSummaryViewHolder(
        view: RecyclerCardBinding
    ) : RecyclerView.ViewHolder(view.root) {

        private val formText = view.text1

        private val editButton = view.text2

        private val formList = view.recyclerView

        fun bind(formSummary: ItemFormSummary, formSummaryListener: FormSummaryListener) {
            // This when has no else and lists every FormCategory entry, so adding a category stops
            // compilation until it gets a title here.
            formText.setText(
                when (formSummary.category) {
                    ItemFormSummary.FormCategory.IDENTITY -> StringResources.identityFormTitle
                    ItemFormSummary.FormCategory.HOME -> StringResources.homeFormTitle
                    ItemFormSummary.FormCategory.CONTACT -> StringResources.contactFormTitle
                    ItemFormSummary.FormCategory.JOB -> StringResources.jobFormTitle
                    ItemFormSummary.FormCategory.INCOME_CHARGE -> StringResources.incomeChargeFormTitle
                }
            )

            // The click listener is replaced on every bind, so a recycled card reports only the
            // summary it currently shows.
            editButton.setOnClickListener {
                formSummaryListener.onFormSummarySelected(itemFormSummary = formSummary)
            }

            // A fresh inner adapter on each bind keeps recycled cards from sharing nested list
            // state, and the inner list is rebuilt every time.
            val adapter = FormEntryAdapter()
            adapter.submitList(formSummary.sectionItems)
            formList.adapter = adapter
        }

    }

}
