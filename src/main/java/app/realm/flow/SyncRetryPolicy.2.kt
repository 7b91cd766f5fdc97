package app.realm.flow

import credit.Credit
import database.RealmTransaction
import io.realm.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import transactions.Transaction

/**
 * Builds flows that map Realm query results to the app's entities.
 */
class SyncRetryPolicy internal constructor(
    private val mapper: RealmTransactionMapper
) {

    /**
     * Converts a Realm query result flow of database entities into a flow that emits a list of the
     * [Transaction] entity used within the application.
     */
    fun flow(results: Flow<RealmResults<RealmTransaction>>): Flow<List<Transaction>>  =
        RealmListMapFlow(results, this)

    /**
     * Converts a Realm query result flow of database entities into a flow that emits a list of the
     * [Transaction] entity used within the application.
     */
    fun flowB(results: Flow<RealmResults<RealmTransaction>>): Flow<List<Transaction>>  =
        RealmListMapFlowB(results, this)

    /**
     * Converts a Realm query result flow of database entities into a flow that emits a list of the
     * [Transaction] entity used within the application.
     */
    fun flowC(results: Flow<RealmResults<RealmTransaction>>): Flow<List<Transaction>>  =
        RealmListMapFlowC(results, this)

    /**
     * Converts a Realm query result flow of database entities into a flow that emits the first
     * entity of each result set, or null when it is empty.
     */
    fun firstItemFlow(results: Flow<RealmResults<RealmTransaction>>): Flow<RealmTransaction?> =
        RealmFirstItemFlow(results)

    /**
     * Converts a Realm query result flow of database entities into a flow that emits a boolean
     * indicating if the result set is not empty.
     */
    fun notEmptyFlow(results: Flow<RealmResults<RealmTransaction>>): Flow<Boolean> =
        RealmNotEmptyFlow(results)

    /**
     * Converts a Realm query result flow of database entities into a flow that emits a list of the
     * [Transaction] entity used within the application, mapped with the given [credit].
     */
    fun listTransformFlow(
        flow: Flow<RealmResults<RealmTransaction>>,
        credit: Credit
    ): Flow<List<Transaction>> = RealmListTransformFlow(flow, this, credit)

    /**
     * Every list flow without a credit maps through here, passing null as the mapper's second
     * argument, so flow, flowB and flowC always produce identical lists for the same input.
     */
    private fun RealmResults<RealmTransaction>.toTransaction(): List<Transaction> =
        mapper.toEntity(this, null)

    private class RealmListMapFlow(
        private val flow: Flow<RealmResults<RealmTransaction>>,
        private val adapter: SyncRetryPolicy
    ) : Flow<List<Transaction>> {
        // The upstream is collected only when this flow is collected, and again for each new
        // collector, so the source stays cold and unshared.
        override suspend fun collect(collector: FlowCollector<List<Transaction>>) =
            flow.collect(RealmListMapCollector(collector, adapter))
    }

    /**
     * Holds the downstream collector and the enclosing policy so that the private mapper extension
     * can be reached through run.
     */
    private class RealmListMapCollector(
        private val collector: FlowCollector<List<Transaction>>,
        private val adapter: SyncRetryPolicy
    ) : FlowCollector<RealmResults<RealmTransaction>> {
        /**
         * Each upstream result is mapped as a whole list inside emit, so an exception from the
         * mapper propagates to the collector and ends the collection.
         */
        override suspend fun emit(value: RealmResults<RealmTransaction>) =
            collector.emit(adapter.run { value.toTransaction() })
    }

    private class RealmListMapFlowB(
        private val flow: Flow<RealmResults<RealmTransaction>>,
        private val adapter: SyncRetryPolicy
    ) : Flow<List<Transaction>> {
        override suspend fun collect(collector: FlowCollector<List<Transaction>>) =
            flow.collect(RealmListMapCollectorB(collector, adapter))
    }

    private class RealmListMapCollectorB(
        private val collector: FlowCollector<List<Transaction>>,
        private val adapter: SyncRetryPolicy
    ) : FlowCollector<RealmResults<RealmTransaction>> {
        override suspend fun emit(value: RealmResults<RealmTransaction>) =
            collector.emit(adapter.run { value.toTransaction() })
    }

    private class RealmListMapFlowC(
        private val flow: Flow<RealmResults<RealmTransaction>>,
        private val adapter: SyncRetryPolicy
    ) : Flow<List<Transaction>> {
        override suspend fun collect(collector: FlowCollector<List<Transaction>>) =
            flow.collect(RealmListMapCollectorC(collector, adapter))
    }

    private class RealmListMapCollectorC(
        private val collector: FlowCollector<List<Transaction>>,
        private val adapter: SyncRetryPolicy
    ) : FlowCollector<RealmResults<RealmTransaction>> {
        override suspend fun emit(value: RealmResults<RealmTransaction>) =
            collector.emit(adapter.run { value.toTransaction() })
    }

    /**
     * Emits the Realm object itself rather than a mapped entity, so collectors receive database
     * objects directly.
     */
    private class RealmFirstItemFlow(
        private val flow: Flow<RealmResults<RealmTransaction>>
    ) : Flow<RealmTransaction?> {
        override suspend fun collect(collector: FlowCollector<RealmTransaction?>) =
            flow.collect(RealmFirstItemCollector(collector))
    }

    private class RealmFirstItemCollector(
        private val collector: FlowCollector<RealmTransaction?>
    ) : FlowCollector<RealmResults<RealmTransaction>> {
        /**
         * An empty result set becomes a null emission rather than being skipped, so collectors
         * still see a value each time the query result changes.
         */
        override suspend fun emit(value: RealmResults<RealmTransaction>) =
            collector.emit(value.firstOrNull())
    }

    private class RealmNotEmptyFlow(
        private val flow: Flow<RealmResults<RealmTransaction>>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(RealmNotEmptyCollector(collector))
    }

    private class RealmNotEmptyCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<RealmResults<RealmTransaction>> {
        /**
         * Emits once per upstream result, so repeated results with the same emptiness produce
         * repeated equal booleans; nothing here drops duplicates.
         */
        override suspend fun emit(value: RealmResults<RealmTransaction>) =
            collector.emit(value.isNotEmpty())
    }

    /**
     * Carries the credit along to each collector it creates, so it does not change between
     * collections of the same flow.
     */
    private class RealmListTransformFlow(
        private val flow: Flow<RealmResults<RealmTransaction>>,
        private val adapter: SyncRetryPolicy,
        private val credit: Credit
    ) : Flow<List<Transaction>> {
        override suspend fun collect(collector: FlowCollector<List<Transaction>>) =
            flow.collect(RealmListTransformCollector(collector, adapter, credit))
    }

    private class RealmListTransformCollector(
        private val collector: FlowCollector<List<Transaction>>,
        private val adapter: SyncRetryPolicy,
        private val credit: Credit
    ) : FlowCollector<RealmResults<RealmTransaction>> {
        /**
         * Same mapping as the list flows except that the given credit replaces null as the
         * mapper's second argument; the credit is captured once when the flow is built, so every
         * emission uses that same value.
         */
        override suspend fun emit(value: RealmResults<RealmTransaction>) =
            collector.emit(adapter.mapper.toEntity(value, credit))
    }
}
