package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

/**
 * Button whose content is cut out of its background: the button is drawn into a mask
 * that is subtracted from the background with a `DST_OUT` transfer mode.
 */
class BkReverseButton(context: Context, attributeSet: AttributeSet) :
    MaterialButton(context, attributeSet) {

    private lateinit var backgroundBitmap: Bitmap

    private lateinit var backgroundCanvas: Canvas
    private val maskPaint = Paint()

    private lateinit var maskBitmap: Bitmap
    private lateinit var maskCanvas: Canvas

    private lateinit var backgroundDrawable: Drawable

    private var pendingBounds = false

    init {
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // Black text gives an opaque mask, so the text fully erases the background under it.
        super.setTextColor(Color.BLACK)
        // The real background is kept in backgroundDrawable and drawn by hand; the view's own
        // stays transparent.
        super.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDraw(canvas: Canvas) {
        // Depends on onSizeChanged having created the bitmaps and on a background having been set.
        backgroundCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR)
        backgroundDrawable.draw(backgroundCanvas)

        // Clears the mask left by the previous frame.
        maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR)
        super.onDraw(maskCanvas)
        // DST_OUT removes background pixels wherever the mask is opaque.
        backgroundCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint)
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmaps are recreated on each size change; each side is at least one pixel, as
        // createBitmap needs.
        backgroundBitmap = Bitmap.createBitmap(maxOf(w, 1), maxOf(h, 1), Bitmap.Config.ARGB_8888)
        backgroundCanvas = Canvas(backgroundBitmap)
        maskBitmap = Bitmap.createBitmap(maxOf(w, 1), maxOf(h, 1), Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(maskBitmap)

        // Applies bounds deferred when the background was set before the view had a size, and
        // resizes backgrounds that take the view's size.
        if (pendingBounds || (::backgroundDrawable.isInitialized &&
                    (backgroundDrawable.intrinsicWidth == -1 || backgroundDrawable.intrinsicHeight == -1))) {
            backgroundDrawable.setBounds(0, 0, w, h)
            pendingBounds = false
        }
    }

    override fun setBackgroundColor(color: Int) {
        // Routes color backgrounds through the masking drawable path.
        setBackgroundDrawable(ColorDrawable(color))
    }

    @Deprecated("")
    override fun setBackgroundDrawable(bg: Drawable) {
        backgroundDrawable = bg

        var w = bg.intrinsicWidth
        var h = bg.intrinsicHeight
        // Drawables without an intrinsic size take the view's size
        if (w == -1 || h == -1) {
            w = width
            h = height
        }

        when {
            // With no usable size yet, bounds are set once onSizeChanged supplies one.
            w != 0 && h != 0 -> {
                backgroundDrawable.setBounds(0, 0, w, h)
                invalidate()
            }
            else ->
                pendingBounds = true
        }
    }
}
