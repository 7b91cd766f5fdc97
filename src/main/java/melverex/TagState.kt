/*
 * Maps each billing tag state to a title string, an icon drawable and a background color resource.
 * Backgrounds are color resource ids, so they must be resolved through resources rather than used
 * as color values.
 */
package melverex

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R

enum class TagState(
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int,
    @ColorRes val backgroundId: Int,
) {
    GREEN_TAG(
        titleId = R.string.billing_state_green_text,
        iconId = R.drawable.green_tick_circle,
        backgroundId = R.color.kiwi300
    ),
    ORANGE_TAG(
        titleId = R.string.billing_state_orange_text,
        iconId = R.drawable.orange_info_circle,
        backgroundId = R.color.apricot200
    ),
    YELLOW_TAG(
        titleId = R.string.billing_state_yellow_text,
        iconId = R.drawable.green_tick_circle,
        backgroundId = R.color.banana200
    )
}
