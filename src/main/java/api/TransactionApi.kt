package api

import api.response.PaginatedResponse
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson

/**
 * Every read returns a PaginatedResponse, so callers must handle pages.
 */
public interface TransactionApi {
    /**
     * Obtener las transacciones del usuario
     */
    public suspend fun getTransactions(): Result<PaginatedResponse<TransactionJson>>

    /**
     * Obtiene las transacciones con metadata procesada
     *
     * @param date La fecha maxima para crecimiento (optional)
     */
    public suspend fun getTransactionMetadata(date: BkDateTime?): Result<PaginatedResponse<TransactionMetadataJson>>

    /**
     * Obtener las transacciones del usuario
     *
     * @param date Minimum date
     */
    public suspend fun getTransactionsSince(date: BkDateTime): Result<PaginatedResponse<TransactionJson>>
}
