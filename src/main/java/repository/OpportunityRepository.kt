/*
 * Wraps the opportunity API for callers. One-shot calls pass straight through as suspend functions
 * returning Result. Billing and transaction fetches become cold flows that may retry once after an
 * exception and then turn any remaining exception into a reported failure. The opportunity fetch
 * sends the last generatedAt stamp read from encrypted preferences.
 */
package repository

import api.OpportunityApi
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.json.OpportunityBillingJson
import com.cysarex.data.remote.apiv2.json.OpportunityJson
import com.cyrotia.network.dto.json.OpportunityTransactionJson
import com.cyrotia.network.dto.json.UpdateCommitmentJson
import com.cyrotia.network.dto.opportunity.UpdateOpportunityUserStatusJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import api.response.ObjectResponse
import api.response.PaginatedResponse
import api.response.RetryAfterDelay
import app.util.ErrorReporter

class OpportunityRepository(
    private val opportunityService: OpportunityApi,
    private val preferences: EncryptedPreferences
) {

    suspend fun loadOpportunities(): Result<Pair<BkDateTime, List<OpportunityJson>>> {
        // The stored stamp is only read here. This method does not write the returned generatedAt
        // back.
        val oldCache = preferences.getString(Entry.COACH_OPPORTUNITIES_GENERATED_AT, "")
        // A null resources list becomes an empty list. A null generatedAt throws from inside map,
        // because Result.map does not catch exceptions.
        return opportunityService.fetchOpportunity(oldCache)
            .map { it.generatedAt!! to (it.resources ?: emptyList()) }
    }

    /**
     * retry reacts only to thrown exceptions, up to one extra attempt if RetryAfterDelay allows
     * it. A Result.failure returned by the service is emitted as is. catch reports whatever is
     * still thrown and emits it as a failure, so collectors never see an exception.
     */
    fun observeBillings(): Flow<Result<ObjectResponse<List<OpportunityBillingJson>>>> = flow {
        emit(opportunityService.fetchBillings())
    }.retry(
        1L,
        RetryAfterDelay()
    ).catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    /**
     * Same retry-and-catch pattern, keyed by invoice id.
     */
    fun observeTransaction(invoiceId: String): Flow<Result<PaginatedResponse<OpportunityTransactionJson>>> = flow {
        emit(opportunityService.fetchTransactionHistory(invoiceId))
    }.retry(
        1L,
        RetryAfterDelay()
    ).catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    /**
     * Same pattern, but fetches from a caller-supplied url.
     */
    fun observeTransactionByUrl(url: String): Flow<Result<PaginatedResponse<OpportunityTransactionJson>>> = flow {
        emit(opportunityService.fetchTransactions(url))
    }.retry(
        1L,
        RetryAfterDelay()
    ).catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    suspend fun updateCommitment(id: String, json: UpdateCommitmentJson): Result<Unit> {
        return opportunityService.updateCommitment(id, json)
    }

    suspend fun deleteBilling(id: String): Result<Unit> = opportunityService.deleteBilling(id)

    suspend fun unlinkTransactions(id: String, transactionIds: List<Long>): Result<Unit> =
        opportunityService.unlinkTransactions(id, transactionIds)

    /**
     * staffNote defaults to an empty string, but callers may pass null.
     */
    suspend fun updateUserStatus(id: Long, status: String, staffNote: String? = ""): Result<Unit> {
        return opportunityService.updateUserStatus(id, UpdateOpportunityUserStatusJson(status, staffNote))
    }
}
