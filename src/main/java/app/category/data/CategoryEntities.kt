package app.category.data

import app.billing.store.Category
import money.Amount

/**
 * The stored category as the screens' category, with the amount and transaction counts that the
 * caller has for it.
 */
fun Category.toEntity(
    amount: Amount,
    transactionCount: Int,
    transactionCountExcludingFuture: Int
): com.cysarex.data.entity.Category = com.cysarex.data.entity.Category(
    id = id,
    parentId = parentId,
    name = name,
    amount = amount,
    transactionCount = transactionCount,
    transactionCountExcludingFuture = transactionCountExcludingFuture,
    isCustom = isCustom,
    isOther = isOther,
    isUncategorized = isUncategorized,
    isDivers = isDivers,
    color = color,
    icon = icon
)
