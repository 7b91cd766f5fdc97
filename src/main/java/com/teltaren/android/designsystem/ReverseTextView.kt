/*
 * TextView that shows its background with the text punched out as transparent holes. Each draw
 * fills an offscreen bitmap with the background and renders the text into a second mask bitmap. It
 * then erases the background wherever the mask has alpha, using DST_OUT, and copies the result to
 * the screen. onSizeChanged creates the bitmaps and applies deferred drawable bounds, so it must
 * run before the first onDraw.
 */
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
import androidx.appcompat.widget.AppCompatTextView

/**
 * Create shaped text.
 *
 * Create shaped text from view background color draw.
 */
class ReverseTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private val paint = Paint()

    private var pendingBounds: Boolean = false
    private lateinit var backgroundDrawable: Drawable
    private lateinit var maskBitmap: Bitmap
    private lateinit var backgroundBitmap: Bitmap
    private lateinit var backgroundCanvas: Canvas
    private lateinit var maskCanvas: Canvas

    init {
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // Only the alpha of the text pixels matters for DST_OUT; an opaque color makes the glyphs
        // cut out fully.
        super.setTextColor(Color.BLACK)
        // Stores a transparent background only if none was stored yet, since onDraw draws
        // backgroundDrawable.
        if (!this::backgroundDrawable.isInitialized) setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDraw(canvas: Canvas) {
        backgroundCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR)
        backgroundDrawable.draw(backgroundCanvas)
        maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR)
        super.onDraw(maskCanvas)
        backgroundCanvas.drawBitmap(maskBitmap, 0f, 0f, paint)
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // New bitmaps at every size change; each side is at least one pixel, as createBitmap needs.
        backgroundBitmap = Bitmap.createBitmap(maxOf(w, 1), maxOf(h, 1), Bitmap.Config.ARGB_8888)
        backgroundCanvas = Canvas(backgroundBitmap)

        maskBitmap = Bitmap.createBitmap(maxOf(w, 1), maxOf(h, 1), Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(maskBitmap)

        // Applies bounds held back while the view had no size yet, and resizes backgrounds that
        // take the view's size.
        if (pendingBounds || (this::backgroundDrawable.isInitialized &&
                    (backgroundDrawable.intrinsicWidth == -1 || backgroundDrawable.intrinsicHeight == -1))) {
            backgroundDrawable.setBounds(0, 0, w, h)
            pendingBounds = false
        }
    }

    override fun setBackgroundColor(color: Int) {
        setBackgroundDrawable(ColorDrawable(color))
    }

    /**
     * Stores the drawable without passing it to the superclass, so it appears only in the onDraw
     * composite; null keeps the previous one. Drawables without intrinsic size, such as
     * ColorDrawable, take the view size, and a zero size defers the bounds: a color set before
     * layout waits until onSizeChanged(200, 50) sets bounds 0, 0, 200, 50.
     */
    override fun setBackgroundDrawable(bg: Drawable?) {
        if (bg == null) return
        backgroundDrawable = bg
        var bgWidth = backgroundDrawable.intrinsicWidth
        var bgHeigth = backgroundDrawable.intrinsicHeight
        if (bgWidth == -1 || bgHeigth == -1) {
            bgWidth = width
            bgHeigth = height
        }
        if (bgWidth == 0 || bgHeigth == 0) {
            pendingBounds = true
        } else {
            backgroundDrawable.setBounds(0, 0, bgWidth, bgHeigth)
            invalidate()
        }
    }
}
