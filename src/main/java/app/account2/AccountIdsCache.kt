/*
 * Computes the ids of accounts that are flagged for analysis and not hidden, once at construction
 * and again on each call to loadAccountIds, blocking the calling thread while the repository query
 * runs.
 */
package app.account2

import android.content.Context
import app.account.AccountRepository
import app.data.result.ServiceLocator
import kotlinx.coroutines.runBlocking
import kotlin.jvm.Synchronized

/**
 * Loads and caches the ids of the accounts used for analysis.
 */
@Suppress("DEPRECATION")
@Deprecated("")
class AccountIdsCache(private val context: Context, private val accountRepository: AccountRepository) {
  var accountIds: LongArray = longArrayOf()
    private set

  init {
    loadAccountIds()
  }

  @Deprecated("")
  @Synchronized
  fun loadAccountIds() {
    val accounts = runBlocking {
      if (!ServiceLocator.getInstance().analytics.isPro()) {
        accountRepository.loadAccountsFiltered(false)
      } else {
        accountRepository.loadAllAccounts()
      }
    }
    // usedForAnalysis is compared to true, so an account with a null flag is left out.
    accountIds = accounts
        .filter { it.usedForAnalysis == true && !it.isHidden }
        .map { it.id }.toLongArray()
  }
}
