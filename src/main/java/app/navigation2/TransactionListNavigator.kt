package app.navigation2

import android.content.Context
import android.content.Intent
import com.cysarex.data.entity.Account2

/**
 * Intents for transaction lists, scoped either to one account or to every account.
 */
interface TransactionListNavigator {
    /** Transactions for one bank account */
    fun accountTransactionsIntent(context: Context, account: Account2): Intent
    /** All transactions across all accounts ("My Transactions") */
    fun allTransactionsIntent(context: Context): Intent
}
