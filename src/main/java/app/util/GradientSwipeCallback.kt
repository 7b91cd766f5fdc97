/*
 * Draws a swipe backdrop behind RecyclerView rows and asks the adapter to remove a row once its
 * swipe completes. ItemTouchHelper calls getMovementFlags to decide which rows may move, then
 * calls onChildDraw on each frame. Each frame reads colours and the icon for the row's position
 * from SwipeAdapter, paints the revealed strip, animates the icon and a growing circle, and
 * overlays edge gradients. The gradient paints are built once, and each frame shifts their shaders
 * through one shared Matrix.
 */
package app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe directions go to SimpleCallback as its second argument, and drag directions default to
 * none. The icon margin and edge sizes are read from the adapter once, at construction.
 */
class GradientSwipeCallback(context: Context, private val adapter: SwipeAdapter, swipeDirs: Int,
                            dragDirs: Int = 0) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Becomes true in ensureGradients so the three paints are created only once. edgeColor is
     * captured at that first draw, so later edge colours from the adapter never reach the
     * gradients.
     */
    private var gradientsReady = false

    private var backgroundColor = 0

    private var edgeColor = 0

    private var iconTint = 0

    private var icon: Drawable? = null

    private var circlePaint: Paint? = null

    private var topPaint: Paint? = null

    private var bottomPaint: Paint? = null

    private var sidePaint: Paint? = null

    private var lastTint = iconTint

    private var lastIcon: Drawable? = null

    private val sharedMatrix by lazy(LazyThreadSafetyMode.NONE) {
        Matrix()
    }

    private val iconMargin = adapter.getIconMargin()

    private val topEdgeHeight = adapter.getEdgeHeight().toFloat()

    /**
     * The bottom and side edges scale from the top height: a height of 16 gives 8 for the bottom
     * and 12 for the side.
     */
    private val bottomEdgeHeight = topEdgeHeight / 2f

    private val sideEdgeWidth = topEdgeHeight * 3f / 4f

    private fun ensureGradients() {
        if (gradientsReady.not()) {
            topPaint = Paint().apply {
                shader = LinearGradient(0f, 0f, 0f, topEdgeHeight, edgeColor, 0, Shader.TileMode.CLAMP)
            }
            bottomPaint = Paint().apply {
                shader = LinearGradient(0f, 0f, 0f, bottomEdgeHeight, 0, edgeColor, Shader.TileMode.CLAMP)
            }
            sidePaint = Paint().apply {
                shader = LinearGradient(0f, 0f, sideEdgeWidth, 0f, edgeColor, 0, Shader.TileMode.CLAMP)
            }
            gradientsReady = true
        }
    }

    /**
     * setTranslate replaces the whole matrix, so each call places the gradient at an absolute
     * offset rather than adding to the previous frame's shift.
     */
    private fun Shader.translate(dx: Float, dy: Float) {
        getLocalMatrix(sharedMatrix)
        sharedMatrix.setTranslate(dx, dy)
        setLocalMatrix(sharedMatrix)
    }

    /**
     * Rows that are not SwipeableViewHolder, or that the adapter rejects, get no flags, so
     * ItemTouchHelper ignores them.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder is SwipeableViewHolder && adapter.isSwipeable(viewHolder.adapterPosition)) {
            super.getMovementFlags(recyclerView, viewHolder)
        } else {
            0
        }
    }

    /**
     * A fling must reach five times the default velocity to dismiss a row; otherwise the swipe has
     * to pass 30% of the width.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float =
            defaultValue * 5.0f

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float =
            0.30f

    override fun isLongPressDragEnabled(): Boolean =
            false

    override fun onChildDraw(
            canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ) {
        // With no horizontal offset nothing is revealed, so only the default drawing runs.
        if (dX == 0f) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        with(viewHolder.adapterPosition) {
            iconTint = adapter.getIconTint(this)
            icon = adapter.getIcon(this)
            // The tint, icon and colours are fetched again on every frame because the adapter
            // supplies them per position.
            circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = iconTint }
            backgroundColor = adapter.getBackgroundColor(this)
            edgeColor = adapter.getEdgeColor(this)
        }
        val left = viewHolder.itemView.left.toFloat()
        val top = viewHolder.itemView.top.toFloat()
        val right = viewHolder.itemView.right.toFloat()
        val bottom = viewHolder.itemView.bottom.toFloat()
        val width = right - left
        val height = bottom - top
        // Saving first lets restoreToCount undo the clip to the revealed strip, from right + dX to
        // right, before super draws the item itself.
        val restoreCount = canvas.save()
        val clipDX = right + dX
        canvas.clipRect(clipDX, top, right, bottom)
        canvas.drawColor(backgroundColor)
        ensureGradients()
        // The fraction is positive when swiping left. With the 0.30 threshold, the phases split at
        // 0.10, 0.30, 0.425 and 0.55 of the width.
        val swipeFraction = -dX / width
        val swipeThreshold = getSwipeThreshold(viewHolder)
        val hideStart = swipeThreshold / 3f
        val growEnd = swipeThreshold + 0.125f
        val shrinkEnd = growEnd + 0.125f
        var circleRadius = 0f
        var iconAlpha = 1f
        var iconScale = 1f
        var cTint = iconTint
        // Worked example: at 0.05 the icon alpha is 0.5, and at 0.20 the scale is 0.95. At 0.3625
        // on a 400px row, the icon turns white, its scale is 1.05 and the circle radius is 75. A
        // rightward swipe gives a negative fraction, which falls to the else branch with a
        // negative radius, so no circle is drawn.
        when {
            // before icon scale
            swipeFraction in 0f..hideStart -> {
                iconAlpha = swipeFraction / hideStart
            }
            // icon scaling
            swipeFraction in hideStart..swipeThreshold -> {
                iconScale = 1f - ((swipeFraction - hideStart) / (swipeThreshold - hideStart)) * 0.10f
            }
            // otherwise the circle grows with the swipe
            else -> {
                circleRadius = (swipeFraction - swipeThreshold) * width * 3f
                cTint = Color.WHITE
                iconScale = when {
                    // icon grows
                    swipeFraction in swipeThreshold..growEnd ->
                        0.9f + (((swipeFraction - swipeThreshold) / (growEnd - swipeThreshold)) * 0.3f)
                    // icon bounces back
                    swipeFraction in growEnd..shrinkEnd ->
                        1.2f - (((swipeFraction - growEnd) / (shrinkEnd - growEnd)) * 0.2f)
                    else -> 1f
                }
            }
        }
        icon?.let {
            // The centre is fixed by the unscaled width and the margin, so scaling grows or
            // shrinks the icon about that point.
            val iconCenterX = right - iconMargin - (it.intrinsicWidth / 2f)
            val iconCenterY = top + (height / 2f)
            val iconCornerX = (it.intrinsicWidth * iconScale) / 2f
            val iconCornerY = (it.intrinsicWidth * iconScale) / 2f
            it.setBounds((iconCenterX - iconCornerX).toInt(), (iconCenterY - iconCornerY).toInt(), (iconCenterX + iconCornerX).toInt(), (iconCenterY + iconCornerY).toInt())
            it.alpha = (255f * iconAlpha).toInt()
            // Rebuild the colour filter only when the tint or the icon drawable changes; lastTint
            // starts equal to iconTint's initial 0.
            if (cTint != lastTint || it !== lastIcon) {
                it.colorFilter = PorterDuffColorFilter(cTint, PorterDuff.Mode.SRC_IN)
                lastTint = cTint
                lastIcon = it
            }
            if (circleRadius > 0f) circlePaint?.let { paint ->
                canvas.drawCircle(iconCenterX, iconCenterY, circleRadius, paint)
            }
            it.draw(canvas)
        }
        // top edge gradient
        topPaint?.let {
            // Each gradient is built at the origin, so its shader is moved to the rectangle before
            // drawing. Otherwise the gradient would sit at the canvas top or left.
            it.shader?.translate(0f, top)
            canvas.drawRect(left, top, right, top + topEdgeHeight, it)
        }
        // bottom edge gradient
        bottomPaint?.let {
            it.shader?.translate(0f, bottom - bottomEdgeHeight)
            canvas.drawRect(left, (bottom - bottomEdgeHeight), right, bottom, it)
        }
        // gradient along the revealed side edge
        sidePaint?.let {
            it.shader?.translate(clipDX, 0f)
            canvas.drawRect(clipDX, top, clipDX + sideEdgeWidth, bottom, it)
        }
        canvas.restoreToCount(restoreCount)
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean = true

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        with(viewHolder.adapterPosition) {
            adapter.removeItem(this)
        }
    }

    /**
     * A marker interface: only holders that implement it can be swiped.
     */
    interface SwipeableViewHolder

    interface SwipeAdapter {
        fun isSwipeable(position: Int): Boolean
        fun getEdgeColor(position: Int): Int
        fun removeItem(position: Int)
        fun getBackgroundColor(position: Int): Int
        fun getEdgeHeight(): Int
        fun getIcon(position: Int): Drawable
        fun getIconMargin(): Int
        fun getIconTint(position: Int): Int
    }

    companion object

}
