package app.realm.flow

import api.response.PaginatedResponse
import api.response.paginate
import app.billing.MoneyFormatter
import app.billing.store.Category
import app.billing.store.Transaction
import app.data.result.ResultSource
import app.util.CrashReporter
import app.util.ErrorReporter
import app.finance.model.TransactionType
import search.RealmTextFilter
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.BudgetLimitInfo
import com.cysarex.data.entity.FilterCriteria
import com.cysarex.data.entity.LastWage
import com.cysarex.data.entity.SavingTransactionMonth
import com.cysarex.utils.Resource2
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.utils.toResult
import com.cyrotia.network.dto.json.transaction.EditTransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataCategoryJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import kotlin.math.abs
import app.transactions3.MonthRangeQuery
import money.Amount
import money.Currency2
import unnamed.RealmRxFactory

@Deprecated("use TransactionRepository instead")
class TransactionRepositoryLegacy(
    private val newRepository: com.cysarex.data.repository.TransactionRepository,
    private val remoteDataSource: app.realm.flow.TransactionRepository,
    private val localDataSource: SyncRetryPolicy,
    private val transactionConverter: TransactionEntityMapper,
    private val composer: ResultSource,
    private val preferences: EncryptedPreferences,
    private val currencyFormatter: MoneyFormatter
) {

    /*
     ⛳️ Filters by category
     */
    private fun findCategoryIdsByFilter(type: TransactionType): List<Long> {
        // This opens a Realm instance on the calling thread and closes it once the ids are read.
        val realm = Realm.getDefaultInstance()
        val query = realm.where(Category::class.java)
        when (type) {
            // Expenses keep non-ghost top-level categories (parentId 0) plus id 1, but exclude id
            // 2 and any children of ids 1 and 2.
            TransactionType.EXPENSES -> query
                .notEqualTo("id", 2L)
                .beginGroup()
                .equalTo("parentId", 0L)
                .or()
                .equalTo("id", 1L)
                .endGroup()
                .notEqualTo("parentId", 2L)
                .notEqualTo("parentId", 1L)
                .equalTo("ghost", false)

            // Incomes are the non-ghost direct children of category 2.
            TransactionType.INCOMES -> query
                .equalTo("parentId", 2L)
                .equalTo("ghost", false)
        }
        val ids = query.findAll().map { it.id }
        realm.close()
        return ids
    }

    /*
     ⛳️ Fetches metadata from remote
     */
    private fun fetchTransactionMetadata(): Flow<Result<PaginatedResponse<TransactionMetadataJson>>> {
        // The stored time is passed to the first request so that, on each refresh, only metadata
        // changed since then is fetched; later pages follow the next URL given by the response.
        val lastMetadataTime = localDataSource.lastMetadataTime()
        val firstPageFlow = remoteDataSource.fetchMetadataByTime(lastMetadataTime)
        return firstPageFlow.paginate { nextUrl ->
            remoteDataSource.fetchMetadataByUrl(nextUrl)
        }
    }

    /*
     ⛳️ Fetches transactions from remote
     */
    private fun fetchTransactions(): Flow<Result<PaginatedResponse<TransactionJson>>> {
        // Same incremental scheme as metadata: start from the last saved transaction time, then
        // follow next-page URLs.
        val lastTransactionTime = localDataSource.lastTransactionTime()
        val firstPageFlow = remoteDataSource.fetchTransactionsByTime(lastTransactionTime)
        return firstPageFlow.paginate {
            remoteDataSource.fetchTransactionsByUrl(it)
        }
    }

    /*
       ⛳️ Applies text filter to Realm query
     */
    private fun applyTextFilter(
        query: RealmQuery<Transaction>,
        tags: List<String>
    ): RealmQuery<Transaction> {
        var localQuery = query
        localQuery.beginGroup()
        for (text in tags) {
            try {
                // Each keyword opens a chain of OR'd contains checks over the cleaned text fields,
                // all inside one begin/end group so the whole text match stays AND'ed with the
                // caller's account filters.
                localQuery = RealmTextFilter.containsText(localQuery, "descriptionClean", text)
                localQuery.or()
                localQuery = RealmTextFilter.containsText(localQuery, "fullDescriptionClean", text)
                localQuery.or()
                localQuery = RealmTextFilter.containsText(localQuery, "noteClean", text)
                localQuery.or()
                localQuery =
                    RealmTextFilter.containsText(localQuery, "category.normalizedName", text)
                // No or() precedes the millis and amount matchers, so the way they combine with
                // the category name match depends on what RealmTextFilter adds to the query.
                localQuery = RealmTextFilter.matchesMillis(localQuery, "millis", text)
                localQuery = RealmTextFilter.matchesAmount(localQuery, "amount", text)
            } catch (ex: Exception) {
                ErrorReporter.onError(ex)
            }
        }
        // endGroup must run even when every keyword failed, or the query is left with an open
        // group and later sort or findAll calls on it break.
        localQuery.endGroup()

        return localQuery
    }

    /*
    ⛳️ Refreshes transactions from multiple sources and saves them to local storage using the local data source.
     */
    private fun refreshAllTransactions(): Flow<Resource2<Int>> {
        CrashReporter.log("TransactionRepositoryLegacy - start refreshTransaction")
        return combine<Result<PaginatedResponse<TransactionJson>>, Result<PaginatedResponse<TransactionMetadataJson>>, Result<PaginatedResponse<TransactionMetadataCategoryJson>>, Resource2<Int>>(
            fetchTransactions(),
            fetchTransactionMetadata(),
            fetchCategories()
        ) { transactionsResult, metadataResult, categoriesResult ->

            CrashReporter.log("TransactionRepositoryLegacy - end refreshTransaction")
            // A failed fetch yields null here and becomes an empty list, so one source failing
            // does not stop the other two from being saved.
            val transactionList = transactionsResult.getOrNull()?.resources
            val metadataList = metadataResult.getOrNull()?.resources
            val categoryList = categoriesResult.getOrNull()?.resources

            val safeTransactions = transactionList ?: emptyList()
            val safeMetadata = metadataList ?: emptyList()
            val safeCategories = categoryList ?: emptyList()

            // Transactions and metadata are saved together, before categories; a failure in either
            // save is recorded and does not stop the category save or the result.
            try {
                localDataSource.saveTransactionsAndMetadata(safeTransactions, safeMetadata)
            } catch (ex: Exception) {
                CrashReporter.recordException(ex)
            }

            try {
                localDataSource.saveCategories(safeCategories)
            } catch (ex: Exception) {
                CrashReporter.recordException(ex)
            }

            CrashReporter.log("TransactionRepositoryLegacy - transactionList.size ${safeTransactions.size}")
            // The result is always success with the number of transactions received, even when a
            // fetch or a save failed; a failed fetch counts as zero.
            return@combine Result.success(safeTransactions.size).toResult()
        }
    }

    /*
    ⛳️ Fetches category data from the remote data source and returns it as a paginated response.
     */
    private fun fetchCategories(): Flow<Result<PaginatedResponse<TransactionMetadataCategoryJson>>> {
        // Categories are fetched from the last saved category time, in the same paged way.
        val lastCategoryTime = localDataSource.lastCategoriesTime()
        val firstPageFlow = remoteDataSource.fetchCategoriesByTime(lastCategoryTime)
        return firstPageFlow.paginate {
            remoteDataSource.fetchCategoriesByUrl(it)
        }
    }

    /*
    ⛳️ Retrieves a list of transactions filtered by category IDs and date range.
     */
    fun getTransactionsByFilter(
        includeHidden: Boolean,
        startDate: Long,
        endDate: Long,
        filter: TransactionType
    ): List<Transaction> {
        val categoryIds = findCategoryIdsByFilter(filter)
        return localDataSource.getTransactionsByCategoryIds(
            includeHidden,
            startDate,
            endDate,
            categoryIds
        )
    }

    /*
    ⛳️ Fetches a list of all transactions within a given time range.
     */
    fun getTransactions(
        includeHidden: Boolean,
        startDate: Long,
        endDate: Long
    ): List<Transaction> {
        return localDataSource.getTransactions(includeHidden, startDate, endDate)
    }

    /*
    ⛳️ Retrieves the most recent cashback transaction from the local realm database
     */
    fun findLatestCashbackTransaction(): Transaction? {
        // Newest by date among transactions that have both a cashbackId and a merchantName; null
        // when there is none.
        return Realm.getDefaultInstance().where(Transaction::class.java)
            .isNotNull("cashbackId")
            .isNotNull("merchantName")
            .sort("date", Sort.DESCENDING)
            .findFirst()
    }

    /*
    ⛳️ Observes the totals from the local data source.
     */
    fun observeTotals(): Flow<LastWage> {
        return localDataSource.observeTotals()
            .map { resultsChange ->
                LastWage(
                    value = resultsChange
                )
            }
    }

    /*
    ⛳️ Observes transactions within the specified date range.
     */
    fun observeBalances(
        from: Long,
        to: Long
    ): Flow<List<app.transactions.Transaction>> {
        return localDataSource.observeBalances(startDate = from, endDate = to)
    }

    /*
    ⛳️ Observes a list of transactions within a specified date range.
     */
    fun observeTransactionsInRange(
        dateFrom: Long,
        dateTo: Long
    ): Flow<List<app.transactions.Transaction>> {
        return localDataSource.observeTransactionsInRange(dateFrom, dateTo)
    }

    /*
    ⛳️ Observes transactions for a given period.
     */
    fun observeTransactionsForPeriod(
        from: Long,
        to: Long
    ): Flow<List<app.transactions.Transaction>> {
        return localDataSource.observeTransactionsForPeriod(from, to)
    }

    /*
    ⛳️ Observes monthly savings for this and last month from the local data source.
     */
    fun observeMonthlySummary(): Flow<SavingTransactionMonth> {
        return localDataSource.observeMonthlySummary()
            .map { results ->
                val thisMonthsYearExpenses = results.filter {
                    // The current time is read once per element; a run across a month boundary
                    // could split one result set between two months.
                    val period = BkDateTime.now()
                    it.bkLocalDate.monthOfYear == period.getMonthOfYear()
                }
                // Sums are signed; abs is applied afterwards, so e.g. amounts -120 and +20 sum to
                // -100 and show as 100 in EUR.
                val thisMonthTotalExpenses = thisMonthsYearExpenses.sumOf { it.amount }
                val thisMonthExpenseText = currencyFormatter.format2(
                    Amount(abs(thisMonthTotalExpenses), Currency2.EUR_CURRENCY)
                )
                val lastMonthsYearExpenses = results.filter {
                    // minusMonths(1) in January gives December, which is matched against December
                    // of any year.
                    val period = BkDateTime.now().minusMonths(1)
                    it.bkLocalDate.monthOfYear == period.getMonthOfYear()
                }
                val lastMonthTotalExpenses = lastMonthsYearExpenses.sumOf { it.amount }
                val lastMonthExpenseText = currencyFormatter.format2(
                    Amount(abs(lastMonthTotalExpenses), Currency2.EUR_CURRENCY)
                )
                SavingTransactionMonth(
                    actualMonth = abs(thisMonthTotalExpenses),
                    actualMonthFormated = thisMonthExpenseText,
                    lastMonth = abs(lastMonthTotalExpenses),
                    lastMonthFormated = lastMonthExpenseText
                )
            }
    }

    /*
    ⛳️ Fetches a transaction by its ID from the local data source.
    */
    fun getTransactionById(id: Long): Transaction? {
        return localDataSource.getTransactionById(id)
    }

    /*
    ⛳️  Observes a single transaction by its ID from the local data source, converting it to a domain-specific transaction model.
     */
    fun observeTransaction(transactionId: Long): Flow<app.transactions.Transaction?> {
        return localDataSource.observeTransaction(transactionId)
            .map { transaction ->
                transaction?.let { transactionConverter.mapTransaction(it, null) }
            }
    }

    /*
    ⛳️ Fetches the earliest transaction date from the local data source.
     */
    fun getEarliestTransactionDate(): Long {
        return localDataSource.getEarliestTransactionDate()
    }


    /*
    ⛳️ Fetches the latest transaction date from the local data source.
     */
    fun getLatestTransactionDate(): Long {
        return localDataSource.getLatestTransactionDate()
    }

    /*
     ⛳️ Given a list of transactions IDs, it fetches their corresponding transaction objects from the local database.
      */
    fun getTransactionsByIds(
        transactionIds: List<Long>
    ): List<Transaction> {
        // IDs with no local transaction are dropped, so the result can be shorter than the input
        // and keeps input order.
        return transactionIds.mapNotNull { transactionId ->
            getTransactionById(transactionId)
        }
    }

    /*
     ⛳️ Fetches the transactions for the given IDs, sorts them newest first, drops those without a category and converts the rest.
      */
    fun getSortedConvertedTransactions(transactionIds: List<Long>): List<app.transactions.Transaction> {
        // Sorting happens before the null-category filter, so the relative order of the remaining
        // items is unchanged by it.
        return getTransactionsByIds(transactionIds)
            .sortedByDescending { it.date }
            .filterNot { it.category == null }
            .map { transactionConverter.mapTransaction(it, null) }
    }

    /*
    ⛳️ Searches for all available transactions that match the specified text fields.
     */
    fun searchTransactions(keywords: List<String>): List<app.transactions.Transaction> {
        // Transactions on hidden accounts and on accounts in the PRO_ACCOUNT_LOCKED status are
        // always excluded from search.
        val realm = Realm.getDefaultInstance()
        var query = realm.where(Transaction::class.java)
            .equalTo("account.isHidden", false)
            .notEqualTo("account.statusCode", AccountStatus.PRO_ACCOUNT_LOCKED.statusCode)

        // With no keywords the whole visible set is returned, unfiltered by text.
        if (keywords.isNotEmpty()) {
            query = applyTextFilter(query, keywords)
        }

        // id breaks ties between transactions with equal millis, so the order stays stable across
        // runs.
        val sortedTransactions =
            query.sort(
                "millis", Sort.DESCENDING,
                "id", Sort.DESCENDING
            ).findAll()

        val converted = sortedTransactions.mapNotNull {
            transactionConverter.mapTransaction(it, null)
        }
        realm.close()
        return converted
    }

    /*
    ⛳️ Observes the balance transactions of a budget category within a date range, optionally limited to the given accounts.
     */
    fun observeBudgetTransactions(
        budgetAccounts: List<Long>,
        userBudgetCategory: Long,
        dateFrom: Long,
        dateTo: Long
    ): Flowable<RealmResults<Transaction>> {
        // The Realm instance is handed to RealmRxFactory together with the async results.
        val realm = Realm.getDefaultInstance()
        val realmQuery = realm.where(Transaction::class.java)
            .equalTo("isUseInBalance", true)

        realmQuery.beginGroup().equalTo("categoryId", userBudgetCategory).or().equalTo(
            "category.parentId", userBudgetCategory
        ).endGroup()

        // An empty account list means no account filter, i.e. all accounts are included.
        if (budgetAccounts.isNotEmpty()) {
            realmQuery.`in`(
                "accountId",
                budgetAccounts.toTypedArray()
            )
        }

        // When the user hides internal transfers, categories 326 and 282 are left out of the
        // results.
        if (preferences.getBoolean(Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER, false)) {
            realmQuery.notEqualTo(
                "categoryId",
                326L
            )
            realmQuery.notEqualTo("categoryId", 282L)
        }

        val transactionRealmQuery = MonthRangeQuery.filterByMonthRange(dateFrom, dateTo, realmQuery)

        // The query runs asynchronously; results arrive through the returned wrapper, not at
        // return.
        val findAllAsync = transactionRealmQuery.findAllAsync()
        return RealmRxFactory.toRxResults(findAllAsync, realm)
    }

    /*
      ⛳️ Fetches transactions for a given category within a date range, filtering by the given accounts.
    */
    fun getTransactionsForAccounts(
        categoryId: Long,
        accountIds: List<Long>,
        dateFrom: Long,
        dateTo: Long
    ): List<Transaction> {
        // Only settled transactions (isFuture false) on non-locked accounts that count in the
        // balance are returned.
        val realm = Realm.getDefaultInstance()
        val query = realm.where(Transaction::class.java)
            .notEqualTo("account.statusCode", AccountStatus.PRO_ACCOUNT_LOCKED.statusCode)
            .equalTo("categoryId", categoryId)
            .equalTo("isUseInBalance", true)
            .equalTo("isFuture", false)

        // Same internal-transfer exclusion as observeBudgetTransactions; it applies on top of the
        // categoryId equality above.
        if (preferences.getBoolean(Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER, false)) {
            query.notEqualTo(
                "categoryId",
                326L
            ).notEqualTo(
                "categoryId",
                282L
            )
        }
        // Unlike observeBudgetTransactions, the account filter is always applied here, so an empty
        // list matches no transactions.
        query.`in`("accountId", accountIds.toTypedArray())

        return MonthRangeQuery.filterByMonthRange(dateFrom, dateTo, query).findAll()
    }

    /*
      ⛳️ Converts a list of transactions IDs to a list of `app.transactions.Transaction` objects.
       */
    fun convertTransactions(
        transactionIds: List<Long>
    ): List<app.transactions.Transaction> {
        // Missing IDs are skipped, while a found transaction with no category is still converted,
        // unlike getSortedConvertedTransactions.
        return transactionIds
            .mapNotNull { transactionId ->
                getTransactionById(transactionId)
            }
            .map { transaction ->
                transactionConverter.mapTransaction(transaction, null)
            }
    }

    /*
      ⛳️ Checks if there are any transactions in the local data source.
       */
    fun hasTransactions(): Boolean {
        // True only when at least one transaction is stored locally.
        return localDataSource.transactionCount() > 0
    }

    /*
      ⛳️ Observes the presence of transactions within the local data source.
    */
    fun observeHasTransactions(): Flow<Boolean> {
        return localDataSource.observeHasTransactions()
    }

    /*
    ⛳️ Observes the presence of future transactions within the local data source.
  */
    fun observeHasFutureTransactions(): Flow<Boolean> {
        return localDataSource.observeHasFutureTransactions()
    }

    /*
      ⛳️ Searches for transactions that match the specified text fields and filter data.
       */
    fun searchTransactionsWithFilter(
        textFilter: List<String>,
        filterData: FilterCriteria.FilterData
    ): Flow<List<app.transactions.Transaction>> {
        return localDataSource.searchWithFilter(textFilter, filterData)
    }

    /*
      ⛳️ Public method to initiate global transaction refresh
       */
    fun refreshTransactions(): Flow<Resource2<Int>> {
        return refreshAllTransactions()
    }

    /*
  ⛳️ Fetches transactions within a date range from the local data source.
   */
    fun getTransactionsBetween(
        from: Long,
        to: Long,
        totalExpenses: Long,
        ownAccounts: Boolean
    ): List<Transaction> {
        return localDataSource.getTransactionsBetween(from, to, totalExpenses, ownAccounts)
    }

    /*
     ⛳️ Deletes a transaction with the specified ID from the local data source.
      */
    fun deleteTransaction(id: Long) {
        localDataSource.deleteTransaction(id)
    }

    /*
      ⛳️ Updates the category of a transaction remotely and saves the change locally.
       */
    fun updateTransactionCategory(
        transactionIds: List<Long>,
        categoryId: Long
    ): Observable<Resource2<Void>> {
        val remoteCall = remoteDataSource.setTransactionsCategory(transactionIds, categoryId)
        // The local category change is chained onto the remote call, so it depends on that request
        // rather than running on its own.
        return composer.fromRequest(remoteCall.doOnComplete {
            localDataSource.saveCategoryChanges(transactionIds, categoryId)
        })
    }

    /*
      ⛳️ Edits a transaction remotely and saves the edit locally.
       */
    fun editTransaction(
        json: EditTransactionJson,
        isOneCall: Boolean
    ): Observable<Resource2<Void?>> {
        val remoteCall = remoteDataSource.editTransactions(json)
        // The edited transaction is saved locally as part of the remote call's chain; isOneCall is
        // passed through to the local save.
        return composer.fromRequest(remoteCall.doOnComplete {
            localDataSource.saveEditedTransaction(json, isOneCall)
        })
    }

    /*
     ⛳️ Observes a list of transactions within a specified date range, optionally including transactions with hidden accounts.
      */
    fun observeTransactionList(
        includeHiddenAccounts: Boolean,
        startDate: Long,
        endDate: Long
    ): Flow<List<app.transactions.Transaction>> {
        return localDataSource.observeTransactionList(includeHiddenAccounts, startDate, endDate)
    }

    /*
  ⛳️ Retrieves a list of transactions within a specified date range that belong to a given category,
     optionally including transactions with hidden accounts.
   */
    fun getTransactionsForCategory(
        category: Category,
        includeHiddenAccounts: Boolean,
        startDate: Long,
        endDate: Long
    ): List<app.transactions.Transaction> {
        return localDataSource.getTransactionsForCategory(
            category,
            includeHiddenAccounts,
            startDate,
            endDate
        )
    }

    /*
    ⛳️  Filters transactions by a list of account IDs, limits, and a date range
     */
    fun observeTransactionsWithLimits(
        accountIds: List<Long>,
        limit: List<BudgetLimitInfo>,
        startDate: Long,
        endDate: Long
    ): Flow<List<app.transactions.Transaction>> {
        return localDataSource.observeTransactionsWithLimits(accountIds, limit, startDate, endDate)
    }

    /*
     ⛳️ Retrieves a list of transactions from a local data source that match the specified account IDs and date range.
      */
    fun observeTransactionsByAccounts(
        includeHidden: Boolean,
        accountIds: List<Long>,
        dateFrom: Long,
        dateTo: Long
    ): Flow<List<app.transactions.Transaction>> {
        return localDataSource.observeTransactionsByAccounts(
            includeHidden,
            accountIds,
            dateFrom,
            dateTo
        )
    }

    /*
      ⛳️ Retrieves a list of transactions associated with a given category ID.
       */
    fun observeCategoryTransactions(categoryId: Long): Flow<List<app.transactions.Transaction>> {
        // The inner map copies each list element unchanged into a new list.
        return localDataSource.observeCategoryTransactions(categoryId)
            .map { transactions -> transactions.map { it } }
    }

    /*
      ⛳️ Retrieves a list of transactions that do not have a category assigned, optionally including hidden accounts.
       */
    fun getUncategorizedTransactions(
        includeHiddenAccounts: Boolean
    ): List<app.transactions.Transaction> {
        return localDataSource.getUncategorizedTransactions(includeHiddenAccounts)
    }

    /*
      ⛳️ Retrieves a list of transactions within a specified time range.
       */
    fun observeTransactionsByCategory(
        startTime: Long,
        endTime: Long
    ): Flow<List<app.transactions.Transaction>> {
        return localDataSource.observeTransactionsByCategory(startTime, endTime)
    }

    /**
     * Passes both a single expense category id and a list of ids through to the local source
     * without checking them.
     */
    fun getExpenseTransactions(
        includeHiddenAccounts: Boolean,
        startDate: Long,
        endDate: Long,
        expenseCategoryId: Long,
        expenseCategoryIds: List<Long>
    ): List<Transaction> {
        return localDataSource.getExpenseTransactions(
            includeHiddenAccounts,
            startDate,
            endDate,
            expenseCategoryId,
            expenseCategoryIds
        )
    }
}
