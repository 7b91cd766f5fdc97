/*
 * Declares suspend operations to create, read and update NorsaRa records, list breakdown options
 * and get an investment recommendation. Each returns a Result, so callers handle failure without
 * catching exceptions.
 */
package api

import com.cyrotia.network.dto.json.goal.BreakdownOptionsJson
import com.cyrotia.network.dto.json.goal.CustomNorsaRaJson
import com.cyrotia.network.dto.json.goal.InvestmentRecommendationJson
import com.cyrotia.network.dto.json.goal.LastMonthSavingsJson
import com.cyrotia.network.dto.json.goal.NorsaRaJson

interface NorsaRaApi {
    suspend fun createCustomNorsaRa(goal: CustomNorsaRaJson): Result<NorsaRaJson>

    suspend fun getBreakdownOptions(): Result<BreakdownOptionsJson>

    suspend fun getNorsaRa(): Result<NorsaRaJson>

    suspend fun getInvestmentRecommendation(lastMonthSavings: LastMonthSavingsJson): Result<InvestmentRecommendationJson>

    suspend fun updateNorsaRa(goal: NorsaRaJson): Result<NorsaRaJson>
}
