package app.account

import api.response.PaginatedResponse
import app.util.CrashReporter
import com.cyrotia.network.dto.account.AccountJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountRepository(
) {

    /**
     * Wraps a paged account source so each successful page is stored locally and re-emitted as the
     * list of saved entity ids; failures pass through unchanged.
     */
    class AccountSyncFlow(
        private val source: Flow<Result<PaginatedResponse<AccountJson>>>,
        private val repository: AccountRepository
    ) : Flow<Result<List<Long>>> {

        override suspend fun collect(
            collector: FlowCollector<Result<List<Long>>>
        ) =
            source.collect(
                AccountSyncCollector(
                    collector,
                    repository
                )
            )


        class AccountSyncCollector(
            private val collector: FlowCollector<Result<List<Long>>>,
            private val repository: AccountRepository
        ) : FlowCollector<Result<PaginatedResponse<AccountJson>>> {


            override suspend fun emit(value: Result<PaginatedResponse<AccountJson>>) {

                // A failed page skips clearing and saving entirely, so local data stays as it was.
                if (value.isFailure) {
                    /**
                    Propagates errors from source Flow to callers
                     */
                    collector.emit(Result.failure(value.exceptionOrNull()!!))
                    return
                }
                // Each page is handled on its own; a later page clears and inserts based only on
                // its own resources.
                value.getOrThrow().let {response ->


                val accountGroupByAccountId = response.resources.groupBy {
                    // Grouping keys keep first-seen order, so the index below is the position of
                    // this item's id among distinct ids in this page.
                    it.item.id
                }


                /**
                Clear stale remote accounts
                 */
                repository.localSource.clearStaleAccounts(
                    response.resources.map { it.id })


                // The list index of the resource in this page is passed as well.
                val savedEntityIds = response.resources.mapIndexed { index, it ->
                try {
                    repository.accountMapper.toEntity(
                        it,
                        index,
                        accountGroupByAccountId.keys.indexOf(it.item.id)
                    )
                } catch (e: Exception) {
                     // A resource that fails to map is reported and dropped, so the emitted ids
                     // can be fewer than the page's resources.
                     CrashReporter.recordException(Exception("Account ${e}"))
                    null
                    }
                }.filterNotNull().toTypedArray().let {
                (repository.localSource).insertAll(*it)
                }
                    // Emitted only after the insert has returned.
                    collector.emit(Result.success(savedEntityIds))
                }
            }}


    }

}
