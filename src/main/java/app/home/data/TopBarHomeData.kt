/*
 * Immutable top-bar state for the home screen; every field has a default, so an instance built
 * with no arguments is valid.
 */
package app.home.data

import androidx.annotation.DrawableRes

data class TopBarHomeData(
    val title: String = "",
    val subtitle: Int? = null,
    val sizeSubtitlePlural: Int = 0,
    val hasAccountPro: Boolean = false,
    val isCheckedAccountPro: Boolean = false,
    @DrawableRes
    val drawableRes: Int? = null,
    val isAnimate: Boolean = false,
    val totalAmountLabelData: TotalAmountLabelData? = null,
    val isShowChat: Boolean = false,
    val unreadCountMessage: Int = 0,
) {
    /**
     * True only when both flags are true, so a checked flag without a pro account reads false.
     */
    val hasCheckedAccountPro: Boolean
        get() = hasAccountPro && isCheckedAccountPro
}
