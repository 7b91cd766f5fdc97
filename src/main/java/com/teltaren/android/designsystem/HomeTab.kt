/*
 * A custom ConstraintLayout that works as a four-tab strip with an indicator that slides under the
 * chosen tab. Each tab has its own ConstraintSet, cloned from the inflated container, that pins
 * the indicator's start and end to that tab's target view. A click calls selectTab, which resets
 * every tab's text style, applies the matching set inside a 150 ms AutoTransition, and calls
 * setupTabText at the transition's end to bold and colour the chosen tab. The chosen tab is stored
 * in the companion object, so all instances share it.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import app.product.AccountFilter

import androidx.transition.TransitionListenerAdapter

import app.util.bindView

import databinding.HomeTabBinding
import com.cysarex.R

class HomeTab(context: Context, attributeSet: AttributeSet) :
  ConstraintLayout(context, attributeSet) {

  interface TabListener

  private val binding by lazy { HomeTabBinding.bind(this) }
  private val container: ConstraintLayout by bindView<ConstraintLayout>(R.id.container)

  // The layout has to be inflated before the constraint sets clone the container
  init {
    inflate(context, R.layout.home_tab, this)
  }

  private val allSet: ConstraintSet = ConstraintSet().apply {
    clone(container)

    // The sides 6 and 7 are ConstraintSet.START and ConstraintSet.END, so the indicator takes the
    // target's horizontal span. The other three sets differ only in the target view.
    connect(
      R.id.indicator, 6,
      R.id.allTarget, 6
    )

    connect(
      R.id.indicator, 7,
      R.id.allTarget, 7
    )
  }

  private val checkingsSet: ConstraintSet = ConstraintSet().apply {
    clone(container)

    connect(
      R.id.indicator, 6,
      R.id.checkingsTarget, 6
    )

    connect(
      R.id.indicator, 7,
      R.id.checkingsTarget, 7
    )
  }

  private val savingsSet: ConstraintSet = ConstraintSet().apply {
    clone(container)

    connect(
      R.id.indicator, 6,
      R.id.savingsTarget, 6
    )

    connect(
      R.id.indicator, 7,
      R.id.savingsTarget, 7
    )
  }

  private val loansSet: ConstraintSet = ConstraintSet().apply {
    clone(container)

    connect(
      R.id.indicator, 6,
      R.id.loansTarget, 6
    )

    connect(
      R.id.indicator, 7,
      R.id.loansTarget, 7
    )
  }

  /**
   * Declaration order fixes the ordinals 0 to 3 that fromOrdinal matches against, so reordering
   * the constants changes what a stored ordinal means.
   */
  enum class TabKind(val titleRes: Int) {
    ALL(R.string.all_title),
    CHECKINGS(R.string.checkings_title),
    SAVINGS(R.string.savings_title),
    LOANS(R.string.loans_title);

    companion object {
      /**
       * An ordinal outside 0 to 3 falls back to the shared selection. For example, 2 gives
       * SAVINGS, and 9 gives whatever getSelectedTab currently returns.
       */
      fun fromOrdinal(ordinal: Int): TabKind = values().firstOrNull { it.ordinal == ordinal }
        ?: getSelectedTab()

      /**
       * Matches by constant name, so a tab maps to an AccountFilter only while both enums spell it
       * the same way; any tab without a match gives AccountFilter.ALL.
       */
      fun toAccountFilter(tab: TabKind): AccountFilter =
        AccountFilter.values().firstOrNull { it.name == tab.name } ?: AccountFilter.ALL
    }
  }

  init {
    // When a tab is clicked, give it color, bold its text,
    //  and kick off animation
    binding.allTab.setOnClickListener { selectTab(TabKind.ALL) }
    binding.checkingsTab.setOnClickListener { selectTab(TabKind.CHECKINGS) }
    binding.savingsTab.setOnClickListener { selectTab(TabKind.SAVINGS) }
    binding.loansTab.setOnClickListener { selectTab(TabKind.LOANS) }

    // This runs after the four sets are built because init blocks and property initializers run in
    // declaration order.
    selectTab(getSelectedTab())
    // Styles the text right away instead of waiting for the transition's end callback.
    setupTabText(getSelectedTab())
  }

  fun setListener(listener: TabListener) {
  }

  private fun selectTab(kind: TabKind) {
    // Stored before the animation starts, so getSelectedTab reports the new tab during the 150 ms
    // slide.
    selectedTab = kind
    val colorTabUnselected = ContextCompat.getColor(context, R.color.colorTabUnselected)

    // First things first, set all text to unbold and the color of an unselected tab
    binding.allTab.setTypeface(null, Typeface.NORMAL)
    binding.checkingsTab.setTypeface(null, Typeface.NORMAL)
    binding.savingsTab.setTypeface(null, Typeface.NORMAL)
    binding.loansTab.setTypeface(null, Typeface.NORMAL)
    binding.allTab.setTextColor(colorTabUnselected)
    binding.checkingsTab.setTextColor(colorTabUnselected)
    binding.savingsTab.setTextColor(colorTabUnselected)
    binding.loansTab.setTextColor(colorTabUnselected)

    // Now set which view we should shift to
    val endState: ConstraintSet = when (kind) {
      TabKind.ALL -> allSet
      TabKind.CHECKINGS -> checkingsSet
      TabKind.SAVINGS -> savingsSet
      TabKind.LOANS -> loansSet
    }

    // Create the transition
    val transition: TransitionSet = AutoTransition().apply {
      setDuration(150)
      setInterpolator(AccelerateDecelerateInterpolator())
      addListener(object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
          // The tab text is restyled only after the slide, so during the animation every tab shows
          // the unselected style.
          setupTabText(kind)
        }
      })
    }
    // This must run before applyTo so the constraint change is captured and animated, not applied
    // instantly.
    TransitionManager.beginDelayedTransition(container, transition)

    // Start the animation
    endState.applyTo(container)
  }

  /**
   * Only the chosen tab is changed here, so this relies on selectTab having already reset the
   * other three.
   */
  private fun setupTabText(kind: TabKind) {
    val colorTabSelected = ContextCompat.getColor(context, R.color.colorTabSelected)
    when (kind) {
      TabKind.ALL -> {
        binding.allTab.setTypeface(null, Typeface.BOLD)
        binding.allTab.setTextColor(colorTabSelected)
      }
      TabKind.CHECKINGS -> {
        binding.checkingsTab.setTypeface(null, Typeface.BOLD)
        binding.checkingsTab.setTextColor(colorTabSelected)
      }
      TabKind.SAVINGS -> {
        binding.savingsTab.setTypeface(null, Typeface.BOLD)
        binding.savingsTab.setTextColor(colorTabSelected)
      }
      TabKind.LOANS -> {
        binding.loansTab.setTypeface(null, Typeface.BOLD)
        binding.loansTab.setTextColor(colorTabSelected)
      }
    }
  }

  companion object {
    /**
     * Held in the companion object, so every HomeTab in the process shares one value, which starts
     * as CHECKINGS; selectTab updates it.
     */
    private var selectedTab: TabKind = TabKind.CHECKINGS

    fun getSelectedTab() = selectedTab
  }
}
