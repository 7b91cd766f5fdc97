/*
 * Lists home-screen tiles, each bundling string, drawable and color resource ids with a closable
 * flag and an optional tracking id. Declaration order doubles as display order through getOrder,
 * so moving an entry changes where it appears.
 */
package app.home.data

import com.cysarex.R

enum class HomeTile(
    val title: Int,
    val description: Int,
    val icon: Int,
    val background: Int,
    val canClose: Boolean,
    val trackingId: String? = null,
    val isNew: Boolean = false
) {
    /**
     * One of only two entries with a tracking id; BANK is the other, and every remaining entry
     * leaves it null.
     */
    METHOD_BANKIN(
        title = R.string.home_tile_method_bankin_title,
        description = R.string.home_tile_method_bankin_content,
        icon = R.drawable.img_method_bankin_gold,
        background = R.color.moon,
        canClose = false,
        trackingId = "bankin_method_tile"
    ),
    SPONSORSHIP(
        title = R.string.home_sponsorship_access_title,
        description = R.string.home_sponsorship_access_desc,
        icon = R.drawable.gift_purple_open,
        background = R.color.coconut,
        canClose = false
    ),
    /**
     * PINCODE and BANK are the only tiles the user can close.
     */
    PINCODE(
        title = R.string.home_tile_pin_code_title,
        description = R.string.home_tile_pin_code_content,
        icon = R.drawable.visuals_emoji_cadena,
        background = R.color.moon,
        canClose = true
    ),
    BPLUS(
        title = R.string.home_tile_bplus_title,
        description = R.string.home_tile_bplus_content,
        icon = R.drawable.img_logo_bankin_plus_white,
        background = R.color.moon,
        canClose = false
    ),
    BPRO(
        title = R.string.home_tile_bpro_title,
        description = R.string.home_tile_bpro_content,
        icon = R.drawable.img_logo_bankin_pro_white,
        background = R.color.moon,
        canClose = false
    ),
    /**
     * Shares BPLUS's description and icon and differs only in its title; BPRO_NOTRIAL mirrors BPRO
     * the same way.
     */
    BPLUS_NOTRIAL(
        title = R.string.home_tile_bplus_no_trial_title,
        description = R.string.home_tile_bplus_content,
        icon = R.drawable.img_logo_bankin_plus_white,
        background = R.color.moon,
        canClose = false
    ),
    BPRO_NOTRIAL(
        title = R.string.home_tile_bpro_no_trial_title,
        description = R.string.home_tile_bpro_content,
        icon = R.drawable.img_logo_bankin_pro_white,
        background = R.color.moon,
        canClose = false
    ),
    BANK(
        title = R.string.home_tile_bank_title,
        description = R.string.home_tile_bank_content,
        icon = R.drawable.visuals_emoji_bank_gold,
        background = R.color.moon,
        canClose = true,
        trackingId = "add_bank"
    );

    private val isEnabled: Boolean = true
    /**
     * Every entry gets this same value, since it is not a constructor parameter.
     */
    val fallbackName: String = "undefined"

    /**
     * Returns the ordinal widened to Long, so METHOD_BANKIN gives 0 and BANK gives 6; inserting an
     * entry shifts every value after it.
     */
    fun getOrder() = ordinal.toLong()
}
