/*
 * A single-line, fixed-height tag label with a tinted background and an optional leading icon,
 * styled from a TagType. init sets the background, padding and height, then applies the
 * constructor's type if one was given, and applyType can be called later to restyle the tag.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.styles.DimenRes
import app.resources.ids.DrawableRes
import app.res.styles.StyleRes
import app.res.styles.TagType

/**
 * Class representing a custom view for Tags
 */
open class BkTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    type: TagType? = null
) : AppCompatTextView(context, attrs) {

    /**
     * init sets both the minimum and maximum height to this value, which pins the view's height to
     * the tagHeight dimension.
     */
    private val fixedHeight by lazy { computeFixedHeight() }

    private fun computeFixedHeight(): Int {
        return resources.getDimensionPixelSize(DimenRes.tagHeight)
    }

    fun applyType(type: TagType) {
        // The icon sits in the left compound slot at its intrinsic size, and when a tint is given
        // it is colored with SRC_ATOP.
        type.iconRes?.let {
            val drawable = ContextCompat.getDrawable(context, it)
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            type.iconTintRes?.let { tintRes ->
                val tintColor = ContextCompat.getColor(context, tintRes)
                drawable?.colorFilter = PorterDuffColorFilter(
                    tintColor, PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        val backgroundColor = ContextCompat.getColor(context, type.backgroundColorRes)

        // API 29 and later use BlendModeColorFilter and older versions use the PorterDuff
        // overload; both use SRC_IN, so the background keeps its shape and takes the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.getBackground().apply {
                colorFilter = BlendModeColorFilter(backgroundColor, BlendMode.SRC_IN)
            }
        } else {
            super.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
        }

        super.getBackground().alpha = type.backgroundAlpha

        this.text = context.getString(type.labelRes)
        setTextColor(ContextCompat.getColor(context, type.textColorRes))
    }

    init {
        // The background has to be set before applyType runs below, because applyType tints
        // getBackground().
        super.setBackgroundResource(DrawableRes.tagBackground)
        super.setLines(1)
        compoundDrawablePadding = resources.getDimensionPixelSize(DimenRes.tagIconPadding)

        val padding = resources.getDimensionPixelSize(DimenRes.tagPaddingHorizontal)
        super.setPadding(padding, 0, padding, 0)

        type?.let { applyType(it) }

        maxHeight = fixedHeight
        minHeight = fixedHeight

        gravity = Gravity.CENTER

        setTextAppearance(StyleRes.textAppearance)
    }
}
