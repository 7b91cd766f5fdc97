/*
 * Fixed-size colored view. The color setter tints the circle background with SRC_IN. The color
 * comes from the XML color attribute or a default resource, and onMeasure reports a square of the
 * pastilSize dimension.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res.styles.ColorRes2
import app.res.styles.DimenRes
import app.resources.ids.DrawableRes
import app.res.styles.Styleable

/**
 * Pastil component.
 *
 * A small circle filled with a solid color.
 */
class Pastil(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var color: Int = 0
        set(value) {
            field = value
            background.setColorFilter(value, PorterDuff.Mode.SRC_IN)
        }

    val size by lazy { computeSize(context) }

    init {
        // Must run before color is assigned below, since the color setter filters the background
        // drawable.
        setBackgroundResource(DrawableRes.pastilBackground)

        val styledAttrs = context.theme.obtainStyledAttributes(
            attrs, Styleable.pastil, 0, 0
        )

        try {
            val defaultColor = ContextCompat.getColor(context, ColorRes2.pastilDefaultColor)
            color = styledAttrs.getColor(
                Styleable.pastilColor,
                defaultColor
            )
        } finally {
            styledAttrs.recycle()
        }
    }

    private fun computeSize(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.pastilSize)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(size, size)
    }

    /**
     * type is a color resource id, resolved to a color int before going through the color setter.
     */
    fun setType(type: Int) {
        val def = type
        color = ContextCompat.getColor(context, def)
    }
}
