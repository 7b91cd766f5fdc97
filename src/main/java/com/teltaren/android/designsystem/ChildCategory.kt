/*
 * Maps catalogue category ids to icon styles. Each entry pairs an id with a glyph string resource
 * and a ParentCategory, and takes its colour from that parent, so a child's icon is drawn in its
 * parent's colour. The companion lookups scan entries in declaration order and return the first
 * entry whose id matches. They differ only in what they give for a miss or a custom category: null
 * or DEFAULT. resourceIds gives each glyph resource once. Ids are compared exactly and each enum
 * is searched on its own, so a number that is also a ParentCategory id (303, 1) matches in both
 * enums independently.
 */
package com.teltaren.android.designsystem

import com.cysarex.R

/**
 * The categories of the catalogue that have an icon of their own, by id, with their parent
 * category. An icon shows the child's glyph in the colour of its parent. Ids that are not listed
 * here show the [DEFAULT] style.
 */
enum class ChildCategory(val id: Long, val parentCategory: ParentCategory, override val labelRes: Int) : CategoryStyle {
    /**
     * Incoming internal transfers sit under EARNING, but the outgoing ones at 326 sit under
     * RETRAIT_CHQ_VIR, so the same kind of movement shows the income colour going in and the
     * withdraw colour going out.
     */
    VIREMENTS_INTERNES_ENTREE(282L, ParentCategory.EARNING, R.string.icon_income),
    /**
     * Id 303 is also the id of ParentCategory.RETRAIT_CHQ_VIR, and both use icon_withdraw.
     * ChildCategory.fromId(303, false) gives this entry, while ParentCategory.fromId(303) gives
     * the parent.
     */
    RETRAIT_CHQ_VIR(303L, ParentCategory.RETRAIT_CHQ_VIR, R.string.icon_withdraw),
    WITHDRAW_TRANSFER(78L, ParentCategory.RETRAIT_CHQ_VIR, R.string.icon_withdraw_transfer),
    WITHDRAW_WITHDRAW(85L, ParentCategory.RETRAIT_CHQ_VIR, R.string.icon_withdraw_withdraw),
    WITHDRAW_CHECK(88L, ParentCategory.RETRAIT_CHQ_VIR, R.string.icon_withdraw_check),
    /**
     * Shares icon_withdraw with RETRAIT_CHQ_VIR, so resourceIds lists that glyph once for both.
     */
    VIREMENTS_INTERNES_SORTIE(326L, ParentCategory.RETRAIT_CHQ_VIR, R.string.icon_withdraw),
    /**
     * Entries are grouped by parent, not ordered by id. Lookups match the id exactly, so the order
     * only affects resourceIds, which keeps each resource at its first occurrence.
     */
    TRANSPORT_OTHER(84L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_other),
    TRANSPORT_GAS_FUEL(87L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_gasFuel),
    TRANSPORT_PUBLIC_TRANSPORT(196L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_publicTransport),
    TRANSPORT_TRAIN_TICKET(197L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_trainTicket),
    TRANSPORT_PLANE_TICKET(198L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_planeTicket),
    TRANSPORT_CAR_INSURANCE(247L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_carInsurance),
    TRANSPORT_PARKING(251L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_parking),
    TRANSPORT_CAR_RENTAL(264L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_carRental),
    TRANSPORT_CAR_MAINTENANCE(288L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_carMaintenance),
    TRANSPORT_TOLL(309L, ParentCategory.AUTO_TRANSPORT, R.string.icon_transport_toll),
    FOOD_RESTAURANT(83L, ParentCategory.ALIMENTATION_RESTAU, R.string.icon_food_restaurant),
    FOOD_OTHER(188L, ParentCategory.ALIMENTATION_RESTAU, R.string.icon_food_other),
    FOOD_FAST_FOOD(260L, ParentCategory.ALIMENTATION_RESTAU, R.string.icon_food_fastFood),
    FOOD_SUPERMARKET(273L, ParentCategory.ALIMENTATION_RESTAU, R.string.icon_food_supermarket),
    FOOD_COFFEE(313L, ParentCategory.ALIMENTATION_RESTAU, R.string.icon_food_coffee),
    SUBSCRIPTION_INTERNET(180L, ParentCategory.ABONNEMENTS, R.string.icon_subscription_internet),
    SUBSCRIPTION_CABLE(219L, ParentCategory.ABONNEMENTS, R.string.icon_subscription_cable),
    SUBSCRIPTION_PHONE(258L, ParentCategory.ABONNEMENTS, R.string.icon_subscription_phone),
    SUBSCRIPTION_MOBILE(277L, ParentCategory.ABONNEMENTS, R.string.icon_subscription_mobile),
    SUBSCRIPTION_OTHER(280L, ParentCategory.ABONNEMENTS, R.string.icon_subscription_other),
    HOBBY_OTHER(223L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_other),
    HOBBY_PETS(224L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_pets),
    HOBBY_HOBBIES(226L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_hobbies),
    HOBBY_BAR(227L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_bar),
    HOBBY_SPORT(242L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_sport),
    HOBBY_ARTS(244L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_arts),
    HOBBY_TRAVEL(249L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_travel),
    HOBBY_HOTEL(263L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_hotel),
    HOBBY_ENTERTAINMENT(269L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_entertainment),
    HOBBY_WINTER_SPORT(310L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_winterSport),
    HOBBY_EAT_OUT(320L, ParentCategory.LOISIRS_SORTIES, R.string.icon_hobby_eatOut),
    BANK_FEES(79L, ParentCategory.BANK, R.string.icon_bank_fees),
    BANK_MONTH_DEBIT(191L, ParentCategory.BANK, R.string.icon_bank_monthDebit),
    BANK_SAVINGS(192L, ParentCategory.BANK, R.string.icon_bank_savings),
    BANK_OTHER(195L, ParentCategory.BANK, R.string.icon_bank_other),
    BANK_SERVICE(306L, ParentCategory.BANK, R.string.icon_bank_service),
    /**
     * A Long holds these catalogue ids as they are, and the ids need not be contiguous. Any id
     * with no entry, such as 1000, falls to DEFAULT in find and create and to null in fromId.
     */
    BANK_INCIDENTS(756587L, ParentCategory.BANK, R.string.icon_bank_incidents),
    HEALTH_PHARMACY(236L, ParentCategory.SANTE, R.string.icon_health_pharmacy),
    HEALTH_INSURANCE(245L, ParentCategory.SANTE, R.string.icon_health_insurance),
    HEALTH_DOCTOR(261L, ParentCategory.SANTE, R.string.icon_health_doctor),
    HEALTH_OTHER(268L, ParentCategory.SANTE, R.string.icon_health_other),
    HEALTH_OPTICIAN(322L, ParentCategory.SANTE, R.string.icon_health_optician),
    HEALTH_DENTIST(325L, ParentCategory.SANTE, R.string.icon_health_dentist),
    SHOPPING_GIFT(183L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_gift),
    SHOPPING_HIGH_TECH(184L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_highTech),
    SHOPPING_OTHER(186L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_other),
    SHOPPING_BOOK(243L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_book),
    SHOPPING_SPORT_GOODS(262L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_sportGoods),
    SHOPPING_CLOTHES(272L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_clothes),
    SHOPPING_MUSIC(318L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_music),
    SHOPPING_MOVIE(319L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_movie),
    SHOPPING_LICENCE(441888L, ParentCategory.ACHATS_SHOPPING, R.string.icon_shopping_licence),
    /**
     * DEFAULT is what find and create return on a miss, but it also matches id 1 itself, which is
     * the id of ParentCategory.UNCATEGORIZED. So find(1, …) and find of an unknown id give the
     * same style: the icon_misc_other glyph in DIVERS's category_misc colour. It shares
     * icon_misc_other with MISC_OTHER, so resourceIds lists that glyph once, at DEFAULT's
     * position.
     */
    DEFAULT(1L, ParentCategory.DIVERS, R.string.icon_misc_other),
    MISC_OTHER(276L, ParentCategory.DIVERS, R.string.icon_misc_other),
    MISC_INSURANCE(278L, ParentCategory.DIVERS, R.string.icon_misc_insurance),
    MISC_CHARITY(294L, ParentCategory.DIVERS, R.string.icon_misc_charity),
    MISC_TOBACCO(308L, ParentCategory.DIVERS, R.string.icon_misc_tobacco),
    MISC_LAUNDRY(324L, ParentCategory.DIVERS, R.string.icon_misc_laundry),
    PRO_OTHER(90L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_other),
    PRO_ADVERTISEMENT(202L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_advertisement),
    PRO_SHIPPING(204L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_shipping),
    PRO_PRINTING(205L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_printing),
    PRO_EXPENSE(265L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_expense),
    PRO_ONLINE_SERVICE(270L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_onlineService),
    PRO_OFFICE_SERVICE(274L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_officeService),
    /**
     * The ids from 441886 on are not one run: 441887, 441893, 441894 and 441899 have no entry
     * here, so they show DEFAULT.
     */
    PRO_LEGAL_FEES(441886L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_legalFees),
    PRO_ACCOUNTING(441889L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_accounting),
    PRO_SALARIES(441890L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_salaries),
    PRO_SALARY_EXE(441891L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_salaryExe),
    PRO_HIRING_FEES(441892L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_hiringFees),
    PRO_CONSULTING(441895L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_consulting),
    PRO_OUTSOURCING(441896L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_outsourcing),
    PRO_DISAB_INS(441897L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_disabIns),
    PRO_TRAINING_TAX(441898L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_trainingTax),
    PRO_MARKETING(441900L, ParentCategory.DEPENSES_PRO, R.string.icon_pro_marketing),
    TAX_OTHER(206L, ParentCategory.IMPOTS_TAXES, R.string.icon_tax_other),
    TAX_FINE(207L, ParentCategory.IMPOTS_TAXES, R.string.icon_tax_fine),
    TAX_INCOMES_TAX(208L, ParentCategory.IMPOTS_TAXES, R.string.icon_tax_incomesTax),
    TAX_PROPERTY_TAX(209L, ParentCategory.IMPOTS_TAXES, R.string.icon_tax_propertyTax),
    TAX_TAXES(302L, ParentCategory.IMPOTS_TAXES, R.string.icon_tax_taxes),
    TAX_VAT(441988L, ParentCategory.IMPOTS_TAXES, R.string.icon_tax_vat),
    CHILD_OTHER(237L, ParentCategory.SCOLARITE_ENFANT, R.string.icon_child_other),
    CHILD_TUITION(238L, ParentCategory.SCOLARITE_ENFANT, R.string.icon_child_tuition),
    CHILD_SCHOOL_SUP(239L, ParentCategory.SCOLARITE_ENFANT, R.string.icon_child_schoolSup),
    CHILD_PENSION(240L, ParentCategory.SCOLARITE_ENFANT, R.string.icon_child_pension),
    CHILD_STUDENT_HOUSE(241L, ParentCategory.SCOLARITE_ENFANT, R.string.icon_child_studentHouse),
    CHILD_STUDENT_LOAN(259L, ParentCategory.SCOLARITE_ENFANT, R.string.icon_child_studentLoan),
    CHILD_TOYS(266L, ParentCategory.SCOLARITE_ENFANT, R.string.icon_child_toys),
    CHILD_BABYSITTER(267L, ParentCategory.SCOLARITE_ENFANT, R.string.icon_child_babysitter),
    HOUSE_RENT(216L, ParentCategory.LOGEMENT, R.string.icon_house_rent),
    HOUSE_ELECTRICITY(217L, ParentCategory.LOGEMENT, R.string.icon_house_electricity),
    HOUSE_GAS(218L, ParentCategory.LOGEMENT, R.string.icon_house_gas),
    HOUSE_OTHER(220L, ParentCategory.LOGEMENT, R.string.icon_house_other),
    HOUSE_IMPROVEMENT(221L, ParentCategory.LOGEMENT, R.string.icon_house_improvement),
    HOUSE_MAINTENANCE(222L, ParentCategory.LOGEMENT, R.string.icon_house_maintenance),
    HOUSE_INSURANCE(246L, ParentCategory.LOGEMENT, R.string.icon_house_insurance),
    HOUSE_WATER(293L, ParentCategory.LOGEMENT, R.string.icon_house_water),
    HOUSE_GARDEN(323L, ParentCategory.LOGEMENT, R.string.icon_house_garden),
    HOUSE_FEES(328L, ParentCategory.LOGEMENT, R.string.icon_house_fees),
    BEAUTY_HAIR_DRESS(235L, ParentCategory.ESTHETIQUE_SOINS, R.string.icon_beauty_hairDress),
    BEAUTY_COSMETICS(248L, ParentCategory.ESTHETIQUE_SOINS, R.string.icon_beauty_cosmetics),
    BEAUTY_SPA(316L, ParentCategory.ESTHETIQUE_SOINS, R.string.icon_beauty_spa),
    BEAUTY_OTHER(317L, ParentCategory.ESTHETIQUE_SOINS, R.string.icon_beauty_other),
    BEAUTY_CARE(321L, ParentCategory.ESTHETIQUE_SOINS, R.string.icon_beauty_care);

