/*
 * Combines a billing-store category with its transaction totals into a data-layer Category.
 * Identity, hierarchy and flags come from the store category, amount and counts come from the
 * totals, and a null color or icon becomes an empty string.
 */
package app.mapping

import app.finance.model.TotalTransactionsSum as TransactionsSum
import com.cysarex.data.entity.Category

class CategoryMapper : (app.billing.store.Category, TransactionsSum) -> Category {
    override fun invoke(from: app.billing.store.Category, totalTransactionsSum: TransactionsSum): Category {
        // Arguments are positional, so their order must match the Category constructor.
        return Category(
            from.id,
            from.parentId,
            from.name,
            totalTransactionsSum.amount,
            totalTransactionsSum.count,
            totalTransactionsSum.countExcludingFuture,
            from.isCustom,
            from.isOther,
            from.isUncategorized,
            from.isDivers,
            from.color.orEmpty(),
            from.icon.orEmpty()
        )
    }
}
