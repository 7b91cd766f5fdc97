package views

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Backgrounds of the chat's views: a flat colour, or a colour with rounded corners and an optional
 * outline. Corner radii come as 8 values (x and y of the top-left, top-right, bottom-right and
 * bottom-left corners), in pixels.
 */
object ViewBackgroundUtils {

    private const val STROKE_WIDTH_DP = 1f

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun clearBackground(view: View?) {
        view?.background = null
    }

    /** Recolours the view's own shape when it has one, else paints the view in [color]. */
    @JvmStatic
    fun applyColor(view: View, color: Int) {
        val shape = view.background?.mutate() as? GradientDrawable
        if (shape != null) shape.setColor(color) else view.setBackgroundColor(color)
    }

    @JvmStatic
    fun applyBackground(view: View, color: Int) = applyColor(view, color)

    @JvmStatic
    fun applyCornerRadii(view: View, color: Int, radii: FloatArray?) {
        view.background = shape(view, color, radii, null)
    }

    @JvmStatic
    fun applyCornerRadius(view: View, color: Int, strokeColor: Int?, radius: Int) {
        view.background = shape(view, color, FloatArray(8) { radius.toFloat() }, strokeColor)
    }

    /** As [applyCornerRadii], with an outline of [strokeColor]; [clip] also cuts the content to the corners. */
    @JvmStatic
    fun applyCorners(view: View, color: Int, radii: FloatArray?, strokeColor: Int?, clip: Boolean) {
        view.background = shape(view, color, radii, strokeColor)
        view.clipToOutline = clip
    }

    @JvmStatic
    fun setRoundedBackground(view: View, color: Int, radii: FloatArray?) {
        view.background = shape(view, color, radii, null)
    }

    @JvmStatic
    fun setRoundedBackground(view: View, radii: FloatArray?, strokeColor: Int?, color: Int) {
        view.background = shape(view, color, radii, strokeColor)
    }

    /** The message bubble: [color] with [radii] corners, and [padding] pixels inside on every side. */
    @JvmStatic
    fun setBubbleBackground(view: View, radii: FloatArray?, padding: Int, color: Int) {
        view.background = shape(view, color, radii, null)
        view.setPadding(padding, padding, padding, padding)
    }

    /** Cuts the view (an image, say) to rounded corners of [radius] pixels. */
    @JvmStatic
    fun setCornerRadius(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }

    private fun shape(view: View, color: Int, radii: FloatArray?, strokeColor: Int?) = GradientDrawable().apply {
        setColor(color)
        if (radii != null) cornerRadii = radii
        if (strokeColor != null) {
            val width = (STROKE_WIDTH_DP * view.resources.displayMetrics.density).toInt().coerceAtLeast(1)
            setStroke(width, strokeColor)
        }
    }
}
