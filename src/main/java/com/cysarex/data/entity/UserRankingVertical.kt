/*
 * Holds a user's rank in seven verticals, with Int.MAX_VALUE meaning unset. A vertical counts as
 * the user's when its rank is 3 or less. matchesFeedUpType maps each FeedCategory onto one or more
 * of these checks, and the two list methods apply it to every category given.
 */
package com.cysarex.data.entity

import app.feed2.FeedCategory

data class UserRankingVertical(
    val saving: Int = Int.MAX_VALUE,
    val bank: Int = Int.MAX_VALUE,
    val loan: Int = Int.MAX_VALUE,
    val premium: Int = Int.MAX_VALUE,
    val bill: Int = Int.MAX_VALUE,
    val cashback: Int = Int.MAX_VALUE,
    val budget: Int = Int.MAX_VALUE,
) {
    /**
     * True only while all seven ranks keep the default, as in UserRankingVertical().
     */
    fun isUnset(): Boolean =
        saving == Int.MAX_VALUE &&
            bank == Int.MAX_VALUE &&
            loan == Int.MAX_VALUE &&
            premium == Int.MAX_VALUE &&
            bill == Int.MAX_VALUE &&
            cashback == Int.MAX_VALUE &&
            budget == Int.MAX_VALUE

    /**
     * Returns the first field, in declaration order, whose rank equals the argument, else "". For
     * example, with saving = 2 and bank = 2, labelFor(2) gives "saving"; with saving unset,
     * labelFor(Int.MAX_VALUE) also gives "saving".
     */
    fun labelFor(rank: Int): String =
        when (rank) {
            saving -> "saving"
            bank -> "bank"
            loan -> "loan"
            premium -> "premium"
            bill -> "bill"
            cashback -> "cashback"
            budget -> "budget"
            else -> ""
        }

    /**
     * Matches any rank up to 3, including zero or negative values; an unset rank never matches.
     */
    fun isSaving() = saving <= 3
    fun isBank() = bank <= 3
    fun isLoan() = loan <= 3
    fun isPremium() = premium <= 3

    fun isBill() = bill <= 3
    fun isCashback() = cashback <= 3
    fun isBudget() = budget <= 3

    /**
     * True si au moins une des catégories fournies correspond au user.
     */
    fun matchesAny(feedUPTypeList: List<FeedCategory>): Boolean =
        feedUPTypeList.any { matchesFeedUpType(it) }

    /**
     * Mapping FeedCategory -> vertical user
     */
    fun matchesFeedUpType(feedUPType: FeedCategory): Boolean {
        // This when has no else, so it must cover every FeedCategory, and a new category needs a
        // branch here.
        return when (feedUPType) {

            FeedCategory.SAVINGS -> isSaving()
            FeedCategory.BANK    -> isBank()
            FeedCategory.LOAN    -> isLoan()

            // Cashback pur
            FeedCategory.CASHBACK -> isCashback()

            // Multi-verticaux
            FeedCategory.ANALYSIS_AND_BUDGET -> isPremium() || isBudget() || isBill()
            // FUNY never matches, while FOR_ALL and NONE always match, whatever the ranks.
            FeedCategory.FUNY                -> false
            FeedCategory.INSURANCE           -> isBudget() || isBill()
            FeedCategory.MORTGAGE            -> isLoan()
            FeedCategory.ACCOUNT_CENTRALISATION -> isPremium() || isBudget()
            FeedCategory.BILLS               -> isBudget() || isBill()

            // Cas spéciaux
            FeedCategory.FOR_ALL, FeedCategory.NONE -> true
        }
    }

    /** Variante "any or empty" : true aussi si la liste est vide */
    fun matchesAnyOrEmpty(feedUPTypeList: List<FeedCategory>): Boolean =
        feedUPTypeList.isEmpty() || matchesAny(feedUPTypeList)
}
