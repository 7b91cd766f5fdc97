package app.goal

import com.cysarex.data.goal.models.InvestmentRecommendation
import com.cysarex.data.repository.GoalRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class InvestmentRecommendationFlow(private val goalRepository: GoalRepository) {
    // Latest successfully loaded recommendation, null when none or on failure
    val recommendations: MutableStateFlow<InvestmentRecommendation?> = MutableStateFlow(null)

    /**
     * Returns only after the repository flow completes.
     */
    suspend fun loadRecommendation(riskScore: Double): Flow<Result<InvestmentRecommendation>> {
        val flow = goalRepository.fetchRecommendation(riskScore)
        // Publish each result into the state flow before handing the flow back
        flow.collect { recommendations.emit(it.getOrNull()) }
        return flow
    }
}
