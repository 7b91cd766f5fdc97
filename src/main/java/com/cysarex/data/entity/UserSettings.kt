/*
 * Holds a user's transfer, wage, currency and budget preferences. Each with method returns a
 * changed copy and leaves the original as it was, so calls can be chained, e.g.
 * s.withHideInternalTransfer(true).withBudgetStartingDay(5).
 */
package com.cysarex.data.entity

data class UserSettings(
    val isHideInternalTransfer: Boolean,
    val isMoveWagesNextMonth: Boolean,
    val defaultCurrencyCode: String,
    val isOverrideCurrency: Boolean,
    val mixpanelId: String,
    val budgetStartingDay: Int
) {

    fun withHideInternalTransfer(hide: Boolean) = copy(isHideInternalTransfer = hide)
    fun withMoveWagesNextMonth(move: Boolean) = copy(isMoveWagesNextMonth = move)
    fun withDefaultCurrencyCode(currencyCode: String) = copy(defaultCurrencyCode = currencyCode)
    fun withOverrideCurrency(override: Boolean) = copy(isOverrideCurrency = override)
    fun withBudgetStartingDay(budgetStartingDay: Int) = copy(budgetStartingDay = budgetStartingDay)
}
