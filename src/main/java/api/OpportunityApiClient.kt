/*
 * Wraps an injected Ktor HttpClient to implement OpportunityApi for coach opportunity and
 * optimization bill endpoints. Every method has the same shape. runCatching captures exceptions
 * thrown while sending the request, and mapCatching then decodes the body into the expected type,
 * so callers get a Result instead of an exception. Reads decode into paginated, dated or object
 * wrappers, while updates and deletes decode to Unit.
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
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url

class OpportunityApiClient(
    private val client: HttpClient,
) : OpportunityApi {
    /**
     * Unit decoding keeps no response content, but an error while reading the body still produces
     * a failed Result.
     */
    override suspend fun updateUserStatus(id: Long, body: UpdateOpportunityUserStatusJson) = runCatching {
        client.post {
            url("/v2/coach/opportunities/$id/user_status")
            setBody(body)
        }
    }.mapCatching {
        it.body<Unit>()
    }

    /**
     * The caller supplies the whole path, so this method can read any transaction listing path. It
     * only adds limit=500.
     */
    override suspend fun fetchTransactions(path: String) = runCatching {
        client.get {
            url(path)
            parameter("limit", 500)
        }
    }.mapCatching {
        it.body<PaginatedResponse<OpportunityTransactionJson>>()
    }

    override suspend fun fetchOpportunity(since: String) = runCatching {
        client.get {
            url("/v2/coach/opportunities")
            parameter("limit", 500)
            // since is sent unchanged next to the limit, giving a query such as
            // ?limit=500&since=<value>.
            parameter("since", since)
        }
    }.mapCatching {
        it.body<DatedResponseJson<OpportunityJson>>()
    }

    override suspend fun fetchTransactionHistory(billId: String) = runCatching {
        client.get {
            url("/v3/optimizations/bills/$billId/transactions")
            parameter("limit", 500)
        }
    }.mapCatching {
        it.body<PaginatedResponse<OpportunityTransactionJson>>()
    }

    // Sends the commitment update for the given bill
    override suspend fun updateCommitment(
        billId: String,
        updateCommitmentJson: UpdateCommitmentJson,
    ) = runCatching {
        client.put {
            url("/v3/optimizations/bills/$billId")
            setBody(updateCommitmentJson)
        }
    }.mapCatching {
        it.body<Unit>()
    }

    /**
     * This read sends no limit parameter, unlike the transaction and opportunity reads.
     */
    override suspend fun fetchBillings() = runCatching {
        client.get {
            url("/v3/optimizations/bills")
        }
    }.mapCatching {
        it.body<ObjectResponse<List<OpportunityBillingJson>>>()
    }

    override suspend fun deleteBilling(id: String) = runCatching {
        client.delete {
            url("/v3/optimizations/bills/$id")
        }
    }.mapCatching {
        it.body<Unit>()
    }

    override suspend fun unlinkTransactions(id: String, transactionIds: List<Long>) = runCatching {
        client.delete {
            url("/v3/optimizations/bills/$id/transactions")
            // parameter appends one entry per call, so each id becomes its own ids value. For
            // example, [3, 7] yields ?ids=3&ids=7.
            transactionIds.forEach { parameter("ids", it) }
        }
    }.mapCatching {
        it.body<Unit>()
    }
}
