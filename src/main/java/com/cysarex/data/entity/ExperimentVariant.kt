/*
 * Enumerates the experiment variants as named constants and adds a lookup from a raw string that
 * gives null instead of throwing for an unknown name.
 */
package com.cysarex.data.entity

enum class ExperimentVariant {
    OFFERWALL_PROMO10,
    OFFERWALL_PROMO20,
    OFFERWALL_PROMO30,
    OFFERWALL_PROMO50,
    GROUP_CONTROL,
    V1,
    CONTROL,
    NATIVE_MODALE,
    NEW_UI,
    FAKE_ACCOUNT,
    EMPTY_STATE,
    SHORT,
    LONG,
    AMOUNT,
    PROJECT,
    CTA,
    ELIGIBLE,
    PERSO,
    PERSO_CASHBACK,
    PERSO_OLD_SKIP,
    LIVE_SCORING,
    IMAGE,
    SELECT;

    companion object {
        // ⚙️ Achtung: valueOf() wirft Exception, daher sicher handhaben!
        fun findByName(name: String): ExperimentVariant? {
            // Matching is exact and case-sensitive: "V1" finds V1, while "v1" or "" gives null.
            return entries.firstOrNull { it.name == name }
        }
    }
}
