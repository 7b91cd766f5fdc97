/*
 * Holds a spending-versus-budget summary where each amount is paired with its display string. The
 * class computes nothing, so callers must keep each pair consistent.
 */
package com.cysarex.data.entity

data class BudgetLeft(
    val isBudget: Boolean,
    val spentAmount: Double,
    val spentFormater: String,
    val budgetAmount: Double,
    val budgetFormater: String,
    val leftAmount: Double,
    val leftFormater: String,
    val overAmount: Double,
    val overFormater: String,
) {
    companion object {

        /**
         * Each formatted string is a literal written beside its amount, so changing a number
         * leaves its string unchanged.
         */
        val default = BudgetLeft(
            isBudget = true,
            spentAmount = 90.0,
            spentFormater = "90.0 €",
            budgetAmount = 100.0,
            budgetFormater = "100.0 €",
            leftAmount = 13.24,
            leftFormater = "13.24 €",
            overAmount = -10.00,
            overFormater = "-10.0 €"
        )
    }
}
