/*
 * Turns a Product into an Int id taken from StringIds, or null when the product has no matching
 * case.
 */
package app.lenders

import com.cysarex.onboarding.version_2023.Product
import app.resources.ids.StringIds

/**
 * Eight subtypes are matched by is checks; BankFees and NewBank both give StringIds.bank, so the
 * two cannot be told apart from the result, and any other subtype returns null.
 */
fun Product.mapToIcon(): Int? {
   return when (this) {
        is Product.BankFees -> StringIds.bank
        is Product.SavingsEnergy -> StringIds.savingsEnergy
        is Product.SavingsHouse -> StringIds.savingsHouse
        is Product.SavingsInsurances -> StringIds.savingsInsurances
        is Product.SavingsPhone -> StringIds.savingsPhone
        is Product.SavingsRegroupLoan -> StringIds.savingsRegroupLoan
        is Product.SavingsTaxes -> StringIds.savingsTaxes
        is Product.NewBank -> StringIds.bank
            else -> null
    }
}
