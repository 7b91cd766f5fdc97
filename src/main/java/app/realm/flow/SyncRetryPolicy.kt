package app.realm.flow

import billing.BillingTransaction
import transactions.Transaction
import credit.Credit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import io.realm.RealmResults
import kotlin.jvm.internal.Ref
import kotlinx.datetime.Instant

/**
 * The nested flows adapt Realm results into mapped transaction lists; inner classes need this
 * instance for transactionMapper.
 */
class SyncRetryPolicy {

  /**
   * Stores the repository's local credit in the shared ref, so a caller holding the same ref can
   * read it after this suspend call returns.
   */
  private suspend fun resolveRef(ref: Ref.ObjectRef<Credit?>) {
    ref.element = eligibilityRepository.collectLocalCredit()
  }

  /**
   * Maps every Realm result emitted upstream through the transaction mapper, without a credit.
   *
   * @param collector Downstream [FlowCollector] that receives the mapped output.
   */
  internal inner class MappedTransactionsCollector(
    private val collector: FlowCollector<List<Transaction>>
  ) : FlowCollector<RealmResults<BillingTransaction>> {
    override suspend fun emit(value: RealmResults<BillingTransaction>) {
      // Passing null for the credit means these transactions are mapped without any credit
      // attached.
      collector.emit(transactionMapper.mapTransactions(value, null))
    }
  }

  internal inner class MappedTransactionsFlow(
    private val upstream: Flow<RealmResults<BillingTransaction>>
  ) : Flow<List<Transaction>> {
    override suspend fun collect(collector: FlowCollector<List<Transaction>>) {
      // Each collect wraps the downstream collector anew, so every subscriber receives its own
      // mapped stream from the upstream.
      upstream.collect(MappedTransactionsCollector(collector))
    }
  }

  /**
   * Emits the first result's bank-local date and amount as a pair.
   * Emits null if the results are empty.
   *
   * @param collector Downstream [FlowCollector] receiving the first-amount pair.
   */
  internal class FirstAmountCollector(
    private val collector: FlowCollector<Pair<Instant, Double>?>
  ) : FlowCollector<RealmResults<BillingTransaction>> {
    /**
     * Only the first element is read, so the pair depends on the upstream result order; the rest
     * of the results are ignored.
     */
    override suspend fun emit(value: RealmResults<BillingTransaction>) {
      collector.emit(value.firstOrNull()?.let { txn ->
        Instant.fromEpochMilliseconds(txn.bkLocalDate.millis) to txn.amount
      })
    }
  }

  /**
   * A nested class, not inner, since it uses no member of the enclosing policy.
   */
  internal class FirstAmountPairFlow(
    private val upstream: Flow<RealmResults<BillingTransaction>>
  ) : Flow<Pair<Instant, Double>?> {
    override suspend fun collect(collector: FlowCollector<Pair<Instant, Double>?>) {
      upstream.collect(FirstAmountCollector(collector))
    }
  }

  /**
   * Maps every Realm result emitted upstream through the transaction mapper,
   * passing [credit] along.
   *
   * @param credit The credit handed to the mapper; may be null.
   * @param collector Downstream [FlowCollector] receiving the fully-mapped transactions.
   */
  internal inner class ParameterizedTransactionCollector(
    private val credit: Credit?,
    private val collector: FlowCollector<List<Transaction>>
  ) : FlowCollector<RealmResults<BillingTransaction>> {
    override suspend fun emit(value: RealmResults<BillingTransaction>) {
      collector.emit(
        transactionMapper.mapTransactions(
          value,
          credit
        )
      )
    }
  }

  internal inner class ParameterizedTransactionFlow(
    private val upstream: Flow<RealmResults<BillingTransaction>>,
    private val credit: Credit?
  ) : Flow<List<Transaction>> {
    override suspend fun collect(collector: FlowCollector<List<Transaction>>) {
      // The credit is captured once when this flow is built, so every emission is mapped with that
      // same credit, even if the stored credit changes later.
      upstream.collect(ParameterizedTransactionCollector(credit, collector))
    }
  }

  /**
   * Maps every Realm result emitted upstream through the transaction mapper, without a credit.
   *
   * @param collector Downstream [FlowCollector] receiving the mapped output.
   */
  internal inner class TransactionListCollector(
    private val collector: FlowCollector<List<Transaction>>
  ) : FlowCollector<RealmResults<BillingTransaction>> {
    override suspend fun emit(value: RealmResults<BillingTransaction>) {
      collector.emit(transactionMapper.mapTransactions(value, null))
    }
  }

  internal inner class TransactionListFlow(
    private val upstream: Flow<RealmResults<BillingTransaction>>
  ) : Flow<List<Transaction>> {
    override suspend fun collect(collector: FlowCollector<List<Transaction>>) {
      upstream.collect(TransactionListCollector(collector))
    }
  }

  /**
   * Drops transactions marked as future, then maps the rest without a credit.
   *
   * @param collector Downstream [FlowCollector] receiving the filtered and mapped output.
   */
  internal inner class FutureFilteringListCollector(
    private val collector: FlowCollector<List<Transaction>>
  ) : FlowCollector<RealmResults<BillingTransaction>> {
    override suspend fun emit(value: RealmResults<BillingTransaction>) {
      // The filter copies the kept transactions into a plain List before mapping, so the mapper
      // sees only non-future entries, and an empty list when all are future.
      val filtered = value.filter { transaction -> !transaction.isFuture() }
      collector.emit(transactionMapper.mapTransactions(filtered, null))
    }
  }

  internal inner class FutureFilteringListFlow(
    private val upstream: Flow<RealmResults<BillingTransaction>>
  ) : Flow<List<Transaction>> {
    override suspend fun collect(collector: FlowCollector<List<Transaction>>) {
      upstream.collect(FutureFilteringListCollector(collector))
    }
  }

  /**
   * Drops transactions marked as future, then maps the rest without a credit.
   *
   * @param collector Downstream [FlowCollector] receiving the filtered and mapped output.
   */
  internal inner class FutureFilteringCollector(
    private val collector: FlowCollector<List<Transaction>>
  ) : FlowCollector<RealmResults<BillingTransaction>> {
    override suspend fun emit(value: RealmResults<BillingTransaction>) {
      // Same filtering as FutureFilteringListCollector: future transactions are removed first, so
      // the mapper never receives them and may get an empty list.
      val filtered = value.filter { transaction -> !transaction.isFuture() }
      collector.emit(transactionMapper.mapTransactions(filtered, null))
    }
  }

  internal inner class FutureFilteringFlow(
    private val upstream: Flow<RealmResults<BillingTransaction>>
  ) : Flow<List<Transaction>> {
    override suspend fun collect(collector: FlowCollector<List<Transaction>>) {
      upstream.collect(FutureFilteringCollector(collector))
    }
  }
}
