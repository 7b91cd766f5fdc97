/*
 * Keeps accounts in step between a server API and local storage, and hands callers Account2 models
 * built by accountMapper. Reads and observers go only to localSource. The edit methods first call
 * editAccount on the server; on success they write the server's returned values to localSource and
 * the requested value into the matching AccountBankTemp row of the default Realm. Remote listing
 * runs through AccountSyncFlow, which handles one page at a time: it clears local accounts missing
 * from all pages seen so far, stores the page, then emits the result. The onEach side effects of
 * the edit and sort flows run only while those flows are collected.
 */
package app.account

import app.billing.store.AccountBankTemp
import app.convert.convertResponse
import app.mapper.AccountMapper
import app.repository.AccountLocalSource
import api.response.paginate
import app.util.isToday
import com.cysarex.data.entity.AccountGroup
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountType
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Account2
import com.cysarex.database.entities.AccountEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.account.EditAccountJson
import com.cysarex.data.remote.apiv2.services.SortAccountsJson
import io.realm.Realm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import api.response.PaginatedResponse
import app.util.CrashReporter
import com.cyrotia.network.dto.account.AccountJson
import kotlinx.coroutines.flow.FlowCollector

/**
 * localSource and accountMapper are internal, and AccountSyncCollector reaches them through its
 * repository reference. remoteSource is used only by the sort, listing and edit methods.
 */
