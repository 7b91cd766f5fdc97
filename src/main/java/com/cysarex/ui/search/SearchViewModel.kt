/*
 * Drives a transaction search screen. It holds the query text, a combined filter and the result
 * list as state flows, and runs a repository search whenever any of them change. On creation it
 * starts observing categories. Each category emission rewrites the category filter and its
 * grouping, then restarts account observation, whose emissions update the account filter and
 * trigger a search. Filter setters emit a copy of filterState with one part replaced, log
 * analytics when that part is applied, then search. Each search cancels the previous one, so only
 * the latest search writes to transactions.
 */
package com.cysarex.ui.search

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.category.data.CategorySyncRepository
import app.category.data.toEntity
import app.date.TextNormalizer
import app.period.PeriodProvider
import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.Transaction
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.R
import com.cysarex.data.entity.Account
import com.cysarex.data.entity.Bank
import com.cysarex.data.entity.Category
import com.cysarex.data.entity.FilterCriteria
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.utils.date.BkDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import money.Amount
import money.Currency

class SearchViewModel(
    queryText: String,
    private val currencyFormatter: MoneyFormatter,
    private val currencyConverter: AmountFactory,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val dateProvider: PeriodProvider,
    private val accountWithBankRepository: AccountRepository,
    private val recurringRepository: RecurringRepository,
    private val tracking: OnboardingTracker,
    private val categoryRepository: CategorySyncRepository
) : ViewModel() {

    /**
     * Both values are built lazily from the provider's millis. Together they are the default date
     * range that filterState's initializer and setDateFilter pass as start and end.
     */
    val currentDateTime: BkDateTime by lazy { dateProvider.getCurrentMonthStartMillis().let { BkDateTime(it) } }
    val startDateTime: BkDateTime by lazy { dateProvider.getCurrentMonthEndMillis().let { BkDateTime(it) } }

    /**
     * These jobs are kept so that each new run can cancel the one before it, and stale collectors
     * never keep emitting.
     */
    private var searchJob: Job? = null
    private var accountsJob: Job? = null
    private var keywordsJob: Job? = null
    /**
     * This is the currency formatAmount uses. It starts as EUR and is replaced by the currency of
     * the last total from calculateTotal, so formatAmount's output depends on calculateTotal
     * having run.
     */
    private var summaryMode: Currency = Currency.EUR_CURRENCY

    val transactions = MutableStateFlow<List<Transaction>>(emptyList())
    val loading = MutableStateFlow(false)
    val query = MutableStateFlow(queryText)
    val groupedAccounts = MutableStateFlow<List<Pair<Bank, List<Account>>>>(listOf())
    val groupedCategories = MutableStateFlow<List<Pair<Category, List<Category>>>>(listOf())
    /**
     * The initial filter limits dates to the current month bounds and leaves every other part at
     * its default.
     */
    val filterState = MutableStateFlow<FilterCriteria.FilterData>(
        value = FilterCriteria.FilterData(
            FilterCriteria.FilterDate().withDateRange(currentDateTime, startDateTime),
            FilterCriteria.FilterType(),
            FilterCriteria.FilterAmount(),
            FilterCriteria.FilterAccount(),
            FilterCriteria.FilterCategory()
        )
    )

    /**
     * No search runs from here directly: category observation starts account observation, and that
     * issues the first search.
     */
    init {
        tracking.trackAndObserve(AnalyticsEvent.SearchDisplayedEvent("home"))
        observeCategories()
    }

    /**
     * keywords is non-null only when called from setKeywords, which also gates the analytics event
     * below. With null, the current query value is searched.
     */
    private fun performSearch(keywords: String? = null) {
        // For input "tea > 50", the rewrites below produce "tea >50" before normalizing and
        // splitting on whitespace, which gives the tokens tea and >50.
        val searchText = keywords ?: query.value

        // Attach '<' and '>' to the value that follows them and separate them from what precedes
        val keywordList: List<String> = searchText
            .replace(Regex("(<\\s+)"), "<")
            .replace(Regex("(>\\s+)"), ">")
            .replace(Regex("(\\s*<)"), " <")
            .replace(Regex("(\\s*>)"), " >")
            .let { TextNormalizer.normalize(it) }
            .split(Regex("\\s+"))
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .toList()

        // Cancelling first keeps an older, slower search from overwriting newer results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // loading stays true only until the first emission from the repository flow.
            loading.emit(true)

            transactionRepository
                .searchTransactionsWithFilter(keywordList, filterState.value)
                .flowOn(Dispatchers.IO)
                .collect { results ->

                    loading.emit(false)
                    // The repository flow can keep emitting, so results refresh in place while the
                    // job is alive.
                    transactions.emit(results)

                    // Only typed searches are logged. A re-search caused by a filter or data
                    // change passes no keywords, and each emission of a typed search logs again.
                    if (keywords != null) {

                        tracking.trackAndObserve(
                            AnalyticsEvent.UserSearched(
                                keywords = keywords,
                                results = results.size,
                                filter = filterState.value.getAppliedFilters().map { it.key }
                            )
                        )
                    }

                }
        }

    }

    /**
     * This is a direct synchronous call on the caller's thread.
     */
    fun isRecurringTransaction(id: Long): Boolean {
        return recurringRepository.isRecurring(id)
    }

    /**
     * This restarts on each category emission. Hidden accounts are left out of the options, but
     * the bank list comes from every mapped account.
     */
    private fun observeAccounts() {
        accountsJob?.cancel()
        accountsJob = viewModelScope.launch {
            accountWithBankRepository.observeMappedAccounts().collect { accountWithBankList ->
                val allAccounts = accountWithBankList.filterNot { it.account.isHidden }
                // The current value is copied so that the other filter parts survive this update.
                val currentFilterData = filterState.value
                filterState.emit(
                    currentFilterData.copy(
                        filterAccount = currentFilterData.filterAccount
                            .withAllAccounts(
                                allAccounts.map { accountWithBank -> accountWithBank.account },
                                accountWithBankList.mapNotNull { accountWithBank -> accountWithBank.bank })
                    )
                )

                // Sorting before groupBy keeps the groups in bank-name order, because groupBy
                // keeps first-seen order. Accounts with a null bank are dropped by the mapNotNull
                // below.
                val sorted = allAccounts.sortedBy { it.bank?.name }
                groupedAccounts.emit(
                    sorted.groupBy { it.bank }
                        .mapNotNull { (bank, accounts) ->
                            bank?.let {
                                // Each pair is a bank with the accounts under it, for example
                                // bankA to listOf(acc1, acc2).
                                bank to accounts.map { it.account }
                            }
                        }
                )
                // Every account emission re-runs the search with the updated filter.
                performSearch()
            }
        }
    }


    /**
     * This job is not stored, so it lives for the whole ViewModel scope.
     */
    private fun observeCategories() {
        viewModelScope.launch {

            categoryRepository.observeCategories().flowOn(Dispatchers.IO)
                .collect { categoryList ->

                    val categories = categoryList!!.map { it.toEntity(Amount.ZERO_NULL, 0, 0) }
                    // Categories with parentIdValue 0 are treated as top-level and sorted by name.
                    val parents = categories
                        .filter { it.parentIdValue == 0L }.sortedBy { it.nameValue }

                    // Every other category is a subcategory, sorted by name so that each parent's
                    // children appear in order.
                    val subcategories = categories
                        .filterNot { it.parentIdValue == 0L }
                        .sortedBy { it.nameValue }

                    val currentFilterData = filterState.value
                    filterState.emit(
                        currentFilterData.copy(
                            filterCategory = currentFilterData.filterCategory.withAllCategories(categories)
                        )
                    )

                    // A subcategory whose parent is not among the top-level list still goes into
                    // the category filter but appears in no group.
                    groupedCategories.emit(
                        parents.map { parent ->
                            parent to subcategories.filter { it.parentIdValue == parent.categoryId }
                        }
                    )

                    // This restarts account observation, which in turn triggers a fresh search.
                    observeAccounts()

                }
        }
    }


    fun setAmountFilter(amount: FilterCriteria.FilterAmount.AmountInterval) {
        viewModelScope.launch {
            filterState.emit(filterState.value.copy(filterAmount = FilterCriteria.FilterAmount(amount)))

            // The FilterUsed event is sent only when the new amount part reports isApplied.
            if (filterState.value.filterAmount.isApplied) {
                tracking.trackAndObserve(
                    AnalyticsEvent.FilterUsed(filterState.value.filterAmount.key)
                )
            }

            performSearch()

        }
    }

    /**
     * The preset is resolved against the current month bounds. Unlike the other setters, this one
     * logs no FilterUsed event.
     */
    fun setDateFilter(dateFilter: FilterCriteria.FilterDate.DatePreset) {
        viewModelScope.launch {
            filterState.emit(
                filterState.value.copy(
                    filterDate = filterState.value.filterDate
                        .withPreset(currentDateTime, startDateTime, dateFilter)
                )
            )
            performSearch()
        }
    }

    /**
     * Each call cancels the previous collector. With typing of "co" and then "cof" within 300 ms,
     * only the second job survives, and after 300 ms of quiet it calls performSearch("cof"). The
     * block uses the captured keywords, not the collected value.
     */
    fun setKeywords(keywords: String) {
        keywordsJob?.cancel()
        keywordsJob = viewModelScope.launch {
            query.emit(keywords)
            query.debounce(300).collect {
                performSearch(keywords)
            }
        }
    }

    /**
     * The amount is formatted in summaryMode, the currency of the last computed total.
     */
    fun formatAmount(amount: Double): String {
        return currencyFormatter.format(Amount(amount, summaryMode))
    }

    /**
     * Only non-hidden transactions are summed. As a side effect, this updates summaryMode for
     * later formatAmount calls.
     */
    fun calculateTotal(transactionList: List<Transaction>): String {
        return currencyConverter.total(
            transactionList.filterNot { it.isHidden }
        ).let {
            summaryMode = it.currency
            currencyFormatter.format(it)
        }
    }

    /**
     * A custom range is stored under the CHOICE preset and, if applied, is logged.
     */
    fun setDateRange(
        start: BkDateTime,
        end: BkDateTime
    ) {
        viewModelScope.launch {
            val updatedFilterData = filterState.value.copy(
                filterDate = filterState.value.filterDate
                    .withPreset(start, end, FilterCriteria.FilterDate.DatePreset.CHOICE)
            )
            filterState.emit(updatedFilterData)

            if (filterState.value.filterDate.isApplied) {
                tracking.trackAndObserve(
                    AnalyticsEvent.FilterUsed(filterState.value.filterDate.key)
                )
            }

            performSearch()
        }
    }

    /**
     * This only records the click; the filter and the results stay unchanged.
     */
    fun onFilterSelected(filterSearchData: FilterCriteria) {
        tracking.trackAndObserve(AnalyticsEvent.FilterClicked(filterSearchData.key))
    }

    /**
     * Matching is case-insensitive and non-overlapping. For text "Coffee coffee" and query
     * "coffee", two highlighted spans come back, with the space left plain. A blank query ends the
     * loop at once, so the whole text is appended without style.
     */
    fun highlightMatches(
        text: String,
        context: Context,
        backgroundColor: Color,
    ): AnnotatedString {
        var lastIndex = 0
        var index: Int
        val queryText = query.value

        val highlightStyle = SpanStyle(
            color = Color(context.resources.getColor(R.color.moon)),
            background = backgroundColor
        )

        return buildAnnotatedString {
            while (text.indexOf(queryText, lastIndex, ignoreCase = true).also { index = it } != -1
                && queryText.isNotBlank()
            ) {
                append(text.substring(lastIndex, index))
                withStyle(highlightStyle) {
                    append(text.substring(index, index + queryText.length))
                }
                // Jumping past the match prevents overlaps and ensures the loop ends.
                lastIndex = index + queryText.length
            }
            append(text.substring(lastIndex, text.length))
            toAnnotatedString()
        }
    }

    /**
     * An empty list is what applyFilter passes to reset the account selection.
     */
    fun setAccountFilter(accountList: List<Account>) {
        viewModelScope.launch {
            val updatedFilterData = filterState.value.run {
                copy(filterAccount = filterAccount.withSelectedAccounts(accountList))
            }
            filterState.emit(updatedFilterData)

            if (updatedFilterData.filterAccount.isApplied) {
                tracking.trackAndObserve(
                    AnalyticsEvent.FilterUsed(updatedFilterData.filterAccount.key)
                )
            }

            performSearch()
        }
    }

    /**
     * An empty list is what applyFilter passes to reset the category selection.
     */
    fun setCategoryFilter(categories: List<Category>) {
        viewModelScope.launch {
            val updatedFilterData = filterState.value.run {
                copy(filterCategory = filterCategory.withSelectedCategories(categories))
            }
            filterState.emit(updatedFilterData)

            if (updatedFilterData.filterCategory.isApplied) {
                tracking.trackAndObserve(
                    AnalyticsEvent.FilterUsed(updatedFilterData.filterCategory.key)
                )
            }

            performSearch()
        }
    }

    /**
     * A FilterUsed event is logged only when the chosen type makes the part applied.
     */
    fun setTypeFilter(type: FilterCriteria.FilterType.TransactionType) {
        viewModelScope.launch {
            filterState.emit(
                filterState.value.copy(
                    filterType = filterState.value.filterType.withType(type)
                )
            )

            if (filterState.value.filterType.isApplied) {
                tracking.trackAndObserve(
                    AnalyticsEvent.FilterUsed(filterState.value.filterType.key)
                )
            }

            performSearch()

        }
    }

    /**
     * Resets the given part to its default: an empty amount interval, empty selections, or the ALL
     * preset for date and type. Each delegate emits the new filter and re-runs the search.
     */
    fun applyFilter(filterSearch: FilterCriteria) {

        when (filterSearch) {
            is FilterCriteria.FilterAmount -> setAmountFilter(FilterCriteria.FilterAmount.AmountInterval())
            is FilterCriteria.FilterCategory -> setCategoryFilter(emptyList())
            is FilterCriteria.FilterDate -> setDateFilter(FilterCriteria.FilterDate.DatePreset.ALL)
            is FilterCriteria.FilterType -> setTypeFilter(FilterCriteria.FilterType.TransactionType.ALL)
            is FilterCriteria.FilterAccount -> setAccountFilter(emptyList())
        }

    }

}
