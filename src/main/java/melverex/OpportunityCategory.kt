/*
 * Maps each opportunity category to an icon drawable, a title string, a string resource holding
 * its link and a plain category name. The url field is a resource id rather than text, so it must
 * be resolved through string resources; titles localize while categoryName stays fixed.
 */
package melverex

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R

enum class OpportunityCategory(
    @DrawableRes val iconId: Int,
    @StringRes val titleId: Int,
    @StringRes val url: Int,
    val categoryName: String
) {
    /**
     * Arguments are positional in the order icon, title, url, categoryName, so reordering the
     * constructor parameters would silently swap same-typed resource ids.
     */
    BANK(
        R.drawable.visuals_emoji_bank_stars,
        R.string.opportunity_category_bank,
        R.string.category_bank_url,
        "banque"
    ),
    INSURANCE(
        R.drawable.visuals_emoji_parapluie,
        R.string.opportunity_category_insurance,
        R.string.category_insurance_url,
        "assurance"
    ),
    LOANS(
        R.drawable.visuals_emoji_porte_monnaie_2,
        R.string.opportunity_category_loans,
        R.string.category_loans_url,
        "credit"
    ),
    ENERGY(
        R.drawable.visuals_emoji_bulb,
        R.string.opportunity_category_energy,
        R.string.category_energy_url,
        "energie"
    ),
    SAVING(
        R.drawable.visuals_emoji_piggy,
        R.string.opportunity_category_saving,
        R.string.category_saving_url,
        "epargne"
    ),
    INTERNET(
        R.drawable.ic_computer_and_phone,
        R.string.opportunity_category_internet_box,
        R.string.category_internet_url,
        "internet"
    )
}
