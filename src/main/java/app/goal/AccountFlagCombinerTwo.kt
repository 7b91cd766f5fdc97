package app.goal

import app.account.AccountRepository
import money.Amount

class AccountFlagCombinerTwo(private val accountRepository: AccountRepository) {

    // Sums the amounts of all loaded accounts, ZERO when there are none
    suspend fun combineAccountFlags(): Amount {
        // Only accounts returned by loadAccountsByStatus are summed.
        val sortedAccounts = accountRepository.loadAccountsByStatus()
        val amounts = sortedAccounts.map { it.amount }
        // The empty guard is needed because reduce throws on an empty list.
        if (amounts.isEmpty()) return Amount.ZERO_EUR
        return amounts
            .reduce { acc, amt -> acc.plus(amt) }
    }
}
