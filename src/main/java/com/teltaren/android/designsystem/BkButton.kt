/*
 * Custom MaterialButton that reads a variant and a size from its XML attributes and restyles
 * itself from them. The constructor resolves the variant first and then calls setSize. setSize
 * applies the size's text appearance, fixed height and icon metrics, and also its stroke width for
 * variants that show a stroke. setButtonColor separately replaces the background tint for the
 * enabled and disabled states.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import app.res.styles.ColorRes
import app.res.styles.DimenRes
import resources.StyleableRes
import resources.TextStyleRes

open class BkButton: MaterialButton {

    /**
     * Must be assigned before setSize runs, because setSize reads showStroke from it.
     */
    private var variant = ButtonVariant.PRIMARY
    /**
     * Stays null until the constructor's first setSize call, so the equality check never skips
     * that first call.
     */
    private var size: ButtonSize? = null

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        // With 0 for both the default style attribute and the default style resource, only the XML
        // attributes and the theme supply values. The finally block recycles the array even if
        // reading throws.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableRes.BkButton, 0, 0)

        try {
            val variantPos = a.getInteger(
                StyleableRes.BkButton_variant,
                ButtonVariant.PRIMARY.code
            )

            variant = ButtonVariant.fromId(variantPos)

            // A missing size attribute falls back to NORMAL, whose id is 3.
            val sizePos = a.getInteger(StyleableRes.BkButton_size, ButtonSize.NORMAL.id)

            setSize(ButtonSize.fromId(sizePos))
        } finally {
            a.recycle()
        }
    }

    private fun setSize(size: ButtonSize) {
        if (this.size == size)
            return

        this.size = size

        // setTextAppearance can replace the text color with the style's own. Saving the current
        // color list and restoring it afterwards keeps any color set elsewhere.
        val colorStateList = textColors

        setTextAppearance(size.textStyle)
        setTextColor(colorStateList)

        val height = resources.getDimensionPixelSize(size.height)

        // Setting both the minimum and the maximum pins the height to the size's dimension.
        minHeight = height
        maxHeight = height

        iconSize = resources.getDimensionPixelSize(size.iconSize)
        iconPadding = resources.getDimensionPixelSize(size.iconPadding)

        if (variant.showStroke)
            setStrokeWidthResource(size.strokeWidth)
    }

    private enum class ButtonSize(
        val id: Int,
        val textStyle: Int,
        val height: Int,
        val strokeWidth: Int,
        val iconPadding: Int,
        val iconSize: Int
    ) {
        X_SMALL(
            0,
            TextStyleRes.button_text_x_small,
            DimenRes.button_height_x_small,
            DimenRes.button_stroke_width_x_small,
            DimenRes.button_icon_padding_x_small,
            DimenRes.button_icon_size_x_small,
        ) ,
        SMALL(
            1,
            TextStyleRes.button_text,
            DimenRes.button_height_small,
            DimenRes.button_stroke_width_small,
            DimenRes.button_icon_padding_small,
            DimenRes.button_icon_size_small
        ),
        SMALL_HOME(
            2,
            TextStyleRes.button_text_small_home,
            DimenRes.button_height_small_home,
            DimenRes.button_stroke_width_small_home,
            DimenRes.button_icon_padding_small_home,
            DimenRes.button_icon_size_small_home
        ),
        NORMAL(
            3,
            TextStyleRes.button_text,
            DimenRes.button_height_normal,
            DimenRes.button_stroke_width_normal,
            DimenRes.button_icon_padding_normal,
            DimenRes.button_icon_size_normal
        ),
        BIG(
            4,
            TextStyleRes.button_text,
            DimenRes.button_height_big,
            DimenRes.button_stroke_width_big,
            DimenRes.button_icon_padding_big,
            DimenRes.button_icon_size_big
        );

        companion object {
            /**
             * Matches on the declared id, not the ordinal. An id outside 0..4 makes first throw
             * NoSuchElementException.
             */
            fun fromId(id: Int): ButtonSize {
                return values().first { it.id == id }
            }
        }
    }

    fun setButtonColor(color: Int) {
        // ColorStateList uses the first state set that matches. An enabled button therefore gets
        // color, and a disabled one gets the button_disabled color.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                color,
                ContextCompat.getColor(context, ColorRes.button_disabled)
            )
        )

        backgroundTintList = colorStateList
    }

}
