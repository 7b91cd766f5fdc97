/*
 * Maps between the stored preference affinity and objective types. toCategory reads the ranking
 * map and picks the objective ranked 0. toFilters goes the other way: it sets each listed
 * objective's flag and stores its list position as that objective's rank.
 */
package com.cysarex.onboarding.perso

import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType

fun UserPreferencesAffinity.toCategory(): PersoCardFactory.ObjectiveType {
    // Takes the first key whose rank is 0. If no key has rank 0, or the key is not one listed
    // below, the result is CASHBACK. For example, Epargne=0 and Cashback=1 give OPTIMIZE_SAVING.
    return when (ranking.filter { it.value == 0 }.keys.firstOrNull()) {
        "Cashback" -> PersoCardFactory.ObjectiveType.CASHBACK
        "Epargne" -> PersoCardFactory.ObjectiveType.OPTIMIZE_SAVING
        "Factures" -> PersoCardFactory.ObjectiveType.OPTIMIZE_BILLS
        "Analyse" -> PersoCardFactory.ObjectiveType.ANALYZE
        "Centralisation comptes" -> PersoCardFactory.ObjectiveType.MANAGE_ACCOUNTS
        "Crédit" -> PersoCardFactory.ObjectiveType.CREDIT
        "Bank" -> PersoCardFactory.ObjectiveType.BANK_OFFERS
        else -> PersoCardFactory.ObjectiveType.CASHBACK
    }
}

fun List<ObjectiveType>.toFilters(): UserPreferencesAffinity {
    // Starts from a default affinity and replaces it with a copy for each objective; an empty list
    // returns this default.
    var affinity = UserPreferencesAffinity()
    // Each objective's position in the list is stored as its rank.
    forEachIndexed { index, type ->
        affinity = when (type) {
            // For example, [ANALYZE, CASHBACK] sets analysis and cashback to true and puts
            // Analyse=0 and Cashback=1 into ranking. A repeated type keeps the rank of its last
            // position, because put overwrites the key.
            ObjectiveType.CASHBACK -> affinity.copy(
                cashback = true,
                ranking = affinity.ranking.apply { put("Cashback", index) },
            )

            ObjectiveType.MANAGE_ACCOUNTS -> affinity.copy(
                accountCentralisation = true,
                ranking = affinity.ranking.apply { put("Centralisation comptes", index) }
            )

            ObjectiveType.BANK_OFFERS -> affinity.copy(
                bank = true,
                ranking = affinity.ranking.apply { put("Bank", index) },
            )

            ObjectiveType.ANALYZE -> affinity.copy(
                analysis = true,
                ranking = affinity.ranking.apply { put("Analyse", index) }
            )

            ObjectiveType.OPTIMIZE_BILLS -> affinity.copy(
                bills = true,
                ranking = affinity.ranking.apply { put("Factures", index) },
            )

            ObjectiveType.CREDIT -> affinity.copy(
                consumerLoan = true,
                ranking = affinity.ranking.apply { put("Crédit", index) },
            )

            ObjectiveType.OPTIMIZE_SAVING -> affinity.copy(
                saving = true,
                ranking = affinity.ranking.apply { put("Epargne", index) },
            )
        }
    }
    return affinity
}
