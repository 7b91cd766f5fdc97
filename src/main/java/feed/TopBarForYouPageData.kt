/*
 * Holds immutable top bar state for the feed page; defaults let callers build it with no
 * arguments.
 */
package feed

import com.cysarex.R

data class TopBarForYouPageData(
    val hasAccount: Boolean = false,
    val hasAccountPro: Boolean = false,
    val isCheckedAccountPro: Boolean = false,
    val cardFeedSave: Int = 0,
    val welcomeMessage: Int = R.string.for_you_page_activity_good_morning,
    val firstName: String = "",
    val iconRes: Int = 0,
)