    /**
     * Read from the parent on each access, so a child has no colour of its own. For example,
     * HOBBY_BAR → LOISIRS_SORTIES → R.color.category_hobby, and changing a parent's colour
     * recolours all of its children. labelRes, the other CategoryStyle member, is the child's own
     * glyph, not the parent's.
     */
    override val colorRes: Int get() = parentCategory.colorRes

    /**
     * Returns parentCategory itself, so the two always agree.
     */
    val parent: ParentCategory get() = parentCategory

    /**
     * The three lookups run the same linear scan over entries and differ only at the edges. With
     * id 273, fromId(273, false), find and create all give FOOD_SUPERMARKET. With an unlisted id
     * such as 999, fromId gives null, while find and create give DEFAULT. For a custom category,
     * fromId(…, true) gives null and create(…, true) gives DEFAULT without reading the id at all,
     * while find still matches the id. resourceIds maps every entry to labelRes and keeps each
     * resource once, in first-seen order.
     */
    companion object {

        /** The style of category [id]; a custom category has none of its own, which gives null. */
        fun fromId(id: Long, isCustom: Boolean): ChildCategory? =
            if (isCustom) null else entries.firstOrNull { it.id == id }

        /** The style of category [id], or [DEFAULT] when the id has no icon of its own. */
        fun find(id: Long, isEmoji: Boolean): ChildCategory = entries.firstOrNull { it.id == id } ?: DEFAULT

        /** As [find], for the icon view: a custom category shows the [DEFAULT] style under its own icon. */
        fun create(id: Long, custom: Boolean): ChildCategory =
            if (custom) DEFAULT else entries.firstOrNull { it.id == id } ?: DEFAULT

        /** The icon resources of the categories, each once (the custom category screen's icons to pick). */
        fun resourceIds(): List<Int> = entries.map { it.labelRes }.distinct()
    }
}
