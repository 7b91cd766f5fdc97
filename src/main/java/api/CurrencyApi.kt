package api

import com.cyrotia.network.dto.CurrencyJson
import com.cyrotia.network.utils.ResponseJson

interface CurrencyApi {
    /**
     * Failures are returned inside Result rather than thrown.
     */
    suspend fun getCurrencies(): Result<ResponseJson<CurrencyJson>>
}
