/*
 * Sealed base for IBAN list rows: full binding from an item, or toggling only the main-IBAN
 * marker.
 */
package com.teltaren.iban.ibanlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class AbstractIbanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(entity: IbanListViewModel.IbanListVM)
    abstract fun setMainVisible(visible: Boolean)
}
