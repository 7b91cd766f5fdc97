package com.cysarex.data.repository

import android.content.Context
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.finance.model.TotalTransactionsSum
import app.finance.model.TransactionType
import app.mapping.CategoryMapper
import app.mapping.GoalOptionMapper
import app.mapping.InvestmentRecommendationMapper
import app.mapping.NorsaRaMapper
import app.norsara.GoalBreakdownOption
import app.norsara.NorsaRa
import com.cysarex.data.entity.Category
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.cyrotia.network.dto.json.goal.CustomNorsaRaJson
import com.cyrotia.network.dto.json.goal.LastMonthSavingsJson
import com.cyrotia.network.dto.json.goal.NorsaRaJson
import io.realm.Realm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import repository.NorsaRaRepository

/**
 * The user's saving goal: read and written through the savings-goal service, the last goal the
 * service returned kept for observers, and the category totals that the goal screens compare
 * with it read from the local store.
 */
class GoalRepository(
    private val norsaRaRepository: NorsaRaRepository,
    private val categoryMapper: CategoryMapper,
    private val amountFactory: AmountFactory,
    currencyProvider: CurrencyProvider,
    private val norsaRaMapper: NorsaRaMapper,
    private val goalOptionMapper: GoalOptionMapper,
    private val investmentRecommendationMapper: InvestmentRecommendationMapper,
    context: Context,
) {
    // Last goal the service returned; null until one has been loaded.
    private val goal = MutableStateFlow<NorsaRa?>(null)

    /**
     * Every successful answer replaces the kept goal, so observeGoals follows reads and writes.
     */
    private fun Flow<Result<NorsaRaJson>>.toGoal(): Flow<Result<NorsaRa>> =
        map { result -> result.map { norsaRaMapper(it) } }
            .onEach { result -> result.onSuccess { goal.value = it } }

    fun observeNorsaRa(): Flow<Result<NorsaRa>> = norsaRaRepository.getNorsaRa().toGoal()

    fun getNorsaRa(): Flow<Result<NorsaRa>> = norsaRaRepository.getNorsaRa().toGoal()

    fun observeAlerts(): Flow<Result<NorsaRa>> = norsaRaRepository.getNorsaRa().toGoal()

    fun refreshGoals(): Flow<Result<NorsaRa>> = norsaRaRepository.getNorsaRa().toGoal()

    fun syncGoals(): Flow<Result<NorsaRa>> = norsaRaRepository.getNorsaRa().toGoal()

    /**
     * The kept goal: null until the first load, then each goal the service returns.
     */
    fun observeGoals(): Flow<NorsaRa?> = goal

    /**
     * Saves a goal of one of the offered types for the given monthly income.
     */
    fun observeGoalType(goalType: String, amount: Double): Flow<Result<NorsaRa>> =
        norsaRaRepository.updateNorsaRa(
            NorsaRaJson(
                monthlyIncome = amount,
                goalType = goalType,
                goalBreakDownList = null,
                goalGaugeSpendingThresholds = null,
            )
        ).toGoal()

    /**
     * Saves a custom goal; duration carries the monthly amount the user chose to put aside.
     */
    fun observeCustomGoal(goalType: String, amount: Double, duration: Double): Flow<Result<NorsaRa>> =
        norsaRaRepository.createNorsaRa(CustomNorsaRaJson(type = goalType, monthlyNorsaRa = duration)).toGoal()

    /**
     * The goal types the user can choose from; a missing option list gives an empty one.
     */
    fun observeGoalOptions(): Flow<Result<List<GoalBreakdownOption>>> =
        norsaRaRepository.getBreakdownOptions()
            .map { result -> result.map { json -> json.options.orEmpty().map { goalOptionMapper(it) } } }

    fun fetchRecommendation(riskScore: Double): Flow<Result<InvestmentRecommendation>> =
        norsaRaRepository.getInvestmentRecommendation(LastMonthSavingsJson(lastMonthSavings = riskScore))
            .map { result -> result.map { investmentRecommendationMapper(it) } }

    /**
     * The expense categories (top level, without the income tree) or the income categories
     * (children of the income category), each with the total of its transactions and its
     * children's transactions between fromDate and toDate. Expense totals are given as positive
     * amounts. isOpen picks the professional accounts' transactions, else the personal ones';
     * accountIds, when given, keeps only those accounts' transactions.
     */
    fun queryGoals(
        queryFilter: TransactionType,
        isOpen: Boolean,
        fromDate: Long,
        toDate: Long,
        accountIds: LongArray? = null,
    ): List<Category> {
        val realm = Realm.getDefaultInstance()
        try {
            val categoryQuery = realm.where(app.billing.store.Category::class.java).equalTo("ghost", false)
            when (queryFilter) {
                TransactionType.EXPENSES -> categoryQuery
                    .equalTo("parentId", 0L)
                    .notEqualTo("id", INCOME_CATEGORY_ID)
                TransactionType.INCOMES -> categoryQuery
                    .equalTo("parentId", INCOME_CATEGORY_ID)
            }
            return categoryQuery.findAll().map { category ->
                val categoryIds = realm.where(app.billing.store.Category::class.java)
                    .equalTo("parentId", category.id)
                    .findAll()
                    .map { it.id } + category.id
                val transactionQuery = realm.where(app.billing.store.Transaction::class.java)
                    .`in`("categoryId", categoryIds.toTypedArray())
                    .between("millis", fromDate, toDate)
                    .equalTo("isDeleted", false)
                    .equalTo("account.isPro", isOpen)
                if (accountIds != null) transactionQuery.`in`("accountId", accountIds.toTypedArray())
                val transactions = transactionQuery.findAll()
                val total = amountFactory.total(transactions)
                categoryMapper(
                    category,
                    TotalTransactionsSum(
                        amount = if (queryFilter == TransactionType.EXPENSES) total.abs() else total,
                        count = transactions.size,
                        countExcludingFuture = transactions.count { !it.isFuture },
                    ),
                )
            }
        } finally {
            realm.close()
        }
    }

    private companion object {
        // Root of the income categories; every other top-level category holds expenses.
        const val INCOME_CATEGORY_ID = 2L
    }
}
