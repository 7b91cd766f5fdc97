/*
 * Declares suspend operations for listing, searching and selecting bank countries, each reporting
 * success or failure through Result.
 */
package api

import api.response.PaginatedResponseJson
import com.cyrotia.network.dto.bank.BankCountryJson

interface BankCountryApi {

    suspend fun getBankCountries(): Result<PaginatedResponseJson<BankCountryJson>>

    suspend fun searchBankCountries(query: String): Result<PaginatedResponseJson<BankCountryJson>>

    suspend fun selectBankCountry(country: String): Result<Unit>
}
