/*
 * Maps each contextual offerwall highlight to a title string, an icon drawable, and optionally a
 * larger image and a list of advantages, each advantage pairing its own title and icon. Entries
 * hold only resource ids, and callers resolve them during composition. HighlightsScreen reads only
 * titleRes and iconRes. imageRes and advantages stay null for PRO, SUPPORT and BANK_SYNC.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R

/**
 * Every entry must give titleRes and iconRes. imageRes and advantages default to null, so an entry
 * that omits them has a null list rather than an empty one, and readers must null-check both. The
 * annotations let lint catch a drawable id passed where a string id is expected, or the reverse.
 */
@Suppress("detekt:MaxLineLength")
enum class ContextualHighlight(
    @param:StringRes val titleRes: Int,
    @param:DrawableRes val iconRes: Int,
    @param:DrawableRes val imageRes: Int? = null,
    val advantages: List<HighlightAdvantage>? = null,
) {
    /**
     * Advantages keep their listOf order, so the clock advantage comes before the chart one.
     * ic_chart is also the second advantage icon of BUDGET_COMPARISON.
     */
    BUDGET_HISTORY(
        titleRes = R.string.offerwall_contextual_highlight_title_budget_history,
        iconRes = R.drawable.visuals_emoji_analysis_alt,
        imageRes = R.drawable.img_offerwall_contextual_highlight_budget_history,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_budget_history,
                iconRes = R.drawable.ic_clock,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_budget_history,
                iconRes = R.drawable.ic_chart,
            ),
        )
    ),
    /**
     * Its first advantage icon, ic_graph_activity, is the same as the first advantage icon of
     * BANK_PREMIUM_DETAIL.
     */
    BUDGET_COMPARISON(
        titleRes = R.string.offerwall_contextual_highlight_title_budget_comparison,
        iconRes = R.drawable.visuals_emoji_graph,
        imageRes = R.drawable.img_offerwall_contextual_highlight_budget_comparison,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_budget_comparison,
                iconRes = R.drawable.ic_graph_activity,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_budget_comparison,
                iconRes = R.drawable.ic_chart,
            ),
        )
    ),
    /**
     * Its title, image and advantage ids use the suffix category rather than the entry's full
     * name. ic_target_outline also appears in TRANSACTION_LINK.
     */
    CATEGORY_CUSTOM(
        titleRes = R.string.offerwall_contextual_highlight_title_category,
        iconRes = R.drawable.visuals_emoji_tag,
        imageRes = R.drawable.img_offerwall_contextual_highlight_category,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_category,
                iconRes = R.drawable.ic_settings_2,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_category,
                iconRes = R.drawable.ic_target_outline,
            ),
        )
    ),
    /**
     * Its ids use the short suffix link. Its first advantage shares ic_target_outline with
     * CATEGORY_CUSTOM.
     */
    TRANSACTION_LINK(
        titleRes = R.string.offerwall_contextual_highlight_title_link,
        iconRes = R.drawable.visuals_emoji_card_spendings_incomes,
        imageRes = R.drawable.img_offerwall_contextual_highlight_link,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_link,
                iconRes = R.drawable.ic_target_outline,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_link,
                iconRes = R.drawable.ic_arrow_arrow_vertical,
            ),
        )
    ),
    /**
     * Apart from BANK_SYNC's 0, this is the only entry whose main icon is an ic_ drawable rather
     * than a visuals_emoji one.
     */
    CASHBACK_BOOST(
        titleRes = R.string.offerwall_contextual_highlight_title_boost,
        iconRes = R.drawable.ic_boost_shadow,
        imageRes = R.drawable.img_offerwall_contextual_highlight_boost,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_boost,
                iconRes = R.drawable.ic_dollar_circle_outline,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_boost,
                iconRes = R.drawable.ic_ticket_discount_outline,
            ),
        )
    ),
    /**
     * This is the only entry with a single advantage, so code that walks advantages must not
     * assume two items.
     */
    BANK_PREMIUM(
        titleRes = R.string.offerwall_contextual_highlight_title_bank_premium,
        iconRes = R.drawable.visuals_emoji_bank_success,
        imageRes = R.drawable.img_offerwall_contextual_highlight_bank_premium,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_bank_premium,
                iconRes = R.drawable.ic_strong_box_moon,
            ),
        )
    ),
    /**
     * This entry is separate from BANK_PREMIUM, with its own title, image and two advantages; its
     * second advantage uses ic_pie.
     */
    BANK_PREMIUM_DETAIL(
        titleRes = R.string.offerwall_contextual_highlight_title_bank_premium_detail,
        iconRes = R.drawable.visuals_emoji_chart,
        imageRes = R.drawable.img_offerwall_contextual_highlight_bank_premium_detail,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_bank_premium_detail,
                iconRes = R.drawable.ic_graph_activity,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_bank_premium_detail,
                iconRes = R.drawable.ic_pie,
            ),
        )
    ),
    /**
     * It gives only a title and an icon, so imageRes and advantages fall back to null.
     */
    PRO(
        titleRes = R.string.offerwall_contextual_highlight_title_pro,
        iconRes = R.drawable.visuals_emoji_suitecase,
    ),
    /**
     * It has two advantages, with a lock icon first and an empty wallet icon second.
     */
    TRANSACTION_MARK(
        titleRes = R.string.offerwall_contextual_highlight_title_mark,
        iconRes = R.drawable.visuals_emoji_transactions_check,
        imageRes = R.drawable.img_offerwall_contextual_highlight_mark,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_mark,
                iconRes = R.drawable.ic_lock_outlined,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_mark,
                iconRes = R.drawable.ic_wallet_empty_outline,
            ),
        )
    ),
    /**
     * Its advantage icons are ic_upward_chart_outline and ic_bar_chart_outline, in that order.
     */
    COACHING_SETTINGS(
        titleRes = R.string.offerwall_contextual_highlight_title_coaching_settings,
        iconRes = R.drawable.visuals_emoji_passport,
        imageRes = R.drawable.img_offerwall_contextual_highlight_coaching_settings,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_coaching_settings,
                iconRes = R.drawable.ic_upward_chart_outline,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_coaching_settings,
                iconRes = R.drawable.ic_bar_chart_outline,
            ),
        )
    ),
    /**
     * Its second advantage uses ic_info_24dp, the only advantage icon whose name carries a size
     * suffix.
     */
    TRANSFER(
        titleRes = R.string.offerwall_contextual_highlight_title_transfer,
        iconRes = R.drawable.visuals_emoji_money_up,
        imageRes = R.drawable.img_offerwall_contextual_highlight_transfer,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_transfer,
                iconRes = R.drawable.ic_arrow_arrow,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_transfer,
                iconRes = R.drawable.ic_info_24dp,
            ),
        )
    ),
    /**
     * It has two advantages, folder then search, and its own title and image.
     */
    EXPORT(
        titleRes = R.string.offerwall_contextual_highlight_title_export,
        iconRes = R.drawable.visuals_emoji_file_approved_2,
        imageRes = R.drawable.img_offerwall_contextual_highlight_export,
        advantages = listOf(
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_1_export,
                iconRes = R.drawable.ic_folder,
            ),
            HighlightAdvantage(
                titleRes = R.string.offerwall_contextual_highlight_advantage_2_export,
                iconRes = R.drawable.ic_search,
            ),
        )
    ),
    /**
     * Like PRO, it sets only titleRes and iconRes and leaves imageRes and advantages null.
     */
    SUPPORT(
        titleRes = R.string.offerwall_contextual_highlight_title_support,
        iconRes = R.drawable.visuals_emoji_heart,
    ),
    /**
     * It passes 0 for both required resource ids and relies on the defaults for the rest, so it
     * names no string, drawable, image or advantage.
     */
    BANK_SYNC(titleRes = 0, iconRes = 0)
}
