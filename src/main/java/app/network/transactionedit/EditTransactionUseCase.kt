/*
 * Turns a set of transaction edits into one EditTransactionJson request and sends it through
 * TransactionRepositoryLegacy. Each public entry point first writes the ids and edit values into
 * the shared mutable fields. Most then call execute, which stores refreshOnSuccess and subscribes
 * through the base class, so buildSingle reads those fields. editTransactionsSingle instead builds
 * the request itself and returns a Flow. Because one instance keeps this state between calls,
 * every entry point assigns every edit field and sets the unused ones to null, so an earlier
 * call's values don't carry into the next request.
 */
package app.network.transactionedit

import app.network.flow.singleResponse
import app.realm.flow.TransactionRepositoryLegacy
import app.scheduler.SchedulerProvider
import app.transactions.ExpenseType
import app.ui.base.BaseSingleUseCase
import com.cyrotia.network.dto.json.transaction.EditTransactionJson
import com.cyrotia.network.dto.transaction.EditTransactionValues
import com.cyrotia.network.dto.transaction.MetadataTransaction
import com.cyrotia.network.dto.transaction.RefundMetadata
import com.cysarex.data.remote.apiv2.json.transaction.RefundTransactionJson
import com.cysarex.utils.Resource2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.Flow

class EditTransactionUseCase(
    private val schedulerProvider: SchedulerProvider,
    private val transactionRepository: TransactionRepositoryLegacy,
) : BaseSingleUseCase<Resource2<Void?>>(
    schedulerProvider.io(),
    schedulerProvider.ui()
) {

    /**
     * The edit values below are copied unchanged into every EditTransactionValues that buildSingle
     * creates, and they hold whatever the most recent entry point assigned.
     */
    private var categoryId: Long? = null
    private var note: String? = null
    private var splitCount: Int? = null
    private var isRecurring: Boolean? = null
    private var isReviewed: Boolean? = null
    private var metadata: MetadataTransaction? = null
    private var expenseType: String? = null
    /**
     * Every entry point overwrites this default before buildSingle runs.
     */
    private var transactionIds: List<Long> = listOf(0)
    /**
     * Passed to the repository as isOneCall; only execute and editTransactionsSingle assign it,
     * and every other entry point reaches it through execute.
     */
    private var refreshOnSuccess: Boolean = true

    /**
     * Creates one EditTransactionValues per id, all sharing the same field values, and sends them
     * in a single EditTransactionJson. The repository stream is filtered to drop loading states,
     * and firstOrError takes the first remaining emission. The Single therefore finishes with the
     * first non-loading Resource2, or fails with NoSuchElementException if the stream completes
     * without one.
     */
    override fun buildSingle(): Single<Resource2<Void?>> {

        val editTransactionsRequest = mutableListOf<EditTransactionValues>()
        // Example: transactionIds [4, 9] with only isReviewed = true gives two entries, ids 4 and
        // 9, each with isReviewed true and every other value null.
        for (transId in transactionIds) {
            editTransactionsRequest.add(
                EditTransactionValues(
                    id = transId,
                    categoryId,
                    note,
                    splitCount,
                    isRecurring,
                    isReviewed,
                    expenseType,
                    metadata
                )
            )
        }

        return transactionRepository.editTransaction(
            EditTransactionJson(
                transactions = editTransactionsRequest
            ),
            isOneCall = refreshOnSuccess
        )
            .filter { editTransaction ->
                !editTransaction.isLoading()
            }
            .firstOrError()
    }

    fun execute(
        onComplete: (resource: Resource2<Void?>) -> Unit,
        onError: (error: Throwable) -> Unit,
        refreshOnSuccess: Boolean
    ): Disposable {
        // Must be set before subscribe, because buildSingle reads this field when the request is
        // built.
        this.refreshOnSuccess = refreshOnSuccess
        return subscribe(onComplete, onError)
    }

    fun editTransactions(
        transactionId: List<Long>,
        expenseType: ExpenseType,
        onComplete: (resource: Resource2<Void?>) -> Unit,
        onError: (error: Throwable) -> Unit,
        refreshOnSuccess: Boolean = true
    ): Disposable {
        this.transactionIds = transactionId
        this.categoryId = null
        this.note = null
        this.splitCount = null
        this.isRecurring = null
        this.isReviewed = null
        this.metadata = null
        // Only the enum's name is kept, because the field and the request take a String.
        this.expenseType = expenseType.name

        return execute(onComplete, onError, refreshOnSuccess)
    }


    /**
     * This builds the request directly and returns a Flow instead of going through subscribe. It
     * still overwrites the shared fields, so it also affects what a later buildSingle would read.
     */
    fun editTransactionsSingle(
        transactionId: List<Long>,
        expenseType: ExpenseType,
        refreshOnSuccess: Boolean = true
    ): Flow<Resource2<Void?>> {
        this.transactionIds = transactionId
        this.categoryId = null
        this.note = null
        this.splitCount = null
        this.isRecurring = null
        this.isReviewed = null
        this.metadata = null
        this.expenseType = expenseType.name
        this.refreshOnSuccess = refreshOnSuccess


        // Mirrors the loop in buildSingle, so a change to the request's shape has to be made in
        // both places.
        val editTransactionsRequest = mutableListOf<EditTransactionValues>()
        for (transId in transactionIds) {
            editTransactionsRequest.add(
                EditTransactionValues(
                    id = transId,
                    categoryId,
                    note,
                    splitCount,
                    isRecurring,
                    isReviewed,
                    expenseType.name,
                    metadata
                )
            )
        }

        // No isLoading filter is applied in this method; the repository stream goes straight to
        // singleResponse.
        return transactionRepository.editTransaction(
            EditTransactionJson(
                transactions = editTransactionsRequest
            ),
            isOneCall = this.refreshOnSuccess
        ).singleResponse()
    }


    /**
     * Sends a refund for one transaction, where metadata is the only field set, carrying
     * refundTransactionJsonList as the refund entries with optimization null.
     */
    fun refundTransaction(
        transactionId: Long,
        refundTransactionJsonList: List<RefundTransactionJson>,
        onComplete: (resource: Resource2<Void?>) -> Unit,
        onError: (error: Throwable) -> Unit,
        refreshOnSuccess: Boolean = true,
    ): Disposable {
        this.transactionIds = listOf(transactionId)
        this.categoryId = null
        this.note = null
        this.splitCount = null
        this.isRecurring = null
        this.isReviewed = null
        this.expenseType = null
        this.metadata = MetadataTransaction(
            optimization = null,
            refund = RefundMetadata(refundTransactionJsonList, null)
        )

        return execute(onComplete, onError, refreshOnSuccess)
    }

    /**
     * Unlike the other entry points, note, splitCount, isRecurring and isReviewed are copied as
     * given, nulls included, and refreshOnSuccess has no default.
     */
    fun updateTransaction(
        transactionId: Long,
        note: String?,
        splitCount: Int?,
        isRecurring: Boolean?,
        isReviewed: Boolean?,
        onComplete: (resource: Resource2<Void?>) -> Unit,
        onError: (error: Throwable) -> Unit,
        refreshOnSuccess: Boolean
    ): Disposable {
        this.transactionIds = listOf(transactionId)
        this.categoryId = null
        this.note = note
        this.splitCount = splitCount
        this.isRecurring = isRecurring
        this.isReviewed = isReviewed
        this.metadata = null
        this.expenseType = null

        return execute(onComplete, onError, refreshOnSuccess)
    }

    // update only review status
    fun updateReviewStatus(
        transactionId: List<Long>,
        isReviewed: Boolean,
        onComplete: (resource: Resource2<Void?>) -> Unit,
        onError: (error: Throwable) -> Unit,
        refreshOnSuccess: Boolean = true
    ): Disposable {
        // Takes a list, so one call marks many transactions with the same review value.
        this.transactionIds = transactionId
        this.categoryId = null
        this.note = null
        this.splitCount = null
        this.isRecurring = null
        this.isReviewed = isReviewed
        this.metadata = null
        this.expenseType = null

        return execute(onComplete, onError, refreshOnSuccess)
    }

    // update only the category
    fun updateCategory(
        transactionId: List<Long>,
        categoryId: Long,
        onComplete: (resource: Resource2<Void?>) -> Unit,
        onError: (error: Throwable) -> Unit,
        refreshOnSuccess: Boolean = true
    ): Disposable {
        // Only categoryId is set for every id, the same value for all of them.
        this.transactionIds = transactionId
        this.categoryId = categoryId
        this.note = null
        this.splitCount = null
        this.isRecurring = null
        this.isReviewed = null
        this.metadata = null
        this.expenseType = null

        return execute(onComplete, onError, refreshOnSuccess)
    }

    // update only is recurring
    fun updateRecurringFlag(
        transactionId: Long,
        isRecurring: Boolean,
        onComplete: (resource: Resource2<Void?>) -> Unit,
        onError: (error: Throwable) -> Unit,
        refreshOnSuccess: Boolean = true
    ): Disposable {
        // Takes a single id, which is wrapped into a one-element list for buildSingle.
        this.transactionIds = listOf(transactionId)
        this.categoryId = null
        this.note = null
        this.splitCount = null
        this.isRecurring = isRecurring
        this.isReviewed = null
        this.metadata = null
        this.expenseType = null

        return execute(onComplete, onError, refreshOnSuccess)
    }

}
