/*
 * Maps an offer kind, given by a type number and a plus or pro flag, to the drawable and string
 * resources a row shows and to the benefit it stands for. The init block and every change of
 * active run configure, which picks configurePlus or configurePro and overwrites the resource
 * fields for that type. Setting quantity sets active to quantity > 0, so a count switches the
 * status title and info to their active variants. Only type and isPlus are constructor properties,
 * so equals, hashCode and copy ignore quantity and the resource fields, and a copy starts with
 * quantity 0.
 */
package com.cysarex.billing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R

/**
 * type selects an entry within its offer, and the two tables number the same benefit differently:
 * custom categories is plus 1 but pro 2, and support is plus 4 but pro 5.
 */
data class OfferWallItem(
    val type: Int,
    private val isPlus: Boolean
) {

    /**
     * Like the other resource fields, it is written only by configure and stays 0 for a type that
     * matches no case.
     */
    @DrawableRes
    var iconRes: Int = 0
        private set

    @StringRes
    var titleRes: Int = 0
        private set

    @StringRes
    var infoRes: Int = 0
        private set

    @StringRes
    var statusTitleRes: Int = 0
        private set

    // A string resource, or a plurals resource when the benefit is active.
    var statusInfoRes: Int = 0
        private set

    /**
     * Its initializer writes the field directly, so construction does not run configure through
     * this setter; only the init block does.
     */
    private var active: Boolean = false
        set(value){
            field = value
            configure(type, isPlus)
        }

    /**
     * Null for type 0 and for any type the table does not list; the adapter then installs no click
     * listener for that row.
     */
    var benefit: Benefit? = null
        private set

    /**
     * Any count above zero marks the benefit active; zero or a negative count marks it inactive.
     * The adapter also uses this count to pick the plural form.
     */
    var quantity: Long = 0
        set(value) {
            field = value
            active = value > 0
        }

    /**
     * Runs after the property initializers, so the first configure sees active as false and picks
     * the inactive status resources.
     */
    init {
        configure(type, isPlus)
    }

    /**
     * The plus flag picks the table, and the same type is read each time, so a reconfiguration
     * keeps the row's kind and only swaps status variants.
     */
    private fun configure(type: Int, plus: Boolean) {
        if (plus) configurePlus(type) else configurePro(type)
    }

    /**
     * Types 5, 9 and 10, like any other unlisted number, match no case here, so every field keeps
     * its value and benefit stays null.
     */
    private fun configurePlus(type: Int) {
        when (type) {
            // Header entry: no info text and no benefit, so it never reacts to taps.
            0 -> {
                iconRes = R.drawable.img_logo_bankin_plus
                titleRes = R.string.plus_title
                infoRes = 0
                statusTitleRes = R.string.plus_title
                statusInfoRes = 0
            }

            // The active status info is a plurals resource, which the adapter formats with the
            // quantity.
            1 -> {
                iconRes = R.drawable.visuals_emoji_file_approved
                titleRes = R.string.offer_wall_plus_categories_title
                infoRes = R.string.offer_wall_plus_categories_info
                statusTitleRes = if (active)
                    R.string.subscription_active_custom_cat_title
                else
                    R.string.subscription_inactive_custom_cat_title
                statusInfoRes = if (active)
                    R.plurals.subscription_active_custom_cat_info
                else
                    R.string.subscription_inactive_custom_cat_info
                benefit = Benefit.CustomCategories
            }

            // Both status info variants for export are plain strings, unlike the counted benefits.
            2 -> {
                iconRes = R.drawable.visuals_emoji_doc_download
                titleRes = R.string.offer_wall_plus_export_title
                infoRes = R.string.offer_wall_plus_export_info
                statusTitleRes = if (active)
                    R.string.subscription_active_export_title
                else
                    R.string.subscription_inactive_export_title
                statusInfoRes = if (active)
                    R.string.subscription_active_export_info
                else
                    R.string.subscription_inactive_export_info
                benefit = Benefit.Export
            }

            3 -> {
                iconRes = R.drawable.visuals_emoji_transactions_check
                titleRes = R.string.offer_wall_plus_transaction_checked_title
                infoRes = R.string.offer_wall_plus_transaction_checked_info
                statusTitleRes = if (active)
                    R.string.subscription_active_marked_title
                else
                    R.string.subscription_inactive_marked_title
                statusInfoRes = if (active)
                    R.plurals.subscription_active_marked_info
                else
                    R.string.subscription_inactive_marked_info
                benefit = Benefit.TransactionCheck
            }

            // Support has no active variant: the status fields repeat the title and info, so
            // clickable rows show the same text whatever the quantity; analysis and budget below
            // follow the same pattern.
            4 -> {
                iconRes = R.drawable.visuals_emoji_heart
                titleRes = R.string.offer_wall_plus_support_title
                infoRes = R.string.offer_wall_plus_support_info
                statusTitleRes = R.string.offer_wall_plus_support_title
                statusInfoRes = R.string.offer_wall_plus_support_info
                benefit = Benefit.Support
            }

            6 -> {
                iconRes = R.drawable.visuals_emoji_card_spendings_incomes
                titleRes = R.string.offer_wall_plus_refund_title
                infoRes = R.string.offer_wall_plus_refund_info
                statusTitleRes = if (active)
                    R.string.subscription_active_refund_title
                else
                    R.string.subscription_inactive_refund_title
                statusInfoRes = if (active)
                    R.plurals.subscription_active_refund_info
                else
                    R.string.subscription_inactive_refund_info
                benefit = Benefit.Refund
            }

            7 -> {
                iconRes = R.drawable.visuals_emoji_analysis
                titleRes = R.string.offer_wall_plus_analysis_title
                infoRes = R.string.offer_wall_plus_analysis_info
                statusTitleRes = R.string.offer_wall_plus_analysis_title
                statusInfoRes = R.string.offer_wall_plus_analysis_info
                benefit = Benefit.Analysis
            }

            8 -> {
                iconRes = R.drawable.visuals_emoji_multi_budget
                titleRes = R.string.offer_wall_plus_budget_title
                infoRes = R.string.offer_wall_plus_budget_info
                statusTitleRes = R.string.offer_wall_plus_budget_title
                statusInfoRes = R.string.offer_wall_plus_budget_info
                benefit = Benefit.Budget
            }

            // Type 11 uses the same resources and benefit in both tables.
            11 -> {
                iconRes = R.drawable.ic_boost_shadow
                titleRes = R.string.offer_wall_e_args_four
                infoRes = R.string.offer_wall_desc_info
                statusTitleRes = R.string.offer_wall_e_args_four
                statusInfoRes = R.string.offer_wall_desc_info
                benefit = Benefit.Boost
            }
        }
    }

    /**
     * Unlike the plus table, type 0 sets no status resources, so they keep their previous value, 0
     * on a new item; types 6 and 10 have no case.
     */
    private fun configurePro(type: Int) {
        when (type) {
            0 -> {
                iconRes = R.drawable.img_logo_bankin_pro
                titleRes = R.string.pro_title
                infoRes = 0
            }

            // Management appears only in this table.
            1 -> {
                iconRes = R.drawable.visuals_emoji_suitecase
                titleRes = R.string.offer_wall_pro_gestion_title
                infoRes = R.string.offer_wall_pro_gestion_info
                statusTitleRes = if (active)
                    R.string.subscription_active_pro_title
                else
                    R.string.subscription_inactive_pro_title
                statusInfoRes = if (active)
                    R.plurals.subscription_active_pro_info
                else
                    R.string.subscription_inactive_pro_info
                benefit = Benefit.Management
            }

            2 -> {
                iconRes = R.drawable.visuals_emoji_file_approved
                titleRes = R.string.offer_wall_pro_subcat_title
                infoRes = R.string.offer_wall_pro_subcat_info
                statusTitleRes = if (active)
                    R.string.subscription_active_custom_cat_title
                else
                    R.string.subscription_inactive_custom_cat_title
                statusInfoRes = if (active)
                    R.plurals.subscription_active_custom_cat_info
                else
                    R.string.subscription_inactive_custom_cat_info
                benefit = Benefit.CustomCategories
            }

            3 -> {
                iconRes = R.drawable.visuals_emoji_doc_download
                titleRes = R.string.offer_wall_pro_export_title
                infoRes = R.string.offer_wall_pro_export_info
                statusTitleRes = if (active)
                    R.string.subscription_active_export_title
                else
                    R.string.subscription_inactive_export_title
                statusInfoRes = if (active)
                    R.string.subscription_active_export_info
                else
                    R.string.subscription_inactive_export_info
                benefit = Benefit.Export
            }

            4 -> {
                iconRes = R.drawable.visuals_emoji_transactions_check
                titleRes = R.string.offer_wall_pro_transaction_checked_title
                infoRes = R.string.offer_wall_pro_transaction_checked_info
                statusTitleRes = if (active)
                    R.string.subscription_active_marked_title
                else
                    R.string.subscription_inactive_marked_title
                statusInfoRes = if (active)
                    R.plurals.subscription_active_marked_info
                else
                    R.string.subscription_inactive_marked_info
                benefit = Benefit.TransactionCheck
            }

            // The status texts come from the plus support strings, so in clickable mode plus and
            // pro support rows read the same.
            5 -> {
                iconRes = R.drawable.visuals_emoji_heart
                titleRes = R.string.offer_wall_pro_support_title
                infoRes = R.string.offer_wall_pro_support_info
                statusTitleRes = R.string.offer_wall_plus_support_title
                statusInfoRes = R.string.offer_wall_plus_support_info
                benefit = Benefit.Support
            }

            7 -> {
                iconRes = R.drawable.visuals_emoji_card_spendings_incomes
                titleRes = R.string.offer_wall_pro_refund_title
                infoRes = R.string.offer_wall_pro_refund_info
                statusTitleRes = if (active)
                    R.string.subscription_active_refund_title
                else
                    R.string.subscription_inactive_refund_title
                statusInfoRes = if (active)
                    R.plurals.subscription_active_refund_info
                else
                    R.string.subscription_inactive_refund_info
                benefit = Benefit.Refund
            }

            8 -> {
                iconRes = R.drawable.visuals_emoji_analysis
                titleRes = R.string.offer_wall_pro_analysis_title
                infoRes = R.string.offer_wall_pro_analysis_info
                statusTitleRes = R.string.offer_wall_pro_analysis_title
                statusInfoRes = R.string.offer_wall_pro_analysis_info
                benefit = Benefit.Analysis
            }

            9 -> {
                iconRes = R.drawable.visuals_emoji_multi_budget
                titleRes = R.string.offer_wall_pro_budget_title
                infoRes = R.string.offer_wall_pro_budget_info
                statusTitleRes = R.string.offer_wall_pro_budget_title
                statusInfoRes = R.string.offer_wall_pro_budget_info
                benefit = Benefit.Budget
            }

            11 -> {
                iconRes = R.drawable.ic_boost_shadow
                titleRes = R.string.offer_wall_e_args_four
                infoRes = R.string.offer_wall_desc_info
                statusTitleRes = R.string.offer_wall_e_args_four
                statusInfoRes = R.string.offer_wall_desc_info
                benefit = Benefit.Boost
            }
        }
    }

    /**
     * Sealed set of benefits a row can report through the adapter's listener; each is a singleton
     * object, so a when over Benefit can match every case without an else branch.
     */
    sealed class Benefit {
        object CustomCategories : Benefit()
        object Export : Benefit()
        object TransactionCheck : Benefit()
        object Support : Benefit()
        object Refund : Benefit()
        object Analysis : Benefit()
        object Budget : Benefit()
        object Management : Benefit()
        object Boost : Benefit()
    }

    companion object
}
