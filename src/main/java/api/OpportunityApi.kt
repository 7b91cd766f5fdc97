/*
 * Declares opportunity operations as suspending calls that return a Result. Reads come wrapped in
 * the shared dated, object or paginated response types, while status, commitment, billing and
 * transaction changes return Unit.
 */
package api

import api.response.DatedResponseJson
import api.response.ObjectResponse
import api.response.PaginatedResponse
import com.cyrotia.network.dto.json.OpportunityBillingJson
import com.cysarex.data.remote.apiv2.json.OpportunityJson
import com.cyrotia.network.dto.json.OpportunityTransactionJson
import com.cyrotia.network.dto.json.UpdateCommitmentJson
import com.cyrotia.network.dto.opportunity.UpdateOpportunityUserStatusJson

interface OpportunityApi {
    suspend fun fetchOpportunity(opportunityId: String): Result<DatedResponseJson<OpportunityJson>>
    /**
     * Here the opportunity id is a Long, but the other methods that take one use a String.
     */
    suspend fun updateUserStatus(opportunityId: Long, status: UpdateOpportunityUserStatusJson): Result<Unit>
    suspend fun fetchBillings(): Result<ObjectResponse<List<OpportunityBillingJson>>>
    suspend fun fetchTransactionHistory(opportunityId: String): Result<PaginatedResponse<OpportunityTransactionJson>>
    suspend fun updateCommitment(id: String, commitment: UpdateCommitmentJson): Result<Unit>
    suspend fun fetchTransactions(opportunityId: String): Result<PaginatedResponse<OpportunityTransactionJson>>
    suspend fun deleteBilling(id: String): Result<Unit>
    /**
     * Several transactions can be unlinked in one call by passing their numeric ids in a list.
     */
    suspend fun unlinkTransactions(id: String, transactionIds: List<Long>): Result<Unit>
}
