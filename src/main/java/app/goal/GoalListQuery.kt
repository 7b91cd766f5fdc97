/*
 * Passes filter, open flag and date range straight to the repository, returning its categories
 * unchanged.
 */
package app.goal

import app.finance.model.TransactionType
import com.cysarex.data.entity.Category
import com.cysarex.data.repository.GoalRepository

// Thin wrapper over GoalRepository.queryGoals
class GoalListQuery(private val goalRepository: GoalRepository) {

    /**
     * The date bounds are forwarded as given, with no order or range check here.
     */
    fun queryGoals(
        queryFilter: TransactionType,
        isOpen: Boolean,
        fromDate: Long,
        toDate: Long
    ): List<Category> {
        return goalRepository.queryGoals(
            queryFilter = queryFilter,
            isOpen = isOpen,
            fromDate = fromDate,
            toDate = toDate
        )
    }
}
