package app.realm.flow

import android.content.Context
import app.billing.store.AccountBankTemp
import app.billing.store.Category
import app.date.TextNormalizer
import app.prefs.premium.HideBalancePrefs
import app.realm.RealmExecutor
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.BudgetLimitInfo
import com.cysarex.data.entity.FilterCriteria
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.date.BkLocalDate
import com.cyrotia.network.dto.json.transaction.EditTransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataCategoryJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import com.cyrotia.network.dto.transaction.RefundMetadata
import com.cysarex.data.remote.apiv2.json.transaction.RefundTransactionJson
import app.billing.store.Refund
import app.billing.store.Transaction as RealmTransaction
import app.transactions.Transaction
import credit.Credit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.reactive.asFlow
import io.realm.Realm
import io.realm.RealmList
import io.realm.Case
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import kotlin.jvm.internal.Ref
import kotlinx.datetime.Instant
import app.transactions3.MonthRangeQuery

/**
 * The local side of the transactions: the Realm store of transactions, their metadata and their
 * categories, and the flows that adapt its query results into mapped transaction lists; inner
 * classes need this instance for transactionMapper.
 */
class SyncRetryPolicy(
  private val transactionMapper: TransactionEntityMapper,
  private val eligibilityRepository: EligibilityCreditRepository,
  private val context: Context
) {

  private val mapper: TransactionEntityMapper get() = transactionMapper

  // ---- queries ----

  /** Transactions not deleted and not on a locked pro account; hidden accounts only on request. */
  private fun query(includeHiddenAccounts: Boolean = true): RealmQuery<RealmTransaction> {
    val query = Realm.getDefaultInstance().where(RealmTransaction::class.java)
      .equalTo("isDeleted", false)
      .notEqualTo("account.statusCode", AccountStatus.PRO_ACCOUNT_LOCKED.statusCode)
    if (!includeHiddenAccounts) {
      query.equalTo("account.isHidden", false)
    }
    return query
  }

  /** Leaves internal transfers out when the user hides them (amount totals). */
  private fun RealmQuery<RealmTransaction>.withoutHiddenInternalTransfers(): RealmQuery<RealmTransaction> {
    if (HideBalancePrefs.getInstance().isInternalTransferHidden(context) == true) {
      notEqualTo("categoryId", RealmTransaction.INTERNAL_TRANSFER_CATEGORY_ID)
      notEqualTo("categoryId", RealmTransaction.INTERNAL_TRANSFER_CATEGORY_ID_2)
    }
    return this
  }

  private fun RealmQuery<RealmTransaction>.inRange(startDate: Long, endDate: Long): RealmQuery<RealmTransaction> =
    MonthRangeQuery.filterByMonthRange(startDate, endDate, this)

  private fun RealmQuery<RealmTransaction>.newestFirst(): RealmQuery<RealmTransaction> =
    sort(arrayOf("millis", "id"), arrayOf(Sort.DESCENDING, Sort.DESCENDING))

  private fun RealmQuery<RealmTransaction>.observe(): Flow<RealmResults<RealmTransaction>> =
    findAllAsync().asFlowable().asFlow()

  private fun List<RealmTransaction>.mapped(): List<Transaction> = transactionMapper.mapTransactions(this, null)

  // ---- sync times ----

  private fun lastTime(field: String): BkDateTime? {
    val max = Realm.getDefaultInstance().use { it.where(RealmTransaction::class.java).max(field)?.toLong() } ?: 0L
    return if (max > 0L) BkDateTime(max) else null
  }

  /** Time of the newest transaction saved, or null before the first sync. */
  fun lastTransactionTime(): BkDateTime? = lastTime("timestampLastUpdate")

  fun lastMetadataTime(): BkDateTime? = lastTime("timestampLastUpdateMetadata")

  fun lastCategoriesTime(): BkDateTime? = lastTime("timestampLastUpdateCategory")

  // ---- saving ----

  private fun millisOf(value: Any?): Long = when (value) {
    null -> 0L
    is BkDateTime -> value.millis
    else -> BkDateTime(value.toString()).millis
  }

  private fun link(realm: Realm, transaction: RealmTransaction) {
    transaction.account = realm.where(AccountBankTemp::class.java)
      .equalTo("accountId", transaction.accountId).findFirst()
    transaction.category = realm.where(Category::class.java)
      .equalTo("id", transaction.categoryId).findFirst()
  }

  /**
   * The refund links of the server's metadata.refund: the transactions that [transaction] refunds
   * (refunding) and those that refund it (refundBy), each with the linked transaction's amount. A
   * null list leaves that side as it is.
   */
  private fun saveRefunds(realm: Realm, transaction: RealmTransaction, refund: RefundMetadata) {
    fun refunds(links: List<RefundTransactionJson>) = RealmList<Refund>().apply {
      links.forEach { link ->
        val linked = realm.where(RealmTransaction::class.java).equalTo("id", link.id).findFirst()
        add(Refund("${transaction.id}:${link.id}", link.id, linked?.amount ?: 0.0, linked?.currencyCode ?: ""))
      }
    }
    refund.refunding?.let { transaction.refunding = refunds(it) }
    refund.refundBy?.let { transaction.refundBy = refunds(it) }
  }

  /** Transactions first, then their metadata over them, in one Realm transaction. */
  fun saveTransactionsAndMetadata(transactions: List<TransactionJson>, metadata: List<TransactionMetadataJson>) {
    RealmExecutor.executeTransaction { realm ->
      transactions.forEach { json ->
        val stored = realm.where(RealmTransaction::class.java).equalTo("id", json.id).findFirst()
        val transaction = stored ?: RealmTransaction().apply { id = json.id }
        transaction.amount = json.amount
        transaction.description = json.description
        transaction.descriptionClean = TextNormalizer.normalize(json.description)
        transaction.fullDescription = json.rawDescription
        transaction.fullDescriptionClean = TextNormalizer.normalize(json.rawDescription)
        transaction.date = json.date
        transaction.millis = json.date?.let { BkLocalDate(it).millis } ?: 0L
        transaction.accountId = json.account.id ?: 0L
        transaction.categoryId = json.category.id ?: 0L
        transaction.currentMonth = json.currentMonth
        transaction.isUseInBalance = json.showInApp
        transaction.note = json.note
        transaction.noteClean = TextNormalizer.normalize(json.note)
        transaction.isChecked = json.checked
        transaction.isFuture = json.future
        transaction.isDeleted = json.isDeleted
        transaction.isNew = json.isNew()
        transaction.optimizationVertical = json.metadata?.optimization?.vertical
        json.metadata?.missedCashbackMetadata.let {
          transaction.cashbackId = it?.id
          transaction.cashbackAmount = it?.amount
          transaction.cashbackType = it?.cashbackType
          transaction.merchantId = it?.merchantId
          transaction.merchantName = it?.merchantName
          transaction.isCanBeUnlocked = it?.canBeUnlocked ?: false
        }
        transaction.timestampLastUpdate = millisOf(json.updatedAt)
        link(realm, transaction)
        if (stored == null) realm.copyToRealmOrUpdate(transaction)
      }
      // Once every transaction is stored, so that each link finds the amount of the one it names;
      // a transaction sent without refund links has none.
      transactions.forEach { json ->
        val refund = json.metadata?.refund
        realm.where(RealmTransaction::class.java).equalTo("id", json.id).findFirst()?.let {
          saveRefunds(realm, it, RefundMetadata(refund?.refunding.orEmpty(), refund?.refundBy.orEmpty()))
        }
      }
      metadata.forEach { json ->
        val transaction = realm.where(RealmTransaction::class.java).equalTo("id", json.id ?: return@forEach)
          .findFirst() ?: return@forEach
        json.categoryId?.let { transaction.categoryId = it }
        json.note?.let {
          transaction.note = it
          transaction.noteClean = TextNormalizer.normalize(it)
        }
        json.checked?.let { transaction.isChecked = it }
        json.currentMonth?.let { transaction.currentMonth = it }
        json.showInApp?.let { transaction.isUseInBalance = it }
        json.metadata?.optimization?.vertical?.let { transaction.optimizationVertical = it }
        json.metadata?.refund?.let { saveRefunds(realm, transaction, it) }
        transaction.timestampLastUpdateMetadata = millisOf(json.updatedAt)
        link(realm, transaction)
      }
    }
  }

  /** The category changes of transactions made elsewhere. */
  fun saveCategories(categories: List<TransactionMetadataCategoryJson>) {
    RealmExecutor.executeTransaction { realm ->
      categories.forEach { json ->
        realm.where(RealmTransaction::class.java).equalTo("id", json.id).findFirst()?.let {
          it.categoryId = json.categoryId
          it.timestampLastUpdateCategory = json.updatedAt.millis
          link(realm, it)
        }
      }
    }
  }

  fun saveCategoryChanges(transactionIds: List<Long>, categoryId: Long) {
    RealmExecutor.executeTransaction { realm ->
      realm.where(RealmTransaction::class.java).`in`("id", transactionIds.toTypedArray()).findAll().forEach {
        it.categoryId = categoryId
        link(realm, it)
      }
    }
  }

  /**
   * Saves an edit the server accepted: each field the edit sends (category, expense type, note,
   * month, hidden and marked states, refund links in the metadata), whatever [isOneCall].
   */
  fun saveEditedTransaction(json: EditTransactionJson, isOneCall: Boolean) {
    RealmExecutor.executeTransaction { realm ->
      json.transactions.forEach { values ->
        val transaction = realm.where(RealmTransaction::class.java).equalTo("id", values.id).findFirst()
          ?: return@forEach
        values.category?.let {
          transaction.categoryId = it
          link(realm, transaction)
        }
        values.expenseType?.let { transaction.expenseType = it }
        values.metadata?.refund?.let { saveRefunds(realm, transaction, it) }
        values.note?.let {
          transaction.note = it
          transaction.noteClean = TextNormalizer.normalize(it)
        }
        values.moveToMonth?.let { transaction.currentMonth = it }
        values.hide?.let { transaction.isUseInBalance = !it }
        values.marked?.let { transaction.isChecked = it }
      }
    }
  }

  fun deleteTransaction(id: Long) {
    RealmExecutor.executeTransaction { realm ->
      realm.where(RealmTransaction::class.java).equalTo("id", id).findAll().deleteAllFromRealm()
    }
  }

  // ---- reading ----

  fun getTransactionById(id: Long): RealmTransaction? =
    Realm.getDefaultInstance().where(RealmTransaction::class.java).equalTo("id", id).findFirst()

  fun observeTransaction(transactionId: Long): Flow<RealmTransaction?> =
    RealmFirstItemFlow(Realm.getDefaultInstance().where(RealmTransaction::class.java)
      .equalTo("id", transactionId).observe())

  fun transactionCount(): Long = query().count()

  fun observeHasTransactions(): Flow<Boolean> = RealmNotEmptyFlow(query().observe())

  fun observeHasFutureTransactions(): Flow<Boolean> =
    RealmNotEmptyFlow(query().equalTo("isFuture", true).observe())

  /** Millis of the oldest transaction, or 0 without any. */
  fun getEarliestTransactionDate(): Long = query().min("millis")?.toLong() ?: 0L

  fun getLatestTransactionDate(): Long = query().max("millis")?.toLong() ?: 0L

  fun getTransactions(includeHidden: Boolean, startDate: Long, endDate: Long): List<RealmTransaction> =
    query(includeHidden).inRange(startDate, endDate).newestFirst().findAll()

  fun getTransactionsByCategoryIds(
    includeHidden: Boolean,
    startDate: Long,
    endDate: Long,
    categoryIds: List<Long>
  ): List<RealmTransaction> =
    query(includeHidden).`in`("category.id", categoryIds.toTypedArray())
      .inRange(startDate, endDate).newestFirst().findAll()

  /**
   * The expenses (totalExpenses: the negative amounts when not 0) between two dates, on the
   * user's own accounts only (not hidden) when [ownAccounts].
   */
  fun getTransactionsBetween(from: Long, to: Long, totalExpenses: Long, ownAccounts: Boolean): List<RealmTransaction> {
    val query = query(!ownAccounts).equalTo("isUseInBalance", true).withoutHiddenInternalTransfers()
    if (totalExpenses != 0L) query.lessThan("amount", 0.0)
    return query.inRange(from, to).newestFirst().findAll()
  }

  fun getExpenseTransactions(
    includeHiddenAccounts: Boolean,
    startDate: Long,
    endDate: Long,
    expenseCategoryId: Long,
    expenseCategoryIds: List<Long>
  ): List<RealmTransaction> =
    query(includeHiddenAccounts).equalTo("isUseInBalance", true).withoutHiddenInternalTransfers()
      .beginGroup()
      .equalTo("category.parentId", expenseCategoryId)
      .or()
      .`in`("categoryId", expenseCategoryIds.toTypedArray())
      .endGroup()
      .inRange(startDate, endDate).newestFirst().findAll()

  fun getTransactionsForCategory(
    category: Category,
    includeHiddenAccounts: Boolean,
    startDate: Long,
    endDate: Long
  ): List<Transaction> =
    query(includeHiddenAccounts)
      .beginGroup()
      .equalTo("categoryId", category.id)
      .or()
      .equalTo("category.parentId", category.id)
      .endGroup()
      .inRange(startDate, endDate).newestFirst().findAll().mapped()

  fun getUncategorizedTransactions(includeHiddenAccounts: Boolean): List<Transaction> =
    query(includeHiddenAccounts).equalTo("categoryId", Category.UNCATEGORIZED_ID).newestFirst().findAll().mapped()

  // ---- observing ----

  /** The last wage: the newest income (a child of the income category), its date and amount. */
  fun observeTotals(): Flow<Pair<Instant, Double>?> =
    FirstAmountPairFlow(query(false).equalTo("category.parentId", INCOME_CATEGORY_ID).greaterThan("amount", 0.0)
      .newestFirst().observe())

  fun observeBalances(startDate: Long, endDate: Long): Flow<List<Transaction>> =
    MappedTransactionsFlow(query(false).equalTo("isUseInBalance", true).inRange(startDate, endDate).newestFirst().observe())

  fun observeTransactionsInRange(dateFrom: Long, dateTo: Long): Flow<List<Transaction>> =
    TransactionListFlow(query().inRange(dateFrom, dateTo).newestFirst().observe())

  fun observeTransactionsForPeriod(from: Long, to: Long): Flow<List<Transaction>> =
    FutureFilteringListFlow(query(false).inRange(from, to).newestFirst().observe())

  fun observeTransactionsByCategory(startTime: Long, endTime: Long): Flow<List<Transaction>> =
    FutureFilteringFlow(query(false).isNotNull("category").inRange(startTime, endTime).newestFirst().observe())

  /** The expenses of this month and the last one. */
  fun observeMonthlySummary(): Flow<RealmResults<RealmTransaction>> {
    val now = BkDateTime.now()
    return query(false).equalTo("isUseInBalance", true).lessThan("amount", 0.0).withoutHiddenInternalTransfers()
      .inRange(now.minusMonths(1).toStartOfMonth().millis, now.toEndOfMonth().millis).observe()
  }

  fun observeTransactionList(includeHiddenAccounts: Boolean, startDate: Long, endDate: Long): Flow<List<Transaction>> =
    flow(query(includeHiddenAccounts).inRange(startDate, endDate).newestFirst().observe())

  fun observeTransactionsByAccounts(
    includeHidden: Boolean,
    accountIds: List<Long>,
    dateFrom: Long,
    dateTo: Long
  ): Flow<List<Transaction>> =
    flowB(query(includeHidden).`in`("accountId", accountIds.toTypedArray()).inRange(dateFrom, dateTo).newestFirst().observe())

  fun observeCategoryTransactions(categoryId: Long): Flow<List<Transaction>> =
    flowC(query(false).beginGroup().equalTo("categoryId", categoryId).or().equalTo("category.parentId", categoryId)
      .endGroup().newestFirst().observe())

  /** The balance transactions of the budgets' categories (and their children) on the given accounts. */
  fun observeTransactionsWithLimits(
    accountIds: List<Long>,
    limit: List<BudgetLimitInfo>,
    startDate: Long,
    endDate: Long
  ): Flow<List<Transaction>> {
    val categoryIds = limit.map { it.category.id }.toTypedArray()
    val query = query(false).equalTo("isUseInBalance", true).withoutHiddenInternalTransfers()
      .beginGroup().`in`("categoryId", categoryIds).or().`in`("category.parentId", categoryIds).endGroup()
    if (accountIds.isNotEmpty()) query.`in`("accountId", accountIds.toTypedArray())
    return MappedTransactionsFlow(query.inRange(startDate, endDate).newestFirst().observe())
  }

  /**
   * The transactions whose texts hold every word of [textFilter] and that pass the applied
   * filters, mapped with the stored credit.
   */
  fun searchWithFilter(textFilter: List<String>, filterData: FilterCriteria.FilterData): Flow<List<Transaction>> = kotlinx.coroutines.flow.flow {
    val ref = Ref.ObjectRef<Credit?>()
    resolveRef(ref)
    var query = query(false)
    textFilter.map { TextNormalizer.normalize(it) }.filter { it.isNotBlank() }.forEach { word ->
      query = query.beginGroup()
        .contains("descriptionClean", word, Case.INSENSITIVE)
        .or().contains("fullDescriptionClean", word, Case.INSENSITIVE)
        .or().contains("noteClean", word, Case.INSENSITIVE)
        .or().contains("category.normalizedName", word, Case.INSENSITIVE)
        .endGroup()
    }
    val dates = filterData.filterDate
    if (dates.isApplied) {
      query = query.inRange(dates.dateInterval.startDate.millis, dates.dateInterval.endDate.millis)
    }
    when (filterData.filterType.typeEnum) {
      FilterCriteria.FilterType.TransactionType.INCOME -> query.greaterThan("amount", 0.0)
      FilterCriteria.FilterType.TransactionType.EXPENSE -> query.lessThan("amount", 0.0)
      else -> Unit
    }
    val amounts = filterData.filterAmount.amountInterval
    amounts.min?.let { query.greaterThanOrEqualTo("amount", it) }
    amounts.max?.let { query.lessThanOrEqualTo("amount", it) }
    if (filterData.filterAccount.isApplied) {
      query.`in`("accountId", filterData.filterAccount.accountChoice.accountSelectList.map { it.id }.toTypedArray())
    }
    if (filterData.filterCategory.isApplied) {
      val ids = filterData.filterCategory.categoryChoice.categorySelectList.map { it.id }.toTypedArray()
      query.beginGroup().`in`("categoryId", ids).or().`in`("category.parentId", ids).endGroup()
    }
    emitAll(ParameterizedTransactionFlow(query.newestFirst().observe(), ref.element))
  }

  private companion object {
    /** The parent of the income categories. */
    const val INCOME_CATEGORY_ID = 2L
  }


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
  ) : FlowCollector<RealmResults<RealmTransaction>> {
    override suspend fun emit(value: RealmResults<RealmTransaction>) {
      // Passing null for the credit means these transactions are mapped without any credit
      // attached.
      collector.emit(transactionMapper.mapTransactions(value, null))
    }
  }

  internal inner class MappedTransactionsFlow(
    private val upstream: Flow<RealmResults<RealmTransaction>>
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
  ) : FlowCollector<RealmResults<RealmTransaction>> {
    /**
     * Only the first element is read, so the pair depends on the upstream result order; the rest
     * of the results are ignored.
     */
    override suspend fun emit(value: RealmResults<RealmTransaction>) {
      collector.emit(value.firstOrNull()?.let { txn ->
        Instant.fromEpochMilliseconds(txn.bkLocalDate.millis) to txn.amount
      })
    }
  }

  /**
   * A nested class, not inner, since it uses no member of the enclosing policy.
   */
  internal class FirstAmountPairFlow(
    private val upstream: Flow<RealmResults<RealmTransaction>>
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
  ) : FlowCollector<RealmResults<RealmTransaction>> {
    override suspend fun emit(value: RealmResults<RealmTransaction>) {
      collector.emit(
        transactionMapper.mapTransactions(
          value,
          credit
        )
      )
    }
  }

  internal inner class ParameterizedTransactionFlow(
    private val upstream: Flow<RealmResults<RealmTransaction>>,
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
  ) : FlowCollector<RealmResults<RealmTransaction>> {
    override suspend fun emit(value: RealmResults<RealmTransaction>) {
      collector.emit(transactionMapper.mapTransactions(value, null))
    }
  }

  internal inner class TransactionListFlow(
    private val upstream: Flow<RealmResults<RealmTransaction>>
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
  ) : FlowCollector<RealmResults<RealmTransaction>> {
    override suspend fun emit(value: RealmResults<RealmTransaction>) {
      // The filter copies the kept transactions into a plain List before mapping, so the mapper
      // sees only non-future entries, and an empty list when all are future.
      val filtered = value.filter { transaction -> !transaction.isFuture() }
      collector.emit(transactionMapper.mapTransactions(filtered, null))
    }
  }

  internal inner class FutureFilteringListFlow(
    private val upstream: Flow<RealmResults<RealmTransaction>>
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
  ) : FlowCollector<RealmResults<RealmTransaction>> {
    override suspend fun emit(value: RealmResults<RealmTransaction>) {
      // Same filtering as FutureFilteringListCollector: future transactions are removed first, so
      // the mapper never receives them and may get an empty list.
      val filtered = value.filter { transaction -> !transaction.isFuture() }
      collector.emit(transactionMapper.mapTransactions(filtered, null))
    }
  }

  internal inner class FutureFilteringFlow(
    private val upstream: Flow<RealmResults<RealmTransaction>>
  ) : Flow<List<Transaction>> {
    override suspend fun collect(collector: FlowCollector<List<Transaction>>) {
      upstream.collect(FutureFilteringCollector(collector))
    }
  }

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
        mapper.mapTransactions(this, null)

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
            collector.emit(adapter.mapper.mapTransactions(value, credit))
    }
}
