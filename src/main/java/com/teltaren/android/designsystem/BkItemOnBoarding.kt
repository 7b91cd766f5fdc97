/*
 * Onboarding step row that shows an index badge and a text, colored and given a background by a
 * step state and a dark or light theme. setState does all the repainting: it picks the badge
 * background for the current theme, recolors the index and the text through getIndexTxtColor and
 * getTextColor, and hides the index for done states. setTheme only stores the theme, so it must be
 * called before setState for the theme to take effect.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.ItemOnBoardingBinding
import app.res.styles.ColorRes
import app.resources.ids.DrawableRes
import app.res.LayoutRes

class BkItemOnBoarding(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * background is drawn in the dark theme and backgroundLight in any other case, including when
     * no theme is set.
     */
    enum class State(val id: Int, val background: Int, val backgroundLight: Int) {

        TODO(0, DrawableRes.item_on_boarding_todo, DrawableRes.item_on_boarding_todo_light),
        SELECTED_CURRENT(1, DrawableRes.item_on_boarding_selected_current, DrawableRes.item_on_boarding_selected_current_light),
        DONE(2, DrawableRes.item_on_boarding_done, DrawableRes.item_on_boarding_done_light),
        SELECTED_DONE(3, DrawableRes.item_on_boarding_selected_done, DrawableRes.item_on_boarding_selected_done_light),
        CURRENT(4, DrawableRes.item_on_boarding_todo, DrawableRes.item_on_boarding_todo_light);

        companion object {}

    }

    enum class Theme(val id: Int) {

        DARK(0),
        LIGHT(1);

        companion object {}

    }

    /**
     * Lazy, so the binding is created on first use, after init has inflated the layout into this
     * view.
     */
    private val binding by lazy { ItemOnBoardingBinding.bind(this) }

    private var state: State? = null
    private var theme: Theme? = null

    init {
        View.inflate(context, LayoutRes.bk_item_on_boarding, this)
    }

    fun getIndexTxtColor(): Int {
        // No state set yet: use the default text color.
        val myState = state ?: return ColorRes.text_default

        return when(myState) {
            State.TODO -> if (theme == Theme.DARK) ColorRes.text_dark_theme else ColorRes.text_light_theme
            State.CURRENT -> if (theme == Theme.DARK) ColorRes.text_dark_theme else ColorRes.text_light_theme
            State.SELECTED_CURRENT -> if (theme == Theme.DARK) ColorRes.text_dark_theme else ColorRes.text_light_theme
            // Done states use index_done whatever the theme.
            State.DONE -> ColorRes.index_done
            State.SELECTED_DONE -> ColorRes.index_done
        }
    }

    fun getState(): State? {
        return state
    }

    fun getTextColor(): Int {
        // No state set yet: use the default text color.
        val myState = state ?: return ColorRes.text_default

        return when(myState) {
            State.TODO -> if (theme == Theme.DARK) ColorRes.text_dark_theme else ColorRes.text_light_theme
            State.CURRENT -> if (theme == Theme.DARK) ColorRes.text_dark_theme else ColorRes.text_light_theme
            State.SELECTED_CURRENT -> if (theme == Theme.DARK) ColorRes.text_dark_theme else ColorRes.text_light_theme
            // Done states use text_default whatever the theme, unlike the index color.
            State.DONE -> ColorRes.text_default
            State.SELECTED_DONE -> ColorRes.text_default
        }
    }

    fun setIndex(text: String) {
        binding.indexItem.text = text
    }

    fun setState(state: State) {
        // Setting the same state again skips repainting. After a later setTheme, the old colors
        // stay until a different state is set.
        if (this.state == state)
            return

        this.state = state

        if (theme == Theme.DARK)
            binding.indexBackground.setBackgroundResource(state.background)
        else
            binding.indexBackground.setBackgroundResource(state.backgroundLight)

        binding.indexItem.setTextColor(
            ContextCompat.getColor(
                context,
                getIndexTxtColor()
            )
        )

        binding.textItem.setTextColor(
            ContextCompat.getColor(
                context,
                getTextColor()
            )
        )
        // Done states hide the index text, and all other states show it.
        binding.indexItem.visibility =
            if (state == State.DONE || state == State.SELECTED_DONE) View.GONE else View.VISIBLE
    }

    /**
     * Resolves a string resource id and delegates to the String overload.
     */
    fun setText(text: Int) = setText(context.getString(text))

    fun setTheme(theme: Theme) {
        if (this.theme == theme)
            return

        this.theme = theme
    }

    fun setText(text: String) = binding.textItem.setText(text)

}
