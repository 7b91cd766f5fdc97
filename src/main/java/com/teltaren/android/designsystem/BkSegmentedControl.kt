/*
 * A two- or three-tab segmented control whose indicator view slides between two guidelines.
 * updateLayout places the guidelines for the tab count, clones the live layout into one
 * ConstraintSet per tab and moves the indicator's anchors in each. Selecting a tab bolds its
 * label, resets the others and applies that tab's set. updateLayout must run, from onFinishInflate
 * or the tabType setter, before any selection, because the sets are filled only there.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.res.styles.ColorRes
import app.res.styles.IdRes
import app.res.LayoutRes
import app.res.styles.Styleable
import databinding.SegmentedControlBinding

/**
 * ColorRes.accentId is passed to ConstraintLayout as its default style attribute.
 */
class BkSegmentedControl(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs, ColorRes.accentId) {

    enum class TabType {
        TWO_TABS,
        THREE_TABS
    }

    enum class Tab {
        LEFT,
        CENTER,
        RIGHT
    }

    private lateinit var binding: SegmentedControlBinding
    /**
     * There is one set per tab, each filled by updateLayout from a clone of this layout and
     * applied by the matching select method.
     */
    private val leftConstraints = ConstraintSet()
    private val centerConstraints = ConstraintSet()
    private val rightConstraints = ConstraintSet()
    /**
     * This is the tab count the layout code reads, where 0 is TWO_TABS and 1 is THREE_TABS, taken
     * from tabTypeAttr in init or from the tabType setter.
     */
    private var tabTypeOrdinal = 0

    var tabType: TabType = TabType.TWO_TABS
        set(value) {
            field = value
            tabTypeOrdinal = value.ordinal
            updateLayout()
        }

    private fun getTabLeft(): TextView = binding.tabLeft
    private fun getTabRight(): TextView = binding.tabRight
    private fun getTabCenter(): TextView = binding.tabCenter

    init {
        View.inflate(context, LayoutRes.segmentedControl, this)

        binding = SegmentedControlBinding.bind(this)
        val typeArray = context.theme.obtainStyledAttributes(attrs, Styleable.segmentedControl, 0, 0)
        try {
            // Falls back to the current tabType ordinal (TWO_TABS, 0) when the attribute is
            // absent, and the array is recycled even if reading throws.
            tabTypeOrdinal = typeArray.getInteger(Styleable.tabTypeAttr, tabType.ordinal)
        } finally {
            typeArray.recycle()
        }
    }

    /**
     * Bolds the center label, resets the other two to the default typeface and moves the
     * indicator; the left and right variants follow the same steps.
     */
    private fun selectCenterTab() {
        getTabCenter().run {
            typeface = Typeface.DEFAULT_BOLD
        }
        getTabLeft().typeface = Typeface.DEFAULT
        getTabRight().typeface = Typeface.DEFAULT

        applyConstraints(centerConstraints)
    }

    private fun selectLeftTab() {
        getTabLeft().run {
            typeface = Typeface.DEFAULT_BOLD
        }
        getTabCenter().typeface = Typeface.DEFAULT
        getTabRight().typeface = Typeface.DEFAULT

        applyConstraints(leftConstraints)
    }

    private fun selectRightTab() {
        getTabRight().run {
            typeface = Typeface.DEFAULT_BOLD
        }
        getTabCenter().typeface = Typeface.DEFAULT
        getTabLeft().typeface = Typeface.DEFAULT

        applyConstraints(rightConstraints)
    }

    private fun applyConstraints(constraints: ConstraintSet) {
        // The animation runs only while the indicator is visible, so a hidden indicator jumps
        // without a transition.
        if (binding.indicator.visibility == View.VISIBLE) {
            val transition = AutoTransition().apply {
                duration = 300L
                interpolator = AccelerateDecelerateInterpolator()
            }
            // beginDelayedTransition has to come before applyTo so that the transition records the
            // old positions and animates to the new ones over 300 ms.
            TransitionManager.beginDelayedTransition(this, transition)
        }
        constraints.applyTo(this)
    }

