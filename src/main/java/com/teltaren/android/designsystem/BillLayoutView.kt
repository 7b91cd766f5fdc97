/*
 * Draws a LinearLayout's background as a filled and outlined shape whose top and bottom edges are
 * zigzags, behind its children. The init block reads notch size, fill and stroke colors and stroke
 * width from styled attributes once. The two paints are built lazily on first draw from those
 * values. Each size change rebuilds the outline path for the new bounds, and onDraw paints it, so
 * nothing is drawn before the first layout.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout
import app.res.styles.Styleable

class BillLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var fillColor = 0
    private var strokeColor = 0
    private var strokeWidth = 0f
    private var notchWidth = 0f

    private var path: Path? = null
    /**
     * Both paints are built on first access in onDraw, after init has already read the colors and
     * stroke width they copy.
     */
    private val paint by lazy { createFillPaint() }
    private val strokePaint by lazy { createStrokePaint() }

    init {
        context.theme.obtainStyledAttributes(attrs, Styleable.BillLayoutView, 0, 0).apply {
            try {
                // getDimension returns pixels, so the default notch is 20 px; the stroke defaults
                // to color 0 and width 0.
                notchWidth = getDimension(Styleable.BillLayoutView_notchWidth, 20f)
                fillColor = getColor(Styleable.BillLayoutView_fillColor, Color.GRAY)
                strokeColor = getColor(Styleable.BillLayoutView_strokeColor, 0)
                strokeWidth = getDimension(Styleable.BillLayoutView_strokeWidth, 0f)
            } finally {
                recycle()
            }
        }
        // A layout skips onDraw unless told otherwise; the zigzag is drawn there.
        setWillNotDraw(false)
    }

    private fun createFillPaint() = Paint(1).apply {
        style = Paint.Style.FILL
        color = fillColor
        isDither = true
        isAntiAlias = true
    }

    private fun createStrokePaint() = Paint(1).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@BillLayoutView.strokeWidth
        color = strokeColor
        isDither = true
    }

    // Outline with a zigzag edge along the top and the bottom, each tooth notchWidth wide and high
    private fun buildZigzagPath(widthF: Float, heightF: Float) = Path().apply {
        moveTo(0f, 0f)
        var position = 0f
        var top = 0f

        // The top edge alternates between y=0 and y=notchWidth, and the last step is clamped to
        // the width. For example, width 50 and notch 20 gives points (20,20), (40,0) and (50,20).
        while (position < widthF) {
            position = (position + notchWidth).coerceAtMost(widthF)
            top = if (top == 0f) notchWidth else 0f
            lineTo(position, top)
        }

        lineTo(widthF, heightF)
        // The bottom pass starts from the top edge's last y, which differs from heightF, so its
        // first step lands on heightF. Continuing the example with height 100 gives (30,100),
        // (10,80) and (0,100) before close returns to the origin.
        var bottom = top

        while (position > 0f) {
            position = (position - notchWidth).coerceAtLeast(0f)
            bottom = if (bottom == heightF) heightF - notchWidth else heightF
            lineTo(position, bottom)
        }

        close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path?.let { zigzag ->
            canvas.drawPath(zigzag, paint)
            canvas.drawPath(zigzag, strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path exists only after the first size change, so onDraw skips drawing until then.
        path = buildZigzagPath(w.toFloat(), h.toFloat())
    }
}
