/*
 * Builds transaction list intents through TransactionListActivity. One covers a single account and
 * is filled from that account's own fields. The other covers every account the repository returns
 * and takes its title from a string resource.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import app.account.AccountRepository
import app.billing.CurrencySettings
import com.cysarex.R
import com.cysarex.data.entity.Account2
import com.cysarex.ui.transactionlist.TransactionListActivity
import kotlinx.coroutines.runBlocking

class TransactionListNavigatorImpl(
    private val accountRepository: AccountRepository,
    private val currencyHelper: CurrencySettings,
) : TransactionListNavigator {

    override fun accountTransactionsIntent(context: Context, account: Account2): Intent {
        return TransactionListActivity.createAccountIntent(
            context = context,
            accountId = account.id,
            accountName = account.name,
            accountBalance = account.amountValue,
            accountBalanceCurrency = account.currencyCode,
            androidx.core.os.bundleOf(),
            currencyHelper = currencyHelper,
            hasRawCurrency = true,
        )
    }

    override fun allTransactionsIntent(context: Context): Intent {
        // runBlocking holds the calling thread until loadAllAccounts finishes, so this method
        // returns only after the account list has been read.
        val accounts = runBlocking { accountRepository.loadAllAccounts() }
        val title = context.getString(R.string.my_transactions)
        // Only the account ids are passed on. With no accounts the intent is still built and
        // carries an empty list.
        val accountIds = accounts.map { it.id }.toCollection(ArrayList())
        return TransactionListActivity.createAccountListIntent(
            context = context,
            title = title,
            accountIds = accountIds,
        )
    }
}
