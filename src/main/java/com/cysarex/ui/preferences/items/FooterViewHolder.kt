/*
 * Holds the footer row of the bank account list and passes each tap on its button to the
 * FooterListener given at construction.
 */
package com.cysarex.ui.preferences.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.teltaren.android.designsystem.BkButton
import app.util.bindView

class FooterViewHolder(view: View, private val listener: FooterListener) :
    RecyclerView.ViewHolder(view) {

    interface FooterListener {
        fun onFooterClick()
    }

    private val button: BkButton by bindView(R.id.preference_bankaccount_button)

    init {
        button.setOnClickListener {
            listener.onFooterClick()
        }
    }
}
