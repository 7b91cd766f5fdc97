/*
 * Declares the transaction endpoints; every read is a suspend call returning a paginated page
 * inside Result, while editTransaction alone is an RxJava Completable that does nothing until
 * subscribed.
 */
package app.category

import api.response.PaginatedResponse
import com.cyrotia.network.dto.json.transaction.EditTransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataCategoryJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import kotlinx.datetime.Instant
import io.reactivex.rxjava3.core.Completable

interface TransactionApi {

    suspend fun fetchTransaction(id: String): Result<PaginatedResponse<TransactionJson>>

    suspend fun fetchTransactionMetadata(id: String): Result<PaginatedResponse<TransactionMetadataJson>>

    suspend fun fetchTransactionCategory(id: String): Result<PaginatedResponse<TransactionMetadataCategoryJson>>

    /**
     * The three search calls take a nullable Instant named query, not text, so each of them
     * accepts null.
     */
    suspend fun searchTransactions(query: Instant?): Result<PaginatedResponse<TransactionJson>>

    suspend fun searchTransactionCategories(query: Instant?): Result<PaginatedResponse<TransactionMetadataCategoryJson>>

    suspend fun searchTransactionMetadata(query: Instant?): Result<PaginatedResponse<TransactionMetadataJson>>

    fun editTransaction(json: EditTransactionJson): Completable

}
