/*
 * Declares a suspending fetch of a good-deal payload wrapped in Response and Result.
 */
package api

import com.cyrotia.network.dto.json.GoodDealJson
import api.response.Response

interface EventBus {
    suspend fun fetchGoodDeal(): Result<Response<GoodDealJson>>
}
