/*
 * Combines a remote backend and a local store for opportunities and their billings. Billing
 * streams map remote DTOs to entities through the billing mapper. They either return those
 * entities, save them locally, or group them into RowType sections, and local billings are grouped
 * the same way. Refresh, seen and archive each wrap one remote call in a flow that reruns once
 * after three seconds if it throws, then reports the error and emits a failure. That flow is
 * converted to Resource2 and an RxJava Observable. Suspend calls pass straight through to the
 * backend.
 */
package app.opportunity

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import api.response.ObjectResponse
import api.response.paginate
import com.cysarex.data.entity.ItemOpportunityBilling
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.OpportunityArchiveReason
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OpportunityTransaction
import com.cysarex.data.entity.OpportunityUserStatus
import com.cysarex.data.entity.RowType
import com.cysarex.utils.Resource2
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.json.OpportunityBillingJson
import com.cyrotia.network.dto.json.UpdateCommitmentJson
import app.data.result.ResultSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import app.mapper.OpportunityBillingMapper
import app.mapper.OpportunityMapper
import kotlinx.coroutines.rx3.asObservable
import repository.OpportunityRepository as OpportunityRepositoryBackend
import app.billing.store.OpportunityBilling as RealmOpportunityBilling
import app.util.ErrorReporter

// điều phối local/remote cho feature opportunity
class OpportunityRepository(
    private val localSource: OpportunityLocalStore,
    private val remoteSource: OpportunityRepositoryBackend,
    private val opportunityMapper: OpportunityBillingMapper,
    private val resultComposer: ResultSource,
    private val opportunityTransactionMapper: OpportunityMapper
) {

    /**
     * Maps every emission of the remote billings stream. A null resource becomes an empty list,
     * and failures pass through unchanged.
     */
    fun fetchBillings(): Flow<Result<List<OpportunityBilling>>> = remoteSource.observeBillings().map { result ->
        result.fold(
            onSuccess = { response ->
                Result.success(response.resource?.map { opportunityMapper.toEntity(it) } ?: emptyList())
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Forwards the raw responses unchanged while saving each successful non-null resource locally
     * as entities. A failure or a null resource saves nothing.
     */
    fun syncBillings(): Flow<Result<ObjectResponse<List<OpportunityBillingJson>>>> = remoteSource.observeBillings()
        .onEach { result ->
            result.onSuccess { response ->
                response.resource?.let { dtos ->
                    localSource.saveOpportunitiesBilling(dtos.map { opportunityMapper.toEntity(it) })
                }
            }
        }

    /**
     * Uses the same mapping as fetchBillings, then groups the result into sections. A null
     * resource yields no sections.
     */
    fun fetchSections(): Flow<Result<List<ItemOpportunityBilling>>> = remoteSource.observeBillings().map { result ->
        result.fold(
            onSuccess = { response ->
                val entities = response.resource?.map { opportunityMapper.toEntity(it) }
                Result.success(entities?.groupBySection() ?: emptyList())
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Regroups the whole list on every change of the local billings LiveData.
     */
    fun observeSections(): LiveData<List<ItemOpportunityBilling>> =
        localSource.getOpportunityBillings().map { it.groupBySection() }

    /**
     * Because groupBySection adds an OTHER section whenever any billing exists, this is null only
     * when there are no billings. Otherwise the OTHER section may hold no items.
     */
    fun observeOtherSection(): LiveData<ItemOpportunityBilling?> = observeSections().map { it.getOtherSection() }

    /**
     * The match is converted inside use, before the default Realm instance is closed. No matching
     * row gives null.
     */
    fun getBillingByInvoiceId(invoiceId: String): OpportunityBilling? =
        Realm.getDefaultInstance().use { realm ->
            realm.where(RealmOpportunityBilling::class.java)
                .equalTo("invoiceId", invoiceId)
                .findFirst()
                ?.toOpportunityBilling()
        }

    fun observeOpportunities(): Flowable<List<Opportunity>> = localSource.getOpportunities()

    fun refreshOpportunities(): Observable<Resource2<List<Opportunity>>> = flow {
        // Both parts of the page go to the local store, but only the mapped list is emitted.
        // Nothing is saved on failure.
        val result = remoteSource.loadOpportunities()
            .map { page -> Pair(page.first, page.second.map { opportunityTransactionMapper.toEntity(it) }) }
            .onSuccess { page -> localSource.saveOpportunities(page.first, page.second) }
            .map { page -> page.second }
        emit(result)
    }.retry(1) {
        delay(3000)
        return@retry true
    }.catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }.mapToResults().asObservable()

    /**
     * Only calls the local store's markInAnalysis and wraps that request through resultComposer.
     * No remote call is made here.
     */
    fun removeOpportunity(id: Long): Observable<Resource2<Void>> = resultComposer.fromRequest(localSource.markInAnalysis(id))

    fun markSeen(id: Long): Observable<Resource2<Unit>> = flow {
        // Sends the literal status "SEEN" and leaves the local store untouched.
        val result = remoteSource.updateUserStatus(id, "SEEN")
        emit(result)
    }.retry(1) {
        delay(3000)
        return@retry true
    }.catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }.mapToResults().asObservable()

    fun archiveOpportunity(id: Long, reason: OpportunityArchiveReason): Observable<Resource2<Unit>> = flow {
        val result = remoteSource.updateUserStatus(id, OpportunityUserStatus.HIDDEN.name, reason.name)
        // The local row is marked HIDDEN only after the server accepts the change, so a rejected
        // request leaves the local status as it was.
        if (result.isSuccess) {
            localSource.updateUserStatus(id, OpportunityUserStatus.HIDDEN)
        }
        emit(result)
    }.retry(1) {
        delay(3000)
        return@retry true
    }.catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }.mapToResults().asObservable()

    suspend fun updateCommitment(billing: OpportunityBilling, params: UpdateCommitmentJson): Result<Unit> {
        // Only the billing's invoiceId reaches the backend.
        return remoteSource.updateCommitment(billing.invoiceId, params)
    }

    suspend fun removeBilling(invoiceId: String): Result<Unit> = remoteSource.deleteBilling(invoiceId)

    suspend fun unlinkTransactions(invoiceId: String, transactionIds: List<Long>): Result<Unit> =
        remoteSource.unlinkTransactions(invoiceId, transactionIds)

    /**
     * paginate fetches further pages by URL through observeTransactionByUrl, and each emitted page
     * is mapped to transactions separately.
     */
    fun fetchTransactions(invoiceId: String): Flow<Result<List<OpportunityTransaction>>> =
        remoteSource.observeTransaction(invoiceId).paginate { url -> remoteSource.observeTransactionByUrl(url) }
            .map { result ->
                result.fold(
                    onSuccess = { response ->
                        Result.success(response.resources.map { opportunityTransactionMapper.toTransaction(it) })
                    },
                    onFailure = { Result.failure(it) }
                )
            }

    companion object {
        private fun List<OpportunityBilling>.groupBySection(): List<ItemOpportunityBilling> {
            val sections = mutableListOf<ItemOpportunityBilling>()
            // Sections follow the declaration order of RowType values.
            RowType.values().forEach { type ->
                // the user's feedback decides first; the computed status counts only when there is none
                val items = when (type) {
                    // The header section carries every billing.
                    RowType.HEADER -> this
                    // Billings in the OTHER category are excluded here and from NOT_OPTIMIZABLE,
                    // so they appear only in the OTHER section.
                    RowType.OPTIMIZABLE -> this.filter {
                        (it.interestStatus == OpportunityBilling.InterestStatus.INTERESTED ||
                            (it.interestStatus == null && it.status == OpportunityBilling.OptimizationStatus.OPTIMIZABLE)) &&
                            it.category != OpportunityBilling.Category.OTHER
                    }
                    RowType.NOT_OPTIMIZABLE -> this.filter {
                        (it.interestStatus == OpportunityBilling.InterestStatus.NOT_INTERESTED ||
                            it.interestStatus == OpportunityBilling.InterestStatus.CHANGING ||
                            it.interestStatus == OpportunityBilling.InterestStatus.OTHER ||
                            (it.interestStatus == null &&
                                (it.status == OpportunityBilling.OptimizationStatus.NOT_OPTIMIZABLE ||
                                    it.status == OpportunityBilling.OptimizationStatus.NOT_INTERESTED ||
                                    it.status == OpportunityBilling.OptimizationStatus.CHANGING ||
                                    it.status == OpportunityBilling.OptimizationStatus.OTHER))) &&
                            it.category != OpportunityBilling.Category.OTHER
                    }
                    // Membership depends on category alone, whatever the interest or optimization
                    // status.
                    RowType.OTHER -> this.filter { it.category == OpportunityBilling.Category.OTHER }
                }
                // Tests the whole list, not items, so a non-empty input yields one section per
                // RowType even when that section is empty. For example, two billings both in
                // category OTHER give HEADER with 2, OPTIMIZABLE with 0, NOT_OPTIMIZABLE with 0
                // and OTHER with 2. An empty input gives no sections.
                if (this.isNotEmpty()) {
                    sections.add(ItemOpportunityBilling(type, items))
                }
            }

            return sections
        }

        private fun List<ItemOpportunityBilling>.getOtherSection(): ItemOpportunityBilling? {
            return this.firstOrNull { it.type == RowType.OTHER }
        }

    }
}
