/*
 * Supplies an onboarding flow with account, transaction and credit-eligibility data, a reward rate
 * and the best energy opportunity. It also keeps in-memory onboarding state: a readiness flag, a
 * user-preferences object, and lists of selected and skipped charge answers. Answers are grouped
 * by ChargeCategory so that a new answer drops the other options of its category. Preferences live
 * only in memory until loadUserPreferences or saveUserPreferences is called. The onboarding step
 * is written straight to encrypted preferences on the IO dispatcher.
 */
package com.cysarex.data.repository

import app.account.AccountRepository
import com.cysarex.data.repository.AccountRepository as AccountWithBankRepository
import com.cysarex.data.repository.BudgetRepository as TransactionOpportunityRepository
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import credit.Credit
import dashboard.CreditEligibilityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.onboarding.OnboardingRankStore
import app.prefs.premium.PremiumStatus
import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.Transaction

class OnBoardingRepository(
    private val transactionRepository: TransactionRepositoryLegacy,
    private val creditUseCase: CreditEligibilityManager,
    private val accountRepository: AccountRepository,
    private val accountWithBankRepository: AccountWithBankRepository,
    private val bankRepository: BankRepository,
    private val featureRepository: FeatureRepository,
    private val transactionOpportunityRepository: TransactionOpportunityRepository,
    private val askCashbackOptInSpec: CashbackRepository,
    private val premiumAccountHelper: PremiumStatus,
    private val userPropertiesLocalDataSource: OnboardingRankStore,
    private val preferences: EncryptedPreferences,
) {

    /**
     * Starts false and only markReady sets it; it is not persisted, so a new instance starts
     * unready.
     */
    private var ready = false

    fun markReady() {
        this.ready = true
    }

    /**
     * Emits the full account list once, fetched on the IO dispatcher, then completes.
     */
    fun observeRecentTransactions(): Flow<List<AccountWithBank>> {
        return flow {
            emit(accountWithBankRepository.fetchAllAccounts())
        }.flowOn(Dispatchers.IO)
    }

    fun observeCredit(): Flow<Result<Credit?>> {
        return creditUseCase.fetchMappedEligibility()
    }

    /**
     * Adds a fixed bonus for each condition that holds. For example, cashback enabled and
     * bank-data consent without a paid plan gives 1.8 + 5.0 = 6.8. All three conditions give 14.8,
     * and none gives 0.0.
     */
    fun calculateRate(isAllowedToUseMyBankData: Boolean): Double {
        var rate = 0.0
        if (askCashbackOptInSpec.isCashbackEnabled()) {
            rate += 1.8
        }
        if (isAllowedToUseMyBankData) {
            rate += 5.0
        }
        // A paid plan and a Plus trial each earn the same 8, and they are not summed.
        if (premiumAccountHelper.hasPaidPlan() || premiumAccountHelper.isPlusTrialUser()) {
            rate += 8
        }
        return rate
    }

    fun isReady(): Boolean {
        return ready
    }

    /**
     * Returns null when there is no "energy" group or none of its entries is optimizable.
     * Otherwise it returns the optimizable entry with the latest date.
     */
    fun findBestEnergyOffer(): TransactionOpportunityRepository.TransactionOpportunity? {
        val opportunities = transactionOpportunityRepository.getOpportunities()
        val groupedDefaultRedis = opportunities.groupBy { it.verticale }
        return groupedDefaultRedis["energy"]
            ?.filter { it.isOptimizable }
            ?.maxByOrNull { it.date }
    }

    /**
     * Emits the last month's transactions each time the transactions refresh.
     */
    fun observeMonthlyTransactions(): Flow<List<Transaction>> {
        // The refresh flow is obtained once per call to this method. Each of its emissions
        // re-reads the uncategorized transactions (argument false) and emits a freshly filtered
        // list.
        val refreshTransactionsFLow = transactionRepository.refreshTransactions()
        return flow {
            refreshTransactionsFLow.collect {
                emit(transactionRepository
                    .getUncategorizedTransactions(false)
                    .filter {
                        // The cutoff is inclusive and recomputed per item. On 15 March, a
                        // transaction dated 15 February is kept but one from 14 February is not.
                        it.date.isAfterOrEquals(BkLocalDate.now().minusMonths(1)) // last month
                    })
            }
        }
    }

    /**
     * Observe if user has accounts linked.
     */
    fun observeAccountsLinked(): Flow<Boolean> {
        // The emitted id values are ignored. Each emission only triggers a fresh hasAnyAccounts
        // check.
        val balance = accountRepository.observeRemoteAccountIds()
        return flow {
            balance.collect {
                emit(accountRepository.hasAnyAccounts())
            }
        }
    }

    /**
     * Check if the bank id is among the bank repository's ids.
     */
    fun isBankEnabled(bankId: Long) = bankRepository.providerIds.contains(bankId)

    /**
     * Check if live scoring is enabled via feature flag.
     */
    fun isLiveScoringEnabled() = featureRepository.getFeature(FeatureKey.OB_PERSO_CREDIT).resolveFeature() == ExperimentVariant.LIVE_SCORING

    /**
     * Holds a default instance until loadUserPreferences or setUserPreferences replaces it.
     */
    private var userPreferences: UserPreferencesAffinity =
        UserPreferencesAffinity()
    private val selectedAnswers = mutableListOf<ChargeOption>()
    private val skippedAnswers = mutableListOf<ChargeOption>()

    fun getUserPreferences() = userPreferences

    suspend fun loadUserPreferences() {
        userPreferences = userPropertiesLocalDataSource.loadOnboardingState()
    }

    /**
     * An answer that belongs to no ChargeCategory leaves the list unchanged.
     */
    fun selectAnswer(answer: ChargeOption) {
        ChargeCategory.entries
            .firstOrNull { answer in it.options }
            ?.let {
                // The removal loop's variable shadows the parameter only inside the loop, so the
                // add below uses the chosen answer. This makes a choice replace any earlier choice
                // from the same category.
                val skipped = it.options.filter { answer != it }
                for (answer in skipped) {
                    if (answer in selectedAnswers) {
                        selectedAnswers.remove(answer)
                    }
                }
                selectedAnswers.add(answer)
            }
    }

    /**
     * Applies the same per-category replacement to the skipped list. The selected and skipped
     * lists are updated independently, so an answer can appear in both.
     */
    fun skipAnswer(answer: ChargeOption) {
        ChargeCategory.entries
            .firstOrNull { answer in it.options }
            ?.let {
                val skipped = it.options.filter { answer != it }
                for (answer in skipped) {
                    if (answer in skippedAnswers) {
                        skippedAnswers.remove(answer)
                    }
                }
                skippedAnswers.add(answer)
            }
    }

    suspend fun saveOnboardingStep(step: Int) {
        withContext(Dispatchers.IO) {
            preferences.putInt(Entry.ONBOARDING_STEP, step)
        }
    }

    /**
     * Writes whatever is in memory, which is the default instance if nothing was loaded or set.
     */
    suspend fun saveUserPreferences() {
        userPropertiesLocalDataSource.saveOnboardingState(userPreferences)
    }

    fun setUserPreferences(userPreferencesAffinity: UserPreferencesAffinity) {
        userPreferences = userPreferencesAffinity
    }
}
