/*
 * Picks one of two repository goal streams by type string and hands back that flow uncollected.
 */
package app.goal

import app.norsara.NorsaRa
import com.cysarex.data.repository.GoalRepository
import kotlinx.coroutines.flow.Flow

// Routes a goal type to the matching repository query
class GoalTypeRouter(private val goalRepository: GoalRepository) {

    fun observeGoal(goalType: String, amount: Double, duration: Double): Flow<Result<NorsaRa>> {
        // Only an exact "custom" match forwards duration; every other type ignores it.
        return when (goalType) {
            "custom" -> goalRepository.observeCustomGoal(goalType, amount, duration)
            else -> goalRepository.observeGoalType(goalType, amount)
        }
    }
}
