/*
 * Row of onboarding step bars built in code. setOnboardingCount creates that many equal-width
 * bars, tints the first one as selected and lays them out with a ConstraintSet. selectNext and
 * selectPrevious then move a 1-based selection and retint the bars. Bars before selectedOnboarding
 * are tinted selected; selectPrevious also tints every later bar unselected, while selectNext only
 * adds selected tints. setOnboardingCount has to run first, since both select methods cast every
 * child to ImageView.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children

import resources.Colors
import core.UiUtils as Dimensions
import resources.Drawables

class BkOnBoardingIndicator(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var onboardingCount = 0
    /**
     * Number of selected steps, counted from 1; bar index i is tinted selected while i <
     * selectedOnboarding, so 1 means only the first bar.
     */
    var selectedOnboarding = 1

    fun setOnboardingCount(count: Int) {
        require(count >= 1) { "Should have at least one onboarding" }

        onboardingCount = count

        val indicators = mutableListOf<ImageView>()

        repeat(count) { index ->
            indicators += ImageView(context).apply {
                id = View.generateViewId()
                setImageResource(Drawables.onboardingIndicator)
                // Each bar is 0dp wide (MATCH_CONSTRAINT) and 8dp high, so its width comes from
                // the horizontal constraints set below.
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    Dimensions.dpToPx(8)
                )
                imageTintList = if (index == 0) {
                    ColorStateList.valueOf(ContextCompat.getColor(context, Colors.indicatorSelected))
                } else {
                    ColorStateList.valueOf(ContextCompat.getColor(context, Colors.indicatorUnselected))
                }
                // Add to the indicators group
                addView(this)
            }
        }

        // The clone runs after the bars are added, so it holds their ids and params for the chain
        // to build on.
        val set = ConstraintSet().apply { clone(this@BkOnBoardingIndicator) }
        // Several bars form a spread chain across the parent, with a 6dp gap from each bar's end
        // to the next one's start. A single bar is instead pinned to both parent edges, so it
        // fills the width.
        if (indicators.count() > 1) {
            set.createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.END,
                indicators.map { it.id }.toIntArray(),
                null,
                ConstraintSet.CHAIN_SPREAD
            )
            indicators.zipWithNext { current, next ->
                set.connect(next.id, ConstraintSet.START, current.id, ConstraintSet.END, Dimensions.dpToPx(6))
            }
            set.applyTo(this)
        } else {
            set.connect(indicators.first().id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(indicators.first().id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
        set.applyTo(this)
    }

    fun selectNext() {
        selectedOnboarding++
        val selectedColor = ContextCompat.getColor(context, Colors.indicatorSelected)
        // For example, with 4 bars and the selection at 2, selectNext makes it 3 and tints indices
        // 0, 1 and 2; index 3 keeps its tint.
        children.map { it as ImageView }.forEachIndexed { index, imageView ->
            if (index < selectedOnboarding) {
                imageView.imageTintList = ColorStateList.valueOf(selectedColor)
            }
        }
    }

    fun selectPrevious() {
        selectedOnboarding--
        val selectedColor = ContextCompat.getColor(context, Colors.indicatorSelected)
        val unselectedColor = ContextCompat.getColor(context, Colors.indicatorUnselected)
        // For example, going from 3 to 2 tints indices 0 and 1 selected and indices 2 and up
        // unselected.
        children.map { it as ImageView }.forEachIndexed { index, imageView ->
            if (index < selectedOnboarding) {
                imageView.imageTintList = ColorStateList.valueOf(selectedColor)
            } else {
                imageView.imageTintList = ColorStateList.valueOf(unselectedColor)
            }
        }
    }
}