class AccountRepository(
    private val remoteSource: repository.AccountRepository,
    internal val localSource: AccountLocalSource,
    internal val accountMapper: AccountMapper,
) {

    /**
     * The mapper runs on every list the local flow emits, so each change in storage produces a
     * newly mapped list.
     */
    fun observeAccounts(accountId: Long): Flow<List<Account2>> {
        return localSource.observeAccounts(accountId)
            .map { it.map(accountMapper::toAccountModel) }
    }

    suspend fun loadAccounts(accountId: Long): List<Account2> {
        return localSource.loadAccounts(accountId).map(accountMapper::toAccountModel)
    }

    /**
     * A missing local row gives null, and the mapper is not called.
     */
    suspend fun loadAccount(accountId: Long): Account2? {
        return localSource.loadAccount(accountId)?.let { accountMapper.toAccountModel(it) }
    }

    fun observeAllAccounts(): Flow<List<Account2>> {
        return localSource.observeAllAccounts()
            .map { accounts -> accounts.map(accountMapper::toAccountModel) }
    }

    suspend fun loadAllAccounts(): List<Account2> {
        return localSource.loadAllAccounts().map(accountMapper::toAccountModel)
    }

    suspend fun loadAccountsByStatus(): List<Account2> {
        return localSource.loadAccountsByStatus().map(accountMapper::toAccountModel)
    }

    suspend fun loadAccountsSorted(): List<Account2> {
        return localSource.loadAccountsSorted().map(accountMapper::toAccountModel)
    }

    /**
     * distinct uses Account2 equality and keeps the first of each set of equal models, in their
     * original order.
     */
    fun observeAccountsDistinct(): Flow<List<Account2>> {
        return observeAllAccounts().map { it.distinct() }
    }

    fun observeAccountsCopy(): Flow<List<Account2>> {
        // Accounts whose isSynchronizing flag is true are left out of each emitted list.
        return observeAllAccounts().map { it.filter { !it.isSynchronizing } }
    }

    suspend fun loadActiveAccounts(): List<Account2> {
        return localSource.loadActiveAccounts().map { it -> accountMapper.toAccountModel(it) }
    }

    fun observeHasPro(): Flow<Boolean> = localSource.observeHasPro()

    suspend fun hasPro(): Boolean = localSource.hasPro()

    fun observeAnalysis(available: Boolean): Flow<Boolean> = localSource.observeAnalysis(available)

    suspend fun setAnalysis(on: Boolean): Boolean = localSource.setAnalysis(on)

    suspend fun countAccountsByFlag(flag: Boolean): Int = localSource.countAccountsByFlag(flag)

    fun observeHasAccounts(): Flow<Boolean> = observeHasPro()

    suspend fun hasProAccount(isPro: Boolean): Boolean = setAnalysis(isPro)

    /** The savings accounts, read again whenever the stored accounts change. */
    fun observeSavingsAccounts(): Flow<List<Account2>> = observeAllAccounts().map { loadActiveAccounts() }

    /** The current accounts, read again whenever the stored accounts change. */
    fun observeCurrentAccounts(): Flow<List<Account2>> = observeAllAccounts().map { loadAccountsSorted() }

    /**
     * True for a count of one or more; zero rows give false.
     */
    suspend fun hasAnyAccounts(): Boolean = localSource.countAllAccounts() > 0

    suspend fun countAllAccounts(): Int = localSource.countAllAccounts()

    /**
     * Counts the rows whose stored status equals AccountStatus.OK.value.
     */
    suspend fun hasOkStatus(): Boolean {
        return localSource.countAccountsWithStatus(AccountStatus.OK.value) > 0
    }

    /**
     * Counts distinct itemId values, so accounts with itemIds 7, 7 and 9 give 2; no accounts give
     * 0.
     */
    suspend fun countAccountGroups(): Int {
        return loadAllAccounts().groupBy { it.itemId }.size
    }

    /**
     * Checks each itemId group from groupAccountsById and stops at the first outdated one. With no
     * accounts there are no groups, so the result is false.
     */
    suspend fun hasStaleSyncGroup(): Boolean = groupAccountsById().any {
        isSyncOutdated(it.value)
    }

    /**
     * Sends the new order to the server. For each successful result, it stores each id's position
     * in accountIds locally; a failed result is passed on with no local write.
     */
    fun sortAccounts(sourceId: Long, accountIds: List<Long>): Flow<Result<Unit>> {
        return remoteSource.sortAccounts(SortAccountsJson(accountIds)).onEach { result ->
            result.onSuccess {
                // The position is the index in accountIds, so [42, 17] stores 0 for 42 and 1 for
                // 17. The list built by mapIndexed is discarded.
                accountIds.mapIndexed { index, value ->
                    localSource.updateAccountStatus(sourceId, value, index)
                }
            }
        }
    }

    suspend fun deleteAccount(accountId: Long) {
        localSource.deleteAccount(accountId)
    }

    suspend fun archiveAccount(accountId: Long) {
        localSource.archiveAccount(accountId)
    }

    suspend fun setAccountFlag(accountId: Long, flag: Boolean) {
        localSource.setAccountFlag(accountId, flag)
    }

    /**
     * The returned flow emits one Result for each page the paginated source produces, because
     * AccountSyncFlow handles each page separately.
     */
    fun observeRemoteAccountIds(): Flow<Result<List<Long>>> {
        // Every page is fetched through its url, then stored locally so that only the saved ids
        // are kept.
        return AccountSyncFlow(remoteSource.fetchAccounts().paginate { url: String ->
            remoteSource.fetchAccountByUrl(url)
        }, this)
    }

    // True when the latest refresh among accounts still waiting on the user is not from today.
    private fun isSyncOutdated(groupAccounts: List<Account2>): Boolean {
        // Holds the latest refresh among the qualifying accounts, and stays null when none
        // qualifies.
        var lastRefresh: BkDateTime? = null
        for (account in groupAccounts) {
            val status = account.status
            val isSynced = account.isSynced
            val refreshDateTime = account.lastRefreshDateTime
            // An account qualifies only if it is neither active nor synced and its status needs
            // login, needs action or is pending. A later refresh replaces the one held so far.
            if (!status.isActive && !isSynced &&
                (status.isRequiresLogin || status.isRequiresAction || status.isPending) &&
                (lastRefresh == null || refreshDateTime.isAfter(lastRefresh))
            ) {
                lastRefresh = refreshDateTime
            }
        }

        // No qualifying account gives false. If the latest qualifying refresh was yesterday the
        // result is true; if it was today the result is false.
        return lastRefresh != null && !lastRefresh.dateTime.isToday()
    }

    /**
     * Passes the group's value to the local source; what the returned flow does depends on that
     * source.
     */
    fun setSynchronizingStatus(synchronizingStatus: AccountGroup): Flow<Unit> {
        return localSource.setSynchronizingStatus(synchronizingStatus.value)
    }

    suspend fun updateAccountStatus(status: AccountStatus, accountId: Long) {
        localSource.updateAccountStatus(status.value, accountId)
    }

    fun setSynchronizingStatusFor(synchronizingStatus: AccountGroup, accountId: Long): Flow<Unit> {
        return localSource.setSynchronizingStatusFor(synchronizingStatus.value, accountId)
    }

    /**
     * groupBy keeps the keys in first-seen order, and distinct then drops equal Account2 models
     * within each group.
     */
    suspend fun groupAccountsById(): Map<Long, List<Account2>> {
        return loadAllAccounts()
            .groupBy { it.itemId }.mapValues { it.value.distinct() }
    }

    suspend fun clearAccounts() {
        localSource.clearAccounts()
    }

    suspend fun countAccounts(accountId: Long): Int {
        return localSource.countAccounts(accountId)
    }

    /**
     * The server gets the lowercase enum name, while the Realm row below stores type.ordinal,
     * as RAccountBankTemp does.
     */
    fun updateAccountType(itemId: Long, type: AccountType): Flow<Result<Account2>> =
        remoteSource.editAccount(
            accountId = itemId,
            request = EditAccountJson(type = type.name.lowercase())
        ).convertResponse {
            // The response is turned into an entity first, so that its customType can be stored
            // locally.
            accountMapper.toAccountEntity(it)
        }.onEach { res ->
            res.onSuccess {
                // Local storage takes the server's customType, while the Realm row below is set
                // from the type argument. If no Realm row has this accountId, findFirst returns
                // null and Realm is left unchanged.
                localSource.updateAccountType(itemId, it.customType)
                // use closes the default Realm instance after the transaction, including when the
                // transaction throws.
                Realm.getDefaultInstance().use { db -> db.executeTransaction { realm ->
                    realm.where(AccountBankTemp::class.java)
                        .equalTo("accountId", itemId)
                        .findFirst()?.let { acc -> acc.type = type.ordinal }
                } }
            }
        }.convertResponse {
            // On success, the stored entity is mapped again into an Account2 for the caller.
            accountMapper.toAccountModel(it)
        }

    /**
     * Unlike updateAccountType, this returns the entity itself rather than an Account2 model.
     */
    fun renameAccount(accountId: Long, newName: String): Flow<Result<AccountEntity>> =
        remoteSource.editAccount(
            accountId = accountId,
            request = EditAccountJson(userGroupName = newName)
        ).convertResponse {
            accountMapper.toAccountEntity(it)
        }.onEach { r ->
            r.onSuccess {
                // The local row takes the server's customName, while the Realm row below receives
                // newName exactly as passed.
                localSource.renameAccount(accountId, itemName = it.customName)
                Realm.getDefaultInstance().use { db -> db.executeTransaction {
                    val account = it.where(AccountBankTemp::class.java)
                        .equalTo("accountId", accountId)
                        .findFirst()
                    account?.accountName = newName
                } }
            }
        }

    fun setAccountPro(accountId: Long, isPro: Boolean): Flow<Result<AccountEntity>> =
        remoteSource.editAccount(
            accountId = accountId,
            request = EditAccountJson(isPro = isPro)
        ).convertResponse {
            accountMapper.toAccountEntity(it, 0)
        }.onEach { r ->
            r.onSuccess {
                // Local storage takes the response's customIsPro, and the Realm row takes the
                // isPro argument; the safe call skips a missing Realm row.
                localSource.setAccountPro(accountId, it.customIsPro)

                Realm.getDefaultInstance().use { db -> db.executeTransaction {
                    val account = it.where(AccountBankTemp::class.java)
                        .equalTo("accountId", accountId)
                        .findFirst()
                    account?.isPro = isPro
                } }
            }
        }

    fun setAccountSelected(accountId: Long, isSelected: Boolean): Flow<Result<AccountEntity>> =
        remoteSource.editAccount(
            accountId = accountId,
            request = EditAccountJson(isSelected = isSelected)
        ).convertResponse {
            accountMapper.toAccountEntity(it, 0)
        }.onEach { r ->
            r.onSuccess {
                // The request sets isSelected, but local storage is given the response's
                // usedForAnalysis. The Realm row gets isSelected as passed.
                localSource.setUsedForAnalysis(accountId, it.usedForAnalysis)

                Realm.getDefaultInstance().use { db -> db.executeTransaction {
                    val account = it.where(AccountBankTemp::class.java)
                        .equalTo("accountId", accountId)
                        .findFirst()
                    account?.isSelected = isSelected
                } }
            }
        }

    fun setAccountHidden(accountId: Long, isHidden: Boolean): Flow<Result<AccountEntity>> =
        remoteSource.editAccount(
            accountId = accountId,
            request = EditAccountJson(isHidden = isHidden)
        ).convertResponse {
            accountMapper.toAccountEntity(it, 0)
        }.onEach { r ->
            r.onSuccess {
                // Local isHidden comes from the response, and the Realm isHidden comes from the
                // argument.
                localSource.setHidden(accountId, it.isHidden)

                Realm.getDefaultInstance().use { db -> db.executeTransaction {
                    val account = it.where(AccountBankTemp::class.java)
                        .equalTo("accountId", accountId)
                        .findFirst()
                    account?.isHidden = isHidden
                } }
            }
        }

    fun observeAccount(accountId: Long): Flow<Account2> {
        return localSource.observeAccount(accountId).map(accountMapper::toAccountModel)
    }

    fun observeAccountsFiltered(hidden: Boolean): Flow<List<Account2>> {
        return localSource.observeAccountsFiltered(hidden).map { it.map(accountMapper::toAccountModel) }
    }

    suspend fun loadAccountsFiltered(hidden: Boolean): List<Account2> {
        return localSource.loadAccountsFiltered(hidden).map(accountMapper::toAccountModel)
    }

    /**
     * Each id is passed with its position, so [5, 8] calls applyToAccount(5, 0) and then
     * applyToAccount(8, 1). The result holds one Unit per id, in order.
     */
    suspend fun applyToAccounts(res: List<Long>): List<Unit> = res.mapIndexed { index, item ->
        localSource.applyToAccount(item, index)
    }


    /**
     * collect builds a new AccountSyncCollector each time, so every collection starts with an
     * empty syncedResources list.
     */
    class AccountSyncFlow(
        private val source: Flow<Result<PaginatedResponse<AccountJson>>>,
        private val repository: AccountRepository
    ) : Flow<Result<List<Long>>> {

        override suspend fun collect(
            collector: FlowCollector<Result<List<Long>>>
        ) =
            source.collect(
                AccountSyncCollector(
                    collector,
                    repository
                )
            )


        class AccountSyncCollector(
            private val collector: FlowCollector<Result<List<Long>>>,
            private val repository: AccountRepository
        ) : FlowCollector<Result<PaginatedResponse<AccountJson>>> {

            // Grows with every successful page in one collection, so the ids given to
            // clearStaleAccounts cover this page and all earlier ones.
            private val syncedResources = mutableListOf<AccountJson>()


            override suspend fun emit(value: Result<PaginatedResponse<AccountJson>>) {

                // A failed page is forwarded with the same exception and changes nothing locally.
                // Returning only skips this page, so later pages from the source are still
                // handled.
                if (value.isFailure) {
                    /**
                    Propagates errors from source Flow to callers
                     */
                    collector.emit(Result.failure(value.exceptionOrNull()!!))
                    return
                }
                // Each page inserts its own resources; clearing keeps accounts from this page and
                // every earlier page.
                value.getOrThrow().let {response ->


                val accountGroupByAccountId = response.resources.groupBy {
                    // groupBy keeps item ids in first-seen order, so keys.indexOf gives each
                    // group's position within the page. Item ids 3, 3 and 5 give positions 0, 0
                    // and 1.
                    it.item.id
                }


                /**
                Clear stale remote accounts
                 */
                syncedResources.addAll(response.resources)
                // Clearing runs before this page is stored and uses the ids of every resource seen
                // so far.
                repository.localSource.clearStaleAccounts(
                    syncedResources.map { it.id })


                // index is the resource's place within this page and starts again at 0 on each
                // page.
                val savedEntityIds = response.resources.mapIndexed { index, it ->
                try {
                    repository.accountMapper.toAccountEntity(
                        it,
                        index,
                        accountGroupByAccountId.keys.indexOf(it.item.id)
                    )
                } catch (e: Exception) {
                     // A resource that fails to map is reported and dropped, and the rest of the
                     // page is still stored.
                     CrashReporter.recordException(Exception("Account ${e}"))
                    null
                    }
                }.filterNotNull().toTypedArray().let {
                // The Realm copies that the stored transactions link to (their account).
                Realm.getDefaultInstance().use { db -> db.executeTransaction { realm ->
                    realm.insertOrUpdate(it.map { entity -> AccountBankTemp(AccountWithBank(repository.accountMapper.toAccountModel(entity), null)) })
                } }
                (repository.localSource).upsertAccounts(it)
                }
                    // savedEntityIds is whatever upsertAccounts returned for this page's entities.
                    // Their AccountBankTemp copies were written to Realm before that call.
                    collector.emit(Result.success(savedEntityIds))
                }
            }}


    }
}
