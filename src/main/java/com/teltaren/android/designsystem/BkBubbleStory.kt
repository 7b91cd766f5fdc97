/*
 * Story bubble view that inflates its layout into itself and reads its first state from XML, using
 * DONE when the attribute is absent. Callers then set the state, text and icon, together through
 * bind or one at a time. Each state change swaps the background drawable and shows the done group
 * only for DONE.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import databinding.BubbleStoryBinding
import resources.Drawables
import resources.Layouts
import resources.StyleableRes

class BkBubbleStory(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    enum class BubbleState(val id: Int, val backgroundRes: Int) {
        FULL(0, Drawables.bubbleStoryFull),
        DONE(1, Drawables.bubbleStoryDone);

        companion object {
            /**
             * Maps a stored attribute id back to a state; an id that matches no constant makes
             * first throw NoSuchElementException.
             */
            fun fromId(id: Int): BubbleState = values().first { it.id == id }
        }
    }

    /**
     * Lazy, so the binding is made only after init has inflated the layout into this view and its
     * child views exist.
     */
    private val binding by lazy { BubbleStoryBinding.bind(this) }

    var state: BubbleState? = null
        set(value) {
            // Setting the state it already has, such as bind(FULL, ...) on a FULL bubble, skips
            // resetting the background and visibility.
            if (field == value) return
            field = value

            binding.storyBackground.setBackgroundResource(value!!.backgroundRes)
            binding.storyDoneGroup.isVisible = value == BubbleState.DONE
        }

    init {
        View.inflate(context, Layouts.bkBubbleStory, this)

        context.theme.obtainStyledAttributes(attrs, StyleableRes.bkBubbleStory, 0, 0).run {
            try {
                // Falls back to DONE's id 1 when the XML gives no state.
                val id = getInteger(StyleableRes.bkBubbleStoryState, BubbleState.DONE.id)
                state = BubbleState.Companion.fromId(id)
            } finally {
                // The TypedArray is recycled even if fromId throws.
                recycle()
            }
        }
    }

    fun bind(
        state: BubbleState,
        @StringRes text: Int,
        @DrawableRes icon: Int
    ) {
        this.state = state
        setText(text)
        setIcon(icon)
    }

    fun setIcon(@DrawableRes icon: Int) = binding.storyIcon.setImageResource(icon)

    fun setText(@StringRes text: Int) = setText(context.getString(text))

    fun setText(text: String) { binding.storyText.text = text }
}
