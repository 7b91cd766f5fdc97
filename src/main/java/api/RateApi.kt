/*
 * Declares suspending calls to send rating feedback and to fetch ShowRateJson, each returning a
 * Result.
 */
package api

import com.cyrotia.network.dto.json.ShowRateJson

interface RateApi {
    suspend fun sendRateFeedback(status: String, rating: Int?): Result<Unit>
    suspend fun getShowRate(): Result<ShowRateJson>
}
