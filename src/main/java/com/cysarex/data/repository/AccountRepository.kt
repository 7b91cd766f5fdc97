package com.cysarex.data.repository

import com.cysarex.data.entity.AccountWithBank
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import app.mapper.AccountMapper
import app.mapper.BankMapper
import app.util.CrashReporter
import app.repository.CoreServiceModule

/**
 * Repository that reads account entries from the local [CoreServiceModule] and combines each
 * account with its bank.
 */
class AccountRepository(
    private val localSource: CoreServiceModule,
    private val accountMapper: AccountMapper,
    private val bankMapper: BankMapper,
    private val preferences: EncryptedPreferences,
) {
    /**
     * Fetches and returns the accounts of a specific bank combined with their banks from
     * database tables.
     */
    suspend fun fetchAccountsByBank(bankId: Long): List<AccountWithBank> {
        // The bank part is null whenever the entry carries no bank entity; it is always mapped
        // with an empty list as the second argument.
        return localSource.loadAccountsByBank(bankId).map {
            AccountWithBank(
                account = accountMapper.toAccountModel(it.accountEntity),
                bank =
                    it.bankEntity?.let { bankEntity ->
                        bankMapper.toBank(bankEntity, emptyList())
                    },
            )
        }
    }

    /**
     * Returns a [Flow] emitting the first visible account that needs a web view sync, whose last
     * successful refresh lies between one month and seven days ago and whose alert was not
     * already displayed, or null if there is none.
     */
    @Suppress("MagicNumber")
    fun observeAccounts(): Flow<AccountWithBank?> {
        // The account list is re-filtered on every emission, so an emission of null also means no
        // account currently qualifies.
        return observeAllAccounts()
            .map { entries ->
                val minRefreshDate = BkDateTime.now().minusDays(7)
                // Both bounds are taken from the clock on every emission, so an account can enter
                // or leave the window without any database change.
                val outdatedLimit = BkDateTime.now().minusMonths(1)

                // Accounts whose updatedAt is in this stored list are skipped, so each alert shows
                // once per stored value.
                val excludedAccounts =
                    preferences.getLongList(Entry.ITEM_ID_SCA_ALERT_ALREADY_DISPLAY)

                // A null last refresh fails both range checks, so never-refreshed accounts are
                // never returned. Example: refreshed 10 days ago passes; 3 days or 40 days ago
                // does not.
                entries
                    .filter { it.needsWebViewSync && !it.isHidden }
                    .firstOrNull { item ->
                        item.account.lastRefreshSuccessFull?.isBeforeOrEqual(minRefreshDate) == true &&
                            item.account.lastRefreshSuccessFull?.isAfterOrEqual(outdatedLimit) == true &&
                            item.updatedAt !in excludedAccounts
                    }
            }
    }

    /**
     * Groups the accounts by [AccountWithBank.updatedAt], keeps the groups whose accounts all have
     * dirty credentials and returns the first refreshable account of each group.
     */
    fun observeFirstActiveAccounts(): Flow<List<AccountWithBank>> {
        // A group is dropped as soon as one account in it has clean credentials; only the first
        // account of each remaining group is considered, and if that one is not refreshable the
        // group yields nothing.
        return observeAllAccounts().map { accounts ->
            accounts.groupBy { it.updatedAt }
                .filterValues { accountList ->
                    accountList.all { it.account.isCredentialsDirty }
                }
                .values.map { it.first() }
                .filter { it.isRefreshable }
        }
    }

    /**
     * Returns a [Flow] object representing the combination of an account entry and its
     * bank entry from database tables.
     */
    fun observeAccount(accountId: Long): Flow<AccountWithBank?> =
        localSource.observeAccount(accountId)
            .map { entry ->
                var accountWithBank: AccountWithBank? = null
                // A mapping failure is reported and turns into a null emission instead of
                // terminating the flow, so collectors keep receiving later updates.
                try {
                    entry?.let {
                        accountWithBank =
                            AccountWithBank(
                                account = accountMapper.toAccountModel(it.accountEntity),
                                bank =
                                    it.bankEntity?.let { bankEntity ->
                                        bankMapper.toBank(bankEntity, emptyList())
                                    },
                            )
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(Exception("Account with bank $e"))
                }
                // Null both when the entry is missing and when mapping threw; callers cannot tell
                // the two apart.
                return@map accountWithBank
            }

    /**
     * Returns a [Flow] object representing the accounts of a specific bank
     * combined with their banks from database tables.
     */
    fun observeAccountsByBank(bankId: Long): Flow<List<AccountWithBank>> =
        localSource.observeAccountsByBank(bankId).map { entries ->
            entries.map {
                AccountWithBank(
                    account = accountMapper.toAccountModel(it.accountEntity),
                    bank =
                        it.bankEntity?.let { bankEntity ->
                            bankMapper.toBank(bankEntity, emptyList())
                        },
                )
            }
        }

    /**
     * Fetches and returns an account entry and its bank entry from database tables.
     */
    suspend fun fetchAccount(accountId: Long): AccountWithBank? {
        // Null when the account does not exist; mapping exceptions propagate to the caller, unlike
        // observeAccount.
        return localSource.loadAccount(accountId)?.let {
            AccountWithBank(
                account = accountMapper.toAccountModel(it.accountEntity),
                bank =
                    it.bankEntity?.let { bankEntity ->
                        bankMapper.toBank(bankEntity, emptyList())
                    },
            )
        }
    }

    /**
     * Returns a [Flow] of all accounts combined with their banks from database tables.
     */
    fun observeAllAccounts(): Flow<List<AccountWithBank>> =
        localSource.observeAll().map { entries ->
            entries.map {
                AccountWithBank(
                    account = accountMapper.toAccountModel(it.accountEntity),
                    bank =
                        it.bankEntity?.let { bankEntity ->
                            bankMapper.toBank(bankEntity, emptyList())
                        },
                )
            }
        }

    /**
     * Returns a [Flow] object representing the combination of all account entries and their
     * bank entries from database tables.
     */
    fun observeMappedAccounts(): Flow<List<AccountWithBank>> =
        localSource.observeAll().map { entries ->
            entries.map {
                // Produces the same mapping as observeAllAccounts over the same source.
                AccountWithBank(
                    account = accountMapper.toAccountModel(it.accountEntity),
                    bank =
                        it.bankEntity?.let { bankEntity ->
                            bankMapper.toBank(bankEntity, emptyList())
                        },
                )
            }
        }

    /**
     * Fetches and return list of [AccountWithBank] entries from database tables.
     */
    suspend fun fetchAllAccounts(): List<AccountWithBank> {
        // An empty table yields an empty list, never null.
        return localSource.loadAll().map {
            AccountWithBank(
                account = accountMapper.toAccountModel(it.accountEntity),
                bank =
                    it.bankEntity?.let { bankEntity ->
                        bankMapper.toBank(bankEntity, emptyList())
                    },
            )
        }
    }

    /**
     * Emits the account list only when at least one of its accounts is stale by type.
     */
    fun observeNonEmptyAccounts(): Flow<List<AccountWithBank>> =
        observeAllAccounts().filter { entries ->
            entries.any { item -> item.account.isTypeStale }
        }
}
