/*
 * Declares suspending reads of balance history: one call returns a single ResponseJson, while the
 * two daily variants return paginated results, selected by timezone id or by an optional date,
 * each wrapped in Result.
 */
package api

import api.response.PaginatedResponse
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.BalanceHistoryJson
import com.cyrotia.network.dto.json.DailyBalanceHistoryJson
import api.response.ResponseJson

interface BalanceHistoryApi {
    suspend fun getBalanceHistory(before: BkDateTime?): Result<ResponseJson<BalanceHistoryJson>>
    suspend fun getDailyBalanceHistory(timezoneId: String): Result<PaginatedResponse<DailyBalanceHistoryJson>>
    suspend fun getDailyBalanceHistoryByDate(date: BkDateTime?): Result<PaginatedResponse<DailyBalanceHistoryJson>>
}
