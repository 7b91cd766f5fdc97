/*
 * Custom view that inflates its own layout into itself and offers setters for background opacity
 * and tint, title text and colour, and an optional tinted logo. The background drawable is set
 * once at construction, so the alpha and tint setters act on that drawable, and applyDefaultStyle
 * chains the setters into one preset.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.BkSmallButtonBinding
import app.res.styles.ColorRes
import app.resources.ids.DrawableRes
import app.res.LayoutRes

open class BkSmallButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this view as root attaches the layout's children directly to it, and bind
     * then finds them in the returned view.
     */
    private val binding = BkSmallButtonBinding.bind(View.inflate(context, LayoutRes.smallButton, this))

    init {
        binding.background.setBackgroundResource(DrawableRes.smallButtonBackground)
    }

    fun applyDefaultStyle() {
        setBackgroundAlpha(20)
        setBackgroundTint(ColorRes.primary)
        setLogoTint(ColorRes.white)
        setLogo(DrawableRes.logo)
        setTitleColor(ColorRes.white)
    }

    fun setBackgroundAlpha(alpha: Int) {
        // Drawable alpha runs from 0 to 255, so the default 20 is about 8% opacity; with no
        // background the safe call does nothing.
        binding.background.background?.alpha = alpha
    }

    fun setBackgroundTint(colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)

        val backgroundDrawable = binding.background.background
        // BlendModeColorFilter needs API 29, so older devices use the PorterDuff overload; SRC_IN
        // paints the colour only where the drawable already has pixels, keeping its shape and
        // alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundDrawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        } else {
            backgroundDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    fun setTitleColor(color: Int) {
        binding.title.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setLogo(resId: Int?) {
        // A null id hides the logo but leaves the previous image in the view.
        binding.ivLogo.visibility = if (resId != null) View.VISIBLE else View.GONE
        resId?.let {
            binding.ivLogo.setImageResource(it)
        }
    }

    fun setLogoTint(color: Int) {
        binding.ivLogo.setColorFilter(ContextCompat.getColor(context, color))
    }

    fun setTitleRes(resId: Int) {
        binding.title.setText(resId)
    }
}
