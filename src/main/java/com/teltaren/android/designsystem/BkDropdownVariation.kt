/*
 * Behaves like BkDropdown but inflates the bk_dropdown_variation layout. It reuses
 * BkDropdown.DropdownListener for its single click callback.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.bindView
import app.res.styles.IdRes
import app.res.LayoutRes

class BkDropdownVariation(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Must be set through setListener before the first tap, or the click handler throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: BkDropdown.DropdownListener

    private val container: ConstraintLayout by bindView<ConstraintLayout>(IdRes.container)
    private val icon: ImageView by bindView<ImageView>(IdRes.icon)
    private val label: TextView by bindView<TextView>(IdRes.label)

    init {
        // Inflating first creates the container, icon and label children before the click listener
        // is attached to the container.
        View.inflate(context, LayoutRes.bk_dropdown_variation, this)

        container.setOnClickListener {
            onContainerClick(it)
        }
    }

    private fun onContainerClick(view: View) {
        listener.onClick()
    }

    fun setIcon(iconRes: Int) {
        this.icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }

    fun setLabel(labelRes: Int) {
        this.label.setText(labelRes)
    }

    fun setListener(listener: BkDropdown.DropdownListener) {
        this.listener = listener
    }

}
