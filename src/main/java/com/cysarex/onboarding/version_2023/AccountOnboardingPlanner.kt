/*
 * Builds an ordered list of onboarding Product items from the user's accounts, recent transactions
 * and budget opportunities. Constructing the planner fetches accounts and recent transactions at
 * once, because the eager flag fields below read those lazy values. energyItem is queried only
 * when chooseItem reaches its branch. buildItems and chooseItem both read the flags, and
 * buildItems calls checkEligibility, so building items blocks the calling thread through
 * runBlocking.
 */
package com.cysarex.onboarding.version_2023

import com.cysarex.data.entity.AccountType
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.BudgetRepository
import com.cysarex.utils.date.BkLocalDate
import com.teltaren.android.designsystem.ChildCategory
import app.lenders.patterns
import app.realm.flow.TransactionRepositoryLegacy
import kotlinx.coroutines.runBlocking
import kotlin.math.abs

class AccountOnboardingPlanner(
    private val accountWithBankRepository: AccountRepository,
    private val accountRepository: app.account.AccountRepository,
    private val bankRepository: BankRepository,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val repository: BudgetRepository,
) {
    /**
     * Blocks on the suspend fetch. The first read happens during construction, because
     * loanAccounts below is initialized eagerly right after it.
     */
    private val accounts by lazy { runBlocking { accountWithBankRepository.fetchAllAccounts() } }
    private val loanAccounts = accounts.filter { it.category == AccountType.LOAN }

    // Transactions dated within the last month
    private val recentTransactions by lazy {
        // Hidden accounts are left out, and the cut-off is inclusive: a transaction dated exactly
        // one month ago is kept.
        transactionRepository.getUncategorizedTransactions(
            includeHiddenAccounts = false
        ).filter { it.date.isAfterOrEquals(BkLocalDate.now().minusMonths(1)) }
    }
    /**
     * Picks the most recent optimizable opportunity in the "energy" group. It is null when that
     * group is absent or has no optimizable entry.
     */
    private val energyItem by lazy {
        repository.getOpportunities()
            .groupBy { it.verticale }["energy"]
            ?.filter { it.isOptimizable }
            ?.maxByOrNull { it.date }
    }
    private val lifeInsuranceAccount =
        accounts.find { it.category == AccountType.LIFE_INSURANCE }
    private val cardAccounts = accounts.filter { it.category == AccountType.CARD }
    private val savingsAccounts = accounts.filter { it.category == AccountType.SAVINGS }
    private val hasRecurringCategory = recentTransactions.any { patterns.contains(it.description) }
    /**
     * A missing life insurance account counts as 0.0, so it is treated as low.
     */
    private val lifeInsuranceLow = (lifeInsuranceAccount?.amount ?: 0.0) < 1000
    private val savingsLow = savingsAccounts.sumOf { it.amount } < 1000
    private val hasHighLoanBalance = loanAccounts.sumOf { it.amount } > 30000
    /**
     * Example: three loans totalling 35000 with savings of 500 give true. Two such loans also need
     * a recent transaction matched by patterns.
     */
    private val canOfferLoanBundle =
        (loanAccounts.size >= 3 || hasRecurringCategory) && hasHighLoanBalance && (lifeInsuranceLow || savingsLow)
    private val hasMultipleLoans = loanAccounts.size > 1 && hasHighLoanBalance
    private val cardBalanceHigh = cardAccounts.sumOf { it.amount } > 3000
    private val savingsBalanceHigh = savingsAccounts.sumOf { it.amount } > 10000
    private val hasSavingsOrCardHigh = cardBalanceHigh || savingsBalanceHigh
    /**
     * abs compares magnitudes, so an internet charge of -30 counts as 30 and exceeds 27.
     */
    private val hasLargeSubscription =
        recentTransactions
            .filter {
                it.category.id == ChildCategory.SUBSCRIPTION_INTERNET.id ||
                    it.category.id == ChildCategory.SUBSCRIPTION_MOBILE.id
            }
            .any { abs(it.amountValue) > 27 }
    private val hasLargeHouseInsurance =
        recentTransactions
            .filter {
                it.category.id == ChildCategory.HOUSE_INSURANCE.id
            }
            .any { abs(it.amountValue) > 20 }

    /**
     * Blocks the calling thread until the account status check returns.
     */
    private fun checkEligibility(): Boolean {
        return runBlocking {
            accountRepository.hasOkStatus()
        }
    }

    // True when the first account's id is not among the repository's known ids
    private fun isBankUnknown(): Boolean {
        // With no accounts, the id checked against providerIds is null.
        return accounts.firstOrNull()?.accountId !in bankRepository.providerIds
    }

    /**
     * An unknown bank yields a fees item and a known one yields a new-bank item, both labelled
     * with bankName.
     */
    private fun createItem(bankName: String): Product =
        if (isBankUnknown()) {
            Product.BankFees(
                bankName = bankName,
                isWordingRegular = false
            )
        } else {
            Product.NewBank(
                bankName = bankName
            )
        }

    private fun createCardItem(canOfferLoanBundle: Boolean, bookingSoon: Boolean): Product =
        if (canOfferLoanBundle) {
            Product.Loan(isVersionA = bookingSoon)
        } else {
            Product.LoanNone
        }

    /**
     * Items are added in a fixed order. Only the loan item and the chooseItem pick depend on the
     * computed flags and on bookingSoon.
     */
    fun buildItems(bookingSoon: Boolean): List<Product> {
        return buildList {
            add(Product.Overview)
            add(Product.Account2(bookingSoon = false))
            add(createItem(bankName = accounts.firstOrNull()?.bankCode.orEmpty()))
            add(Product.Skip)
            // The computed canOfferLoanBundle decides the loan item, and bookingSoon selects its
            // version.
            add(createCardItem(canOfferLoanBundle = canOfferLoanBundle, bookingSoon = bookingSoon))
            add(chooseItem(eligibility = checkEligibility()))
            add(createCardItem(canOfferLoanBundle = bookingSoon, bookingSoon = false))
        }.take(6)
    }

    /**
     * Returns the first matching savings product in priority order: loan regroup, insurances,
     * energy, taxes, phone, house, then an empty energy item. A branch is skipped when either
     * survey argument already has that product type, so passing products already shown moves on to
     * the next one. Example: two loans totalling 35000 with no pattern match fail the bundle test
     * but pass hasMultipleLoans, which gives SavingsInsurances.
     */
    fun chooseItem(
        eligibility: Boolean,
        surveySkippable: Product? = null,
        surveyUnskippable: Product? = null
    ): Product {
        return when {
            canOfferLoanBundle && surveySkippable !is Product.SavingsRegroupLoan && surveyUnskippable !is Product.SavingsRegroupLoan ->
                Product.SavingsRegroupLoan(
                    loanCount = loanAccounts.size,
                    monthlyLoan = loanAccounts.mapNotNull { it.account.loanDetails?.nextPaymentAmount }.sum(),
                    hasBankSync = eligibility
                )

            hasMultipleLoans && surveySkippable !is Product.SavingsInsurances && surveyUnskippable !is Product.SavingsInsurances ->
                Product.SavingsInsurances(
                    monthlyLoan = loanAccounts.mapNotNull { it.account.loanDetails?.nextPaymentAmount }.sum(),
                    hasBankSync = eligibility
                )

            energyItem != null && surveySkippable !is Product.SavingsEnergy && surveyUnskippable !is Product.SavingsEnergy ->
                with(energyItem!!) {
                    Product.SavingsEnergy(
                        supplier = providerName.lowercase().replaceFirstChar { it.titlecase() },
                        monthlyFee = abs(amountValue),
                        hasBankSync = eligibility
                    )
                }

            hasSavingsOrCardHigh && surveySkippable !is Product.SavingsTaxes && surveyUnskippable !is Product.SavingsTaxes ->
                Product.SavingsTaxes(hasBankSync = eligibility)

            hasLargeSubscription && surveySkippable !is Product.SavingsPhone && surveyUnskippable !is Product.SavingsPhone ->
                Product.SavingsPhone(hasBankSync = eligibility)


            hasLargeHouseInsurance && surveySkippable !is Product.SavingsHouse && surveyUnskippable !is Product.SavingsHouse ->
                Product.SavingsHouse(hasBankSync = eligibility)


            else -> {
                // Used when no rule applies or every matching product was excluded by the survey
                // arguments. Supplier and fee stay null.
                Product.SavingsEnergy(
                    supplier = null,
                    monthlyFee = null,
                    hasBankSync = eligibility
                )
            }
        }
    }
}
