/*
 * Hands goal queries to the repository with the same four arguments and returns its category list
 * as is, adding no checks or reshaping.
 */
package app.goal

import app.finance.model.TransactionType
import com.cysarex.data.entity.Category
import com.cysarex.data.repository.GoalRepository

// Thin wrapper over GoalRepository.queryGoals
class GoalSearch(private val goalRepository: GoalRepository) {

    fun queryGoals(
        queryFilter: TransactionType,
        isOpen: Boolean,
        fromDate: Long,
        toDate: Long
    ): List<Category> {
        // delegate to goals repository
        val result = goalRepository.queryGoals(
            queryFilter = queryFilter,
            isOpen = isOpen,
            fromDate = fromDate,
            toDate = toDate
        )
        // Ordering and filtering are entirely the repository's.
        return result
    }
}
