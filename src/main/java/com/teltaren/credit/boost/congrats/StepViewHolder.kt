/*
 * Sealed holder base; the adapter binds each step through bind, implemented by
 * CongratsItemViewHolder.
 */
package com.teltaren.credit.boost.congrats

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: CongratsViewModel.Step)
}
