/*
 * Defines a closed set of onboarding product cards as Product subtypes, each fixing its string,
 * image and icon resource ids when it is built and choosing some of them from its own constructor
 * flags. Data-class subtypes compute title, description, badge, colour and content once, at
 * construction, so a new instance is needed to reflect changed input; object subtypes are built
 * once per process. Each card's body is a Section (Info, Check, Select or Empty), except LoanNone,
 * whose content is null. Because the class is sealed, a when over Product can be exhaustive.
 */
package com.cysarex.onboarding.version_2023

import app.lenders.Message as Message2
import resources.Icons
import resources.Images
import app.resources.ids.StringIds

/**
 * An unset hint stays null, while an unset colour or badge falls back to the shared default ids; a
 * subtype passes badgeRes = null to show no badge, as BankFees, NewBank and Overview do.
 */
sealed class Product(
    val title: Int,
    val icon: Int?,
    val description: Int,
    val buttonLabel: Int,
    val content: Section?,
    val hint: Int? = null,
    val colorRes: Int = StringIds.defaultColor,
    val badgeRes: Int? = StringIds.defaultBadge,
) {

    /**
     * isWordingRegular switches description and colour together; bankName is the only value passed
     * into the Info message, and bankRequired is set to true. Equality compares only bankName and
     * isWordingRegular.
     */
    data class BankFees(
        val bankName: String,
        val isWordingRegular: Boolean
    ) : Product(
        title = StringIds.bankFeesTitle,
        icon = Images.bankFees,
        description = if (isWordingRegular) StringIds.bankFeesDescriptionRegular else StringIds.bankFeesDescription,
        hint = StringIds.bankFeesHint,
        buttonLabel = StringIds.bankFeesButton,
        colorRes = if (isWordingRegular) StringIds.bankFeesColorRegular else StringIds.bankFeesColor,
        badgeRes = null,
        content = Section.Info(
            listOf(Message2(Icons.bankFees, StringIds.bankFeesInfo, listOf(bankName))),
            bankRequired = true
        ),
    )

    /**
     * bookingSoon only chooses the badge id: true gives accountBadgeRework and false gives
     * accountBadge. Neither Info message carries arguments.
     */
    data class Account2(
        val bookingSoon: Boolean,
    ) : Product(
        title = StringIds.accountTitle,
        icon = Images.account,
        description = StringIds.accountDescription,
        buttonLabel = StringIds.accountButton,
        badgeRes = if (bookingSoon) StringIds.accountBadgeRework else StringIds.accountBadge,
        colorRes = StringIds.accountColor,
        content = Section.Info(
            listOf(

                Message2(Icons.accountFirst, StringIds.accountInfoFirst),
                Message2(Icons.accountSecond, StringIds.accountInfoSecond)
            ),
        ),
    )

    /**
     * Skip uses Section.Empty as content rather than null, unlike LoanNone, and keeps the default
     * badge.
     */
    object Skip : Product(
        title = StringIds.skipTitle,
        icon = Images.skip,
        description = StringIds.skipDescription,
        hint = StringIds.skipHint,
        buttonLabel = StringIds.skipButton,
        colorRes = StringIds.skipColor,
        content = Section.Empty
    )

    /**
     * The Info content is flagged bankRequired, like BankFees, and its single message is built
     * without arguments.
     */
    data class NewBank(
        val bankName: String,
    ) : Product(
        title = StringIds.newBankTitle,
        icon = Images.newBank,
        description = StringIds.newBankDescription,
        buttonLabel = StringIds.newBankButton,
        badgeRes = null,
        colorRes = StringIds.newBankColor,
        content = Section.Info(
            listOf(Message2(Icons.newBank, StringIds.newBankInfo)),
            bankRequired = true
        ),
    )

    /**
     * isVersionA picks the body type: true gives a Check holding loanCheckMessage and false gives
     * an Info with one message, so consumers must handle both Section kinds for the same card.
     */
    data class Loan(
        val isVersionA: Boolean,
    ) : Product(
        title = StringIds.loanTitle,
        icon = Images.loan,
        description = StringIds.loanDescription,
        buttonLabel = StringIds.loanButton,
        hint = StringIds.loanHint,
        colorRes = StringIds.loanColor,
        content = if (isVersionA) {
            Section.Check(StringIds.loanCheckMessage)
        } else {
            Section.Info(

                listOf(

                    Message2(Icons.loan, StringIds.loanInfo)
                )
            )
        },
    )

    /**
     * LoanNone shares title, icon and hint with Loan but passes null content, so code reading
     * content must null-check it; it keeps the default badge.
     */
    object LoanNone : Product(
        title = StringIds.loanTitle,
        icon = Images.loan,
        description = StringIds.loanNoneDescription,
        buttonLabel = StringIds.loanNoneButton,
        hint = StringIds.loanHint,
        colorRes = StringIds.loanNoneColor,
        content = null
    )

    /**
     * Without bank sync the title falls back to the generic savingsTitle shared by every Savings
     * card. monthlyLoan becomes text through Double.toString, so 45.0 gives "45.0" and 1234.5
     * gives "1234.5", with no rounding or digit grouping.
     */
    data class SavingsInsurances(
        val monthlyLoan: Double,
        val hasBankSync: Boolean
    ) : Product(
        title = if (hasBankSync) StringIds.savingsInsurancesTitle else StringIds.savingsTitle,
        icon = Images.savingsInsurances,
        description = StringIds.savingsInsurancesDescription,
        colorRes = StringIds.savingsColor,
        buttonLabel = StringIds.savingsInsurancesButton,
        content = Section.Info(
            listOf(Message2(Icons.savings, StringIds.savingsInsurancesInfo, listOf(monthlyLoan.toString())))
        ),

        )

    /**
     * Same title fallback as the other Savings cards; the single message takes no arguments.
     */
    data class SavingsPhone(
        val hasBankSync: Boolean
    ) : Product(
        title = if (hasBankSync) StringIds.savingsPhoneTitle else StringIds.savingsTitle,
        icon = Images.savingsPhone,
        description = StringIds.savingsPhoneDescription,
        buttonLabel = StringIds.savingsPhoneButton,
        colorRes = StringIds.savingsColor,
        content = Section.Info(

            listOf(

                Message2(Icons.savings, StringIds.savingsPhoneInfo)

            )
        ),

        )

    /**
     * Arguments are passed as loanCount then monthlyLoan, so loanCount 3 with monthlyLoan 120.5
     * gives ["3", "120.5"].
     */
    data class SavingsRegroupLoan(
        val loanCount: Int,
        val monthlyLoan: Double,
        val hasBankSync: Boolean
    ) : Product(
        title = if (hasBankSync) StringIds.savingsRegroupLoanTitle else StringIds.savingsTitle,
        icon = Images.savingsRegroupLoan,
        description = StringIds.savingsRegroupLoanDescription,
        buttonLabel = StringIds.savingsRegroupLoanButton,
        colorRes = StringIds.savingsColor,
        content = Section.Info(
            listOf(
                Message2(
                    Icons.savings,
                    StringIds.savingsRegroupLoanInfo,
                    listOf(loanCount.toString(), monthlyLoan.toString())
                )

            )
        ),
    )

    data class SavingsTaxes(
        val hasBankSync: Boolean
    ) : Product(
        title = if (hasBankSync) StringIds.savingsTaxesTitle else StringIds.savingsTitle,
        icon = Images.savingsTaxes,
        description = StringIds.savingsTaxesDescription,
        buttonLabel = StringIds.savingsTaxesButton,
        colorRes = StringIds.savingsColor,
        content = Section.Info(

            listOf(Message2(Icons.savings, StringIds.savingsTaxesInfo))

        ),
    )

    /**
     * supplier and monthlyFee are nullable. badgeRes is passed explicitly but equals the
     * constructor default.
     */
    data class SavingsEnergy(
        val supplier: String?,
        val monthlyFee: Double?,
        val hasBankSync: Boolean
    ) : Product(
        title = if (hasBankSync) StringIds.savingsEnergyTitle else StringIds.savingsTitle,
        icon = Images.savingsEnergy,
        description = StringIds.savingsEnergyDescription,
        buttonLabel = StringIds.savingsEnergyButton,
        colorRes = StringIds.savingsColor,
        badgeRes = StringIds.defaultBadge,
        content = Section.Info(
            if (hasBankSync && supplier != null && monthlyFee != null) {
                // Reached only when sync is on and both values are present, which also smart-casts
                // them to non-null; for example, sync true with monthlyFee null falls through to
                // the generic message.
                listOf(Message2(Icons.savings, StringIds.savingsEnergyInfoDetailed, listOf(supplier, monthlyFee.toString())))
            } else {
                listOf(Message2(Icons.savings, StringIds.savingsEnergyInfo))
            }
        ),
    )

    /**
     * Same title fallback; the content is one argument-free message.
     */
    data class SavingsHouse(
        val hasBankSync: Boolean,
    ) : Product(
        title = if (hasBankSync) StringIds.savingsHouseTitle else StringIds.savingsTitle,
        icon = Images.savingsHouse,
        description = StringIds.savingsHouseDescription,
        buttonLabel = StringIds.savingsHouseButton,
        colorRes = StringIds.savingsColor,
        content = Section.Info(listOf(Message2(Icons.savings, StringIds.savingsHouseInfo)))
    )

    /**
     * As an object, Overview is initialised once per process, so shuffled() runs only then: the
     * option order can differ between launches but stays the same for every read within one run.
     * Each option carries a fixed literal string argument alongside its string id.
     */
    object Overview : Product(
        title = StringIds.overviewTitle,
        description = StringIds.overviewDescription,
        icon = null,
        colorRes = StringIds.overviewColor,
        buttonLabel = StringIds.overviewButton,
        badgeRes = null,
        // Options are presented in a random order
        content = Section.Select(
            listOf(
                Message2(Icons.optionAnalysis, StringIds.overviewOptionAnalysis, listOf("Analyse")),
                Message2(Icons.optionAccounts, StringIds.overviewOptionAccounts, listOf("Centralisation comptes")),
                Message2(Icons.optionSavings, StringIds.overviewOptionSavings, listOf("Epargne")),
                Message2(Icons.optionBank, StringIds.overviewOptionBank, listOf("Bank")),
                Message2(Icons.optionBills, StringIds.overviewOptionBills, listOf("Factures")),
                Message2(Icons.optionCredit, StringIds.overviewOptionCredit, listOf("Crédit")),
                Message2(Icons.optionCashback, StringIds.overviewOptionCashback, listOf("Cashback"))
            ).shuffled()
        )
    )

}
