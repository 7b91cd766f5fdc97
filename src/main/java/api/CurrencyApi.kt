/*
 * Declares a suspending fetch of currencies, with its outcome wrapped in a Result.
 */
package api

import com.cyrotia.network.dto.CurrencyJson
import api.response.ResponseJson

interface CurrencyApi {
    suspend fun getCurrencies(): Result<ResponseJson<CurrencyJson>>
}
