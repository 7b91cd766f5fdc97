/*
 * Pairs an account's amount and delta, each with its display text, with its account-and-bank
 * record.
 */
package app.feed2

import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.AccountWithBank
import money.Amount

data class FeedAccountCard(
    val amount: Amount,
    val amountText: String,
    val delta: Amount,
    val deltaText: String,
    val accountWithBank: AccountWithBank
) {

    val account: Account2
        get() = accountWithBank.account
}