    private fun updateLayout() {
        // With two tabs both guidelines sit at 0.5, so left spans 0–0.5, right spans 0.5–1 and
        // center collapses to zero width; three tabs use 0.33 and 0.66, about a third each.
        if (tabTypeOrdinal == TabType.TWO_TABS.ordinal) {
            binding.guidelineFirst.setGuidelinePercent(0.5f)
            binding.guidelineSecond.setGuidelinePercent(0.5f)
        } else {
            binding.guidelineFirst.setGuidelinePercent(0.33f)
            binding.guidelineSecond.setGuidelinePercent(0.66f)
        }

        leftConstraints.apply {
            // Cloning after the guideline percents are set lets each set capture them; cloning
            // earlier would keep stale positions.
            clone(this@BkSegmentedControl)

            // All three sets move the indicator view between guidelines; only its start and end
            // anchors differ per tab.
            connect(
                binding.indicator.id,
                ConstraintSet.END,
                IdRes.guidelineFirst,
                ConstraintSet.END
            )
            connect(
                binding.indicator.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )

            setVisibility(IdRes.tabCenter, View.GONE)
        }.also {
            it.setVisibility(IdRes.tabLeft, View.VISIBLE)
            if (tabTypeOrdinal == TabType.THREE_TABS.ordinal) {
                it.setVisibility(IdRes.tabRight, View.VISIBLE)
            }
        }

        centerConstraints.apply {
            clone(this@BkSegmentedControl)

            connect(
                binding.indicator.id,
                ConstraintSet.START,
                IdRes.guidelineFirst,
                ConstraintSet.START
            )
            connect(
                binding.indicator.id,
                ConstraintSet.END,
                IdRes.guidelineSecond,
                ConstraintSet.END
            )

            setVisibility(IdRes.tabCenter, View.GONE)
            setVisibility(IdRes.tabRight, View.GONE)
        }.also {
            it.setVisibility(IdRes.tabLeft, View.VISIBLE)
        }

        rightConstraints.apply {
            clone(this@BkSegmentedControl)

            connect(
                binding.indicator.id,
                ConstraintSet.START,
                IdRes.guidelineSecond,
                ConstraintSet.START
            )
            connect(
                binding.indicator.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
        }.also {
            if (tabTypeOrdinal == TabType.THREE_TABS.ordinal) {
                it.setVisibility(IdRes.tabCenter, View.VISIBLE)
            }
            it.setVisibility(IdRes.tabRight, View.GONE)
            it.setVisibility(IdRes.tabLeft, View.VISIBLE)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This runs after the children are inflated, so the guidelines and tab views exist before
        // the sets are cloned.
        updateLayout()

        // These default listeners only select a tab; the setOn methods below replace them, since
        // each view keeps a single click listener.
        getTabLeft().setOnClickListener {
            selectLeftTab()
        }

        getTabCenter().setOnClickListener {
            selectCenterTab()
        }

        getTabRight().setOnClickListener {
            selectRightTab()
        }
    }

    fun setCurrentTab(position: Int) {
        when (position) {
            // Positions match the Tab ordinals 0, 1 and 2. Center is ignored unless three tabs are
            // configured, any other value does nothing, and no listener is invoked.
            Tab.LEFT.ordinal -> selectLeftTab()
            Tab.CENTER.ordinal -> if (tabTypeOrdinal == TabType.THREE_TABS.ordinal) selectCenterTab()
            Tab.RIGHT.ordinal -> selectRightTab()
        }
    }

    fun setOnCenterTabClickListener(listener: () -> Unit) {
        getTabCenter().setOnClickListener {
            selectCenterTab()
            listener()
        }
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it and replaces the listeners
     * of all three tabs, so calling it after a single-tab setter discards that setter's listener.
     */
    fun setOnClickListener(listener: (Tab) -> Unit) {
        getTabLeft().setOnClickListener {
            selectLeftTab()
            listener(Tab.LEFT)
        }

        getTabCenter().setOnClickListener {
            selectCenterTab()
            listener(Tab.CENTER)
        }

        getTabRight().setOnClickListener {
            selectRightTab()
            listener(Tab.RIGHT)
        }
    }

    fun setOnLeftTabClickListener(listener: () -> Unit) {
        getTabLeft().setOnClickListener {
            selectLeftTab()
            listener()
        }
    }

    fun setOnRightTabClickListener(listener: () -> Unit) {
        getTabRight().setOnClickListener {
            selectRightTab()
            listener()
        }
    }
}
