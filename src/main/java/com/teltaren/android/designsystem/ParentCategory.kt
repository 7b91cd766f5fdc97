package com.teltaren.android.designsystem

import com.cysarex.R

/**
 * The top-level transaction categories, by their ids in the category catalogue, with the icon
 * and the colour that their icons show.
 */
enum class ParentCategory(val id: Long, override val labelRes: Int, override val colorRes: Int) : CategoryStyle {
    IMPOTS_TAXES(159L, R.string.icon_tax, R.color.category_tax),
    DIVERS(160L, R.string.icon_misc, R.color.category_misc),
    LOGEMENT(161L, R.string.icon_house, R.color.category_house),
    ACHATS_SHOPPING(162L, R.string.icon_shopping, R.color.category_shopping),
    SANTE(163L, R.string.icon_health, R.color.category_health),
    BANK(164L, R.string.icon_bank, R.color.category_bank),
    AUTO_TRANSPORT(165L, R.string.icon_transport, R.color.category_transport),
    DEPENSES_PRO(166L, R.string.icon_pro, R.color.category_pro),
    SCOLARITE_ENFANT(167L, R.string.icon_child, R.color.category_child),
    ALIMENTATION_RESTAU(168L, R.string.icon_food, R.color.category_food),
    LOISIRS_SORTIES(170L, R.string.icon_hobby, R.color.category_hobby),
    ABONNEMENTS(171L, R.string.icon_subscription, R.color.category_subscription),
    ESTHETIQUE_SOINS(315L, R.string.icon_beauty, R.color.category_beauty),
    RETRAIT_CHQ_VIR(303L, R.string.icon_withdraw, R.color.category_withdraw),
    EARNING(2L, R.string.icon_income, R.color.category_income),
    UNCATEGORIZED(1L, R.string.icon_misc_other, R.color.category_misc);

    companion object {

        /** The parent category of [id], or null when the id is not a top-level category. */
        fun fromId(id: Long): ParentCategory? = entries.firstOrNull { it.id == id }
    }
}
