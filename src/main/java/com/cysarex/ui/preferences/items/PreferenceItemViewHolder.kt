/*
 * Renders one row of a preference list with an item's name and a drag handle, and passes taps,
 * long presses and drag starts to the PreferenceItemListener it is given. The font and the
 * drag-handle touch handler are set up once, when the holder is created. Each call to bind then
 * stores the item and picks one of two modes. In edit mode the row has no click handlers and the
 * handle is shown. Otherwise, clicks and long clicks go to the listener and the handle is hidden.
 */
package com.cysarex.ui.preferences.items

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.FontLoader
import app.itemlist.Item
import app.util.bindView as bindViewHolderView
import com.cysarex.R

class PreferenceItemViewHolder(
    view: View,
    private val listener: PreferenceItemListener
) : RecyclerView.ViewHolder(view) {

    private val nameView: TextView by bindViewHolderView(R.id.itemName)
    private val dragIconView: ImageView by bindViewHolderView(R.id.dragIcon)

    private lateinit var boundItem: Item

    init {
        FontLoader.applyFont("fonts/Inter-Regular.ttf", nameView)

        dragIconView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // The position is read from adapterPosition when the touch happens, so it reflects
                // any moves made since the last bind.
                listener.onDragStart(adapterPosition)
            }
            // Returning true consumes every touch event on the handle, including the ones that are
            // not ACTION_DOWN.
            true
        }
    }

    fun bind(item: Item, editMode: Boolean) {
        boundItem = item

        // A null or empty name falls back to the unknown_bank_name string rather than leaving the
        // row blank.
        nameView.text = item.name.takeUnless { it.isNullOrEmpty() } ?: itemView.context.getString(R.string.unknown_bank_name)

        val onClickAction: View.OnClickListener?
        val onLongClickAction: View.OnLongClickListener?
        val dragIconVisibility: Int

        if (editMode) {
            onClickAction = null
            onLongClickAction = null
            dragIconVisibility = View.VISIBLE
        } else {
            onClickAction = View.OnClickListener {
                listener.onItemClick(item)
            }
            onLongClickAction = View.OnLongClickListener {
                listener.onItemLongClick()
                // Returning false reports the long press as unhandled to the view.
                false
            }
            dragIconVisibility = View.GONE
        }

        // Passing null in edit mode clears any handler that an earlier bind set on this reused
        // row.
        itemView.setOnClickListener(onClickAction)
        itemView.setOnLongClickListener(onLongClickAction)

        dragIconView.visibility = dragIconVisibility
    }

    interface PreferenceItemListener {
        fun onItemClick(item: Item)
        fun onDragStart(position: Int)
        fun onItemLongClick()
    }
}
