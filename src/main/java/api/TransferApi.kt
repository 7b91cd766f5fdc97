/*
 * Declares suspending operations for listing, creating, fetching, cancelling and OTP-verifying
 * transfers, plus looking up transfer accounts. Every method returns a Result, so implementations
 * report failures as values instead of throwing.
 */
package api

import com.cyrotia.network.dto.json.TransferCreateJson
import com.cyrotia.network.model.transfer.TransferAccountJson
import com.cyrotia.network.dto.transfer.TransferJson
import com.cyrotia.network.dto.transfer.TransferListJson
import com.cyrotia.network.dto.transfer.TransferOtpJson
import api.response.PaginatedResponse

interface TransferApi {
    suspend fun listTransfers(
        accountId: String,
    ): Result<TransferListJson>

    suspend fun createTransfer(
        transfer: TransferCreateJson,
    ): Result<TransferJson>

    suspend fun getTransfer(
        id: String,
    ): Result<TransferJson>

    suspend fun cancelTransfer(
        method: String,
        id: String,
    ): Result<Unit>

    suspend fun getAccounts(): Result<PaginatedResponse<TransferAccountJson>>

    /**
     * This lookup takes a Long id and returns a paginated list, while findAccount takes a String
     * id plus a method and returns a single account.
     */
    suspend fun getAccountById(
        id: Long,
    ): Result<PaginatedResponse<TransferAccountJson>>

    suspend fun findAccount(
        id: String,
        method: String,
    ): Result<TransferAccountJson>

    suspend fun confirmTransfers(): Result<Unit>

    suspend fun getAccountByAlias(
        alias: String,
    ): Result<PaginatedResponse<TransferAccountJson>>

    suspend fun getAccountByNumber(
        number: String,
    ): Result<PaginatedResponse<TransferAccountJson>>

    /**
     * A successful verification carries no data and returns Unit.
     */
    suspend fun verifyTransferOtp(
        id: String,
        json: TransferOtpJson,
    ): Result<Unit>
}
