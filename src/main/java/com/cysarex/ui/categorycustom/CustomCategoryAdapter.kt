/*
 * A RecyclerView adapter that shows either icon glyph choices or color swatches for a custom
 * category, and tracks which icon and which color are currently picked. updateItems replaces the
 * list and sets the mode. Binding highlights each cell by comparing it with the selected icon or
 * color. A click updates the selection, redraws the old and new cells and reports the chosen value
 * to the listener. All selection state is held in adapter fields that every holder reads and
 * writes.
 */
package com.cysarex.ui.categorycustom

import android.graphics.PorterDuff
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseRecyclerAdapter
import app.binding.CategoryItemBinding
import app.category2.CategoryResources
import app.util.isBlankText
import com.cysarex.R
import java.util.Locale

class CustomCategoryAdapter :
        BaseRecyclerAdapter<CustomCategoryAdapter.CategoryViewHolder>() {

    companion object {}

    // Text items hold an icon string resource, color items hold a color value
    sealed class CategoryProperty(val resId: Int) {
        class TextProperty(@StringRes resId: Int) : CategoryProperty(resId)
        class ColorProperty(@ColorInt resId: Int) : CategoryProperty(resId)
    }

    /**
     * Decides whether incoming ints are wrapped as text or color items, and whether a click
     * changes the icon or the color.
     */
    private var textMode = false
    private val items = mutableListOf<CategoryProperty>()
    var listener: CategorySelectionListener? = null
    /**
     * Compared in bind with the code computed from each text item's glyph. updateItems fills it
     * once, while it is still blank.
     */
    private var selectedIcon: String = ""
    @ColorInt
    private var selectedColor = 0
    @StringRes
    private var selectedLabelRes: Int = R.string.icon_custom_cat
    /**
     * Position of the highlighted text cell, so a later click can redraw it as unselected.
     */
    private var selectedPosition: Int = 0

    /**
     * Returning the position gives each row its own view type, so a holder built for one position
     * is not reused at another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_category, parent, false)
        // When no color is set yet, loads the default color and reports it as a decimal string
        // with isText false. It then reports the default label text with isText true.
        if (selectedColor == 0) {
            selectedColor = ContextCompat.getColor(parent.context, R.color.category_custom)
            listener?.onPropertySelected(selectedColor.toString())
            listener?.onPropertySelected(parent.context.getString(selectedLabelRes), true)
        }
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = CategoryItemBinding.bind(view)
        private val categoryIcon = binding.icon

        init {
            // Base text color until bind sets the selected or unselected color.
            categoryIcon.setTextColor(ContextCompat.getColor(view.context, R.color.grey900))
        }

        fun bind(categoryProperty: CategoryProperty) {
            // The listener captures this bind's categoryProperty, so each rebind replaces it with
            // the current item.
            itemView.setOnClickListener {
                // Redraws the previously highlighted position before the selection fields change.
                notifyItemChanged(selectedPosition)
                var oldPropertySelected: CategoryProperty? = null
                if (textMode) {
                    oldPropertySelected =
                            items.find { (it as CategoryProperty).resId == selectedLabelRes }
                    selectedPosition = adapterPosition
                    selectedLabelRes = categoryProperty.resId
                    selectedIcon = CategoryResources.toHexColor(
                            SpannedString.valueOf(categoryIcon.text)
                    )
                    categoryIcon.background.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
                    categoryIcon.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.coconut)
                    )
                } else {
                    // In color mode the old item is the one whose value equals the current color.
                    oldPropertySelected =
                            items.find { (it as CategoryProperty).resId == selectedColor }
                    selectedColor = categoryProperty.resId
                    binding.selectedView.visibility = View.VISIBLE
                }
                // indexOfFirst gives -1 when no old item is in the list, for example when the
                // previous color is not among the current swatches.
                notifyItemChanged(items.indexOfFirst { it == oldPropertySelected })
                val prop =
                    if (textMode)
                        itemView.context.getString(categoryProperty.resId)
                    else
                        categoryProperty.resId.toString()
                listener?.onPropertySelected(prop, textMode)
            }
            when(categoryProperty) {
                is CategoryProperty.TextProperty -> {
                    categoryIcon.setText(categoryProperty.resId)
                    val iconCode = CategoryResources.toHexColor(
                            SpannedString.valueOf(categoryIcon.text)
                    )
                    // A matching glyph marks this position as selected and gets the selected color
                    // as its background with coconut text. Any other glyph gets a coconut
                    // background with grey500 text.
                    val mutedSoriendaColor = if (selectedIcon == iconCode) {
                        selectedPosition = adapterPosition
                        selectedColor
                    } else {
                        ContextCompat.getColor(itemView.context, R.color.coconut)
                    }
                    val textColor = ContextCompat.getColor(
                            itemView.context,
                            if (selectedIcon == iconCode) R.color.coconut else R.color.grey500
                    )
                    categoryIcon.setTextColor(textColor)
                    categoryIcon.background.setColorFilter(mutedSoriendaColor, PorterDuff.Mode.SRC_IN)
                    binding.selectedView.visibility = View.INVISIBLE
                }
                is CategoryProperty.ColorProperty -> {
                    categoryIcon.background.setColorFilter(categoryProperty.resId, PorterDuff.Mode.SRC_IN)
                    // Clears the text so no glyph shows over the swatch.
                    categoryIcon.setText("")
                    binding.selectedView.visibility =
                            if (selectedColor == categoryProperty.resId)
                                View.VISIBLE
                            else
                                View.INVISIBLE
                }
            }
        }

    }

    /**
     * An incoming nonzero color always replaces the current one. The icon is taken only while none
     * is set, and is uppercased. If neither exists, a fixed fallback code is used.
     */
    fun updateItems(items: Set<Int>, textMode: Boolean, currentColor: Int, currentIcon: String) {
        if (currentColor != 0 && selectedColor != currentColor) {
            selectedColor = currentColor
        }
        if(currentIcon.isNotEmpty() && selectedIcon.isBlankText) {
            selectedIcon = currentIcon.uppercase(Locale.getDefault())
        } else if(selectedIcon.isBlankText) {
            selectedIcon = "E001"
        }
        this.items.clear()
        this.textMode = textMode
        items.forEach { item ->
            this.items.add(
                    if (textMode) {
                        CategoryProperty.TextProperty(item)
                    } else {
                        CategoryProperty.ColorProperty(item)
                    }
            )
        }
        // A full refresh, because both the list and the mode may have changed.
        notifyDataSetChanged()
    }

    interface CategorySelectionListener {
        /**
         * isText defaults to false, so color reports can leave it out.
         */
        fun onPropertySelected(value: String, isText: Boolean = false)
    }

}
