/*
 * Inflates one IBAN row and shows its label, its number and a main marker. Taps on the whole row
 * go to the listener along with that row's Iban. A partial rebind can change just the marker
 * through setMainVisible.
 */
package com.teltaren.iban.ibanlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.cysarex.data.entity.Iban
import app.ui.binding2.ListItemBinding
import app.resources.ids.LayoutIds

class IbanViewHolder(itemView: View, private val listener: IbanClickListener) :
    AbstractIbanViewHolder(itemView) {

    constructor(parent: ViewGroup, listener: IbanClickListener) : this(
        itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.IBAN_ITEM, parent, false),
        listener = listener,
    )

    /**
     * Created once per holder from the inflated view and reused by bind for every recycled item.
     */
    private val binding = ListItemBinding.bind(itemView)

    override fun bind(entity: IbanListViewModel.IbanListVM) {
        // Smart cast, so any other IBAN list item type would throw here.
        entity as IbanListViewModel.IbanListVM.IbanListItem

        binding.titleText.text = entity.iban.label
        binding.valueText.text = entity.iban.iban
        binding.icon.isVisible = entity.iban.main
        // The click listener is replaced on each bind, so a recycled row reports the Iban it
        // currently shows.
        binding.root.setOnClickListener {
            listener.onIbanClicked(entity.iban)
        }
    }

    override fun setMainVisible(visible: Boolean) {
        binding.icon.isVisible = visible
    }

    interface IbanClickListener {
        fun onIbanClicked(iban: Iban)
    }
}
