package dashboard

import app.account.AccountRepository
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.billing.store.Transaction
import app.category.data.CategorySyncRepository
import app.mapper.BudgetSummaryMapper
import app.realm.flow.TransactionRepositoryLegacy
import app.transactions3.MonthRangeQuery
import budget.Budget
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.BudgetInfo
import com.cysarex.data.entity.BudgetLeft
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import money.Amount
import org.joda.time.LocalDate

/**
 * The user's budget joined with its accounts and the categories of its limits, and the figures
 * that the home screen shows of it: what is left this month and the balance expected at the end
 * of the month.
 */
class BudgetSummaryInteractor(
    private val budgetRepository: BudgetRepository2,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val accountRepository: AccountRepository,
    private val categoryRepository: CategorySyncRepository,
    private val mapper: BudgetSummaryMapper,
    private val preferences: EncryptedPreferences,
    private val amountFactory: AmountFactory,
    private val currencyProvider: CurrencyProvider,
    private val currencyFormatter: MoneyFormatter,
) {

    /** The stored budget with its accounts and limits; null while the user has none. */
    fun observeBudget(): Flow<BudgetInfo?> =
        combine(budgetRepository.observeBudgets(), accountRepository.observeAllAccounts()) { budget, accounts ->
            budget?.let { toBudgetInfo(it, accounts) }
        }

    fun observeBudgetById(budgetId: Long): Flow<BudgetInfo?> =
        combine(budgetRepository.observeBudget(budgetId), accountRepository.observeAllAccounts()) { budget, accounts ->
            budget?.let { toBudgetInfo(it, accounts) }
        }

    /** Creates the budget on the given accounts. */
    fun fetchAccounts(accountIds: List<Long>): Flow<Result<Budget>> = budgetRepository.createBudget(accountIds)

    fun deleteBudget(budgetId: Long): Flow<Result<Unit>> = budgetRepository.deleteBudget(budgetId)

    /**
     * The budget with the balance that its first account should have at the end of the month:
     * its balance now plus its future transactions up to the end of the month. With no budget,
     * or when the account is not there, the amount is zero.
     */
    fun observeEndOfMonthBalance(): Flow<Pair<Budget?, Amount>> =
        combine(budgetRepository.observeBudgets(), accountRepository.observeAllAccounts()) { budget, accounts ->
            val account = accounts.find { it.id == budget?.accountsIds?.firstOrNull() }
            budget to (account?.let { endOfMonthBalance(it) } ?: Amount.ZERO)
        }

    fun observeBudgetSummary(): Flow<Pair<Budget?, Amount>> = observeEndOfMonthBalance()

    /**
     * What is spent this month on the budget's active limits, the total of these limits, what is
     * left of them (never below zero) and how much they are passed, each with its formatted text.
     */
    fun observeBudgetLeft(): Flow<BudgetLeft> = observeBudget().map { info ->
        if (info == null || info.id <= 0) {
            return@map BudgetLeft(false, 0.0, "", 0.0, "", 0.0, "", 0.0, "")
        }
        val currency = amountFactory.resolveCurrency(info.accounts.map { it.balance })
        val accountIds = info.accounts.map { it.id }
        val start = monthStart()
        val end = monthEnd()
        var spent = Amount.ZERO(currency)
        var budgetAmount = Amount.ZERO(currency)
        for (limit in info.limits.filter { it.category.id != 2L && it.isActive }) {
            val transactions = findLimitTransactions(limit.category.id, accountIds, start, end)
            if (transactions.isNotEmpty()) {
                val total = amountFactory.total(transactions).exchangeTo(currency)
                // Expenses are negative: what is spent is their sum, turned positive.
                if (total.isNegative()) spent += total.abs()
            }
            budgetAmount += Amount(limit.amount.amountValue, currencyProvider.defaultCurrency()).exchangeTo(currency)
        }
        val left = if (budgetAmount > spent) budgetAmount - spent else Amount.ZERO(currency)
        val over = spent - budgetAmount
        BudgetLeft(
            isBudget = true,
            spentAmount = spent.asDouble(),
            spentFormater = currencyFormatter format spent,
            budgetAmount = budgetAmount.asDouble(),
            budgetFormater = currencyFormatter format budgetAmount,
            leftAmount = left.asDouble(),
            leftFormater = currencyFormatter format left,
            overAmount = over.asDouble(),
            overFormater = currencyFormatter format over,
        )
    }

    /**
     * Transactions of a limit's category on its budget's accounts between [from] and [to],
     * updated as they change. An unknown limit gives no results.
     */
    fun fetchPeriodTransactions(limitId: Long, from: Long, to: Long): Flow<RealmResults<Transaction>> = flow {
        val limit = budgetRepository.getBudgetLimit(limitId) ?: return@flow
        val accountIds = budgetRepository.getBudget(limit.idBudget)?.accountsIds ?: emptyList()
        emitAll(transactionRepository.observeBudgetTransactions(accountIds, limit.categoryId, from, to).asFlow())
    }

    private fun toBudgetInfo(budget: Budget, accounts: List<Account2>): BudgetInfo {
        val budgetAccounts = accounts.filter { it.id in budget.accountsIds }
        // A limit whose category is not stored (yet) is left out.
        val limits = budget.budgetLimit.mapNotNull { limit ->
            categoryRepository.getCategory(limit.categoryId)?.let { mapper.toBudgetLimitInfo(limit, it) }
        }
        return mapper.toBudgetSummary(budget, limits, budgetAccounts)
    }

    private fun endOfMonthBalance(account: Account2): Amount {
        return Realm.getDefaultInstance().use { realm ->
            val future = realm.where(Transaction::class.java)
                .equalTo("accountId", account.id)
                .equalTo("isFuture", true)
                .lessThanOrEqualTo("millis", monthEnd())
                .findAll()
            if (future.isEmpty()) return account.balance
            account.balance + amountFactory.total(future).exchangeTo(account.balance.currency)
        }
    }

    /** Transactions of a limit's category (and its children) on the budget's accounts. */
    private fun findLimitTransactions(categoryId: Long, accountIds: List<Long>, from: Long, to: Long): List<Transaction> {
        return Realm.getDefaultInstance().use { realm ->
            val query = realm.where(Transaction::class.java)
                .beginGroup()
                .equalTo("categoryId", categoryId)
                .or()
                .equalTo("category.parentId", categoryId)
                .endGroup()
                .equalTo("isUseInBalance", true)
                .equalTo("isFuture", false)
                .notEqualTo("account.statusCode", AccountStatus.PRO_ACCOUNT_LOCKED.statusCode)
            if (accountIds.isNotEmpty()) {
                query.`in`("accountId", accountIds.toTypedArray())
            }
            if (preferences.getBoolean(Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER, false)) {
                query.notEqualTo("categoryId", 326L)
                query.notEqualTo("categoryId", 282L)
            }
            realm.copyFromRealm(MonthRangeQuery.filterByMonthRange(from, to, query).findAll())
        }
    }

    private fun monthStart(): Long = LocalDate.now().dayOfMonth().withMinimumValue().toDateTimeAtStartOfDay().millis

    private fun monthEnd(): Long =
        LocalDate.now().plusMonths(1).dayOfMonth().withMinimumValue().toDateTimeAtStartOfDay().millis - 1
}
