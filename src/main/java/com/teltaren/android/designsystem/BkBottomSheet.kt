/*
 * Runs a LinearLayout as a bottom sheet driven by a BottomSheetBehavior. BottomSheetBehavior.from
 * requires the view's layout params to carry that behavior. On attach it fetches the behavior,
 * registers a state callback, and inserts a dim overlay into the parent. It then replays any
 * expand requested before attach. The callback ties dim opacity to slide offset, makes the dim
 * tappable only while expanded, records the state, and calls onCloseCallback when the sheet
 * settles collapsed. heightPercent chooses between wrapping the content and giving it a weighted
 * share of a full-height container, and showFragment places content in that container.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.res.styles.ColorRes
import app.res.styles.IdRes
import app.res.LayoutRes
import app.res.styles.Styleable
import com.google.android.material.bottomsheet.BottomSheetBehavior

@Suppress("DEPRECATION")
class BkBottomSheet(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var dim: View

    /**
     * 0 means wrap content; a positive value becomes the LinearLayout weight of the sheet content.
     */
    private var heightPercent = 0f

    private var behavior: BottomSheetBehavior<View>? = null
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var pendingShow = false

    /**
     * -1 until the first state change is reported; afterwards it mirrors the behavior's latest
     * state.
     */
    var state = -1
    var onCloseCallback: () -> Unit = { }

    init {
        LayoutInflater.from(context).inflate(LayoutRes.bottomSheet, this)

        context.theme.obtainStyledAttributes(attrs, Styleable.BkBottomSheet, 0, 0).apply {
            try {
                heightPercent = getFloat(Styleable.BkBottomSheet_heightPercent, 0f)
                // Default elevation is 5 px; the dim overlay sits one unit below whatever this
                // resolves to.
                elevation = getDimension(Styleable.BkBottomSheet_elevation, 5f)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Sets two modes. With a positive percent, the container matches the parent and the content
     * takes height 0 with that weight. Otherwise both wrap their content and the weight is
     * cleared.
     */
    private fun updateSheetHeight() {
        val rootLayout: FrameLayout = findViewById<FrameLayout>(IdRes.fragmentContainer)!!
        val rootParams: ViewGroup.LayoutParams = rootLayout.layoutParams
        val sheetView: LinearLayout = findViewById<LinearLayout>(IdRes.sheetContent)!!

        if (heightPercent > 0f) {
            rootLayout.layoutParams = rootParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            sheetView.layoutParams = (sheetView.layoutParams as LayoutParams).apply {
                height = 0
                weight = heightPercent
            }
        } else {
            rootLayout.layoutParams = rootParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

            sheetView.layoutParams = (sheetView.layoutParams as LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                weight = 0f
            }
        }
    }

    /**
     * The overlay starts fully transparent and not clickable; onSlide raises its alpha and
     * onStateChanged toggles clickability.
     */
    private fun setDim(view: View) {
        dim = view.apply {
            alpha = 0f
            setBackgroundColor(ContextCompat.getColor(context, ColorRes.dimBackground))
            isClickable = false
            isFocusable = false
        }
    }

    fun expand() {
        // Without a behavior yet, expansion is deferred until the view is attached
        pendingShow = behavior == null
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun collapse() {
        // Posted to the view's message queue; if no behavior exists by then, nothing happens.
        post { behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED) }
    }

    fun isExpanded() = behavior?.state == BottomSheetBehavior.STATE_EXPANDED

    fun showFragment(manager: FragmentManager, fragment: Fragment) {
        manager.beginTransaction().replace(IdRes.fragmentContainer, fragment)
            .commit()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        behavior = BottomSheetBehavior.from<View>(this).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(view: View, slideOffset: Float) {
                    // The slide offset runs from 0 when collapsed to 1 when expanded, so the dim
                    // reaches full dimBackground color only when fully open.
                    dim.alpha = slideOffset
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    dim.isClickable = newState == BottomSheetBehavior.STATE_EXPANDED

                    val prevState = this@BkBottomSheet.state

                    this@BkBottomSheet.state = newState

                    // While expanded, tapping the dim collapses the sheet.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        dim.setOnClickListener { collapse() }
                    } else if (prevState == BottomSheetBehavior.STATE_SETTLING &&
                        this@BkBottomSheet.state == BottomSheetBehavior.STATE_COLLAPSED
                    ) {
                        onCloseCallback()
                    }
                }
            }.also { sheetCallback = it })
        }

        // Reapplies the positive-percent layout from updateSheetHeight at attach time.
        if (heightPercent > 0f) {
            (findViewById<FrameLayout>(IdRes.fragmentContainer))!!
                .layoutParams = (findViewById<FrameLayout>(IdRes.fragmentContainer))!!
                .layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }

            (findViewById<LinearLayout>(IdRes.sheetContent))!!
                .layoutParams = (findViewById<LinearLayout>(IdRes.sheetContent))!!
                .layoutParams.let {
                    (it as LayoutParams).apply {
                        height = 0
                        weight = heightPercent
                    }
                }
        }

        // On reattach the previous overlay is removed first, so overlays do not pile up in the
        // parent.
        if (::dim.isInitialized) (dim.parent as? ViewGroup)?.removeView(dim)

        // Dim overlay added to the parent just behind the sheet
        val dim = View(context).apply {
            // One below the sheet's elevation so the overlay renders underneath it. It is inserted
            // at the sheet's index minus one, so a sheet at index 3 gets the dim at index 2.
            elevation = this@BkBottomSheet.elevation - 1f
        }

        (parent as ViewGroup).addView(dim, (parent as ViewGroup).indexOfChild(this) - 1)

        setDim(dim)

        // Replays an expand requested before attach 300 ms later, when behavior is set and expand
        // acts immediately.
        if (pendingShow) {
            postDelayed({ expand() }, 300)
            pendingShow = false
        }

        findViewById<ImageView>(IdRes.closeButton)!!.setOnClickListener { collapse() }
    }

    override fun onDetachedFromWindow() {
        // Unregisters the callback so the behavior stops calling into this view and its dim after
        // detach.
        sheetCallback?.let { behavior?.removeBottomSheetCallback(it) }
        super.onDetachedFromWindow()
    }

    fun setHeightPercent(percent: Float) {
        // Takes effect right away, unlike the XML value, which is also applied on attach.
        heightPercent = percent

        updateSheetHeight()
    }

    fun setCloseVisible(visible: Boolean) {
        findViewById<View>(IdRes.closeButton)!!
            .visibility = if (visible) VISIBLE else GONE
    }

    fun setDragHandleVisible(visible: Boolean) {
        findViewById<View>(IdRes.dragHandle)!!
            .visibility = if (visible) VISIBLE else GONE
    }

    companion object
}
