/*
 * Lists three recurring states. Each state ties together a title string, a circle icon and a
 * background colour resource.
 */
package app.ui.recurring

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R

/**
 * The annotations let lint check that each constant passes a string, a drawable and a colour
 * resource, in that order.
 */
enum class RecurringState(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @ColorRes val backgroundRes: Int
) {
    GREEN_Recurring_TAG(R.string.recurring_state_green_text, R.drawable.ic_circle_green, R.color.kiwi300),
    ORANGE_Recurring_TAG(R.string.recurring_state_orange_text, R.drawable.ic_circle_orange, R.color.apricot200),
    RED_Recurring_TAG(R.string.recurring_state_red_text, R.drawable.ic_circle_red, R.color.red_bucks)
}
