package app.category2

import money.AmountFormatRequest

/**
 * One limit of the budget as the budget screen lists it: its category, the limit and the amount
 * spent this period (as numbers in the user's currency and as formatted texts), the part of the
 * limit that is spent, and the look of the category (custom or not, colour and icon).
 */
data class Budget(
    val id: Long,
    val budgetId: Long,
    val categoryId: Long,
    val name: String,
    val limitValue: Double,
    val limitAmount: String,
    val currentValue: Double,
    val currentAmount: String,
    val progress: AmountFormatRequest,
    val currencyCode: String,
    val isCustom: Boolean,
    val parentId: Long,
    val iconColor: String,
    val icon: String,
)
