/*
 * Keeps balance alert data in step between a remote notification service and local stores, and
 * maps stored alert rows into the models that screens observe. Write operations call the remote
 * service first and touch local storage only when its result succeeds, so a failed result leaves
 * local data unchanged. Read operations map flows from the local alert store and drop rows that
 * have no linked account. The two settings readers pull from the remote side and write what they
 * receive locally before handing it on. In each private flow helper, the local step runs only when
 * the returned flow is collected.
 */
package balancealert

import app.account.AccountRepository
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.ActivationStatus
import com.cysarex.data.entity.DalroTia
import com.cysarex.data.entity.DalroTiaAccount
import com.cysarex.data.entity.DalroTiaInfoAccount
import com.cysarex.data.entity.BalanceAccountAlert
import com.cysarex.data.entity.NotificationMethods
import com.cyrotia.network.dto.notification.BalanceNotificationSettingJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import notification.store.BalanceAlertRepository as BalanceAlertLocalSource
import app.balancealert.BalanceNotificationRepository
import app.balancealert.BalanceNotificationService
import app.mapper.AccountBalanceAlertMapper
import app.mapper.AccountMapper
import app.mapper.BankMapper
import app.billing.store.RBalanceNotificationSetting

class BalanceAlertRepository(
    private val localDataSource: BalanceNotificationRepository,
    private val balanceAlertLocalSource: BalanceAlertLocalSource,
    private val accountRepository: AccountRepository,
    private val accountMapper: AccountMapper,
    private val bankMapper: BankMapper,
    private val remoteDataSource: BalanceNotificationService,
    private val mapper: AccountBalanceAlertMapper
) {

    // The remote flow is created right away; on success the local alert is updated
    // before the result is passed on.
    private fun addBalanceAlert(dalroTia: DalroTia): Flow<Result<Unit>> {
        val serverFlow = remoteDataSource.updateMinimumBalance(dalroTia.idAccount, dalroTia.amount)
        return flow {
            serverFlow.collect { result ->
                result.onSuccess { balanceAlertLocalSource.countAlertsAbove(dalroTia.idAccount, dalroTia.amount) }
                emit(result)
            }
        }
    }

    /**
     * Mirrors addBalanceAlert for the maximum threshold, and saveBalanceAlert routes here when
     * isMore is true. On success it calls countAlertsBelow with the same account and amount. A
     * failed result is still emitted, but no local call is made.
     */
    private fun updateBalanceAlert(dalroTia: DalroTia): Flow<Result<Unit>> {
        val serverFlow = remoteDataSource.updateMaximumBalance(dalroTia.idAccount, dalroTia.amount)
        return flow {
            serverFlow.collect { result ->
                result.onSuccess { balanceAlertLocalSource.countAlertsBelow(dalroTia.idAccount, dalroTia.amount) }
                emit(result)
            }
        }
    }

    /**
     * Used when the alert is enabled. It resets the maximum alert remotely, then calls
     * countAlertsByAccount only if that succeeds.
     */
    private fun enableAlertSync(accountId: Long): Flow<Result<Unit>> {
        val serverFlow = remoteDataSource.resetMaximumAlert(accountId)
        return flow {
            serverFlow.collect { result ->
                result.onSuccess { balanceAlertLocalSource.countAlertsByAccount(accountId) }
                emit(result)
            }
        }
    }

    /**
     * Used when the alert is disabled. It resets the minimum alert remotely, then calls
     * countAlertsForAccount only if that succeeds.
     */
    private fun disableAlertSync(accountId: Long): Flow<Result<Unit>> {
        val serverFlow = remoteDataSource.resetMinimumAlert(accountId)
        return flow {
            serverFlow.collect { result ->
                result.onSuccess { balanceAlertLocalSource.countAlertsForAccount(accountId) }
                emit(result)
            }
        }
    }

    /**
     * The fields are renamed along the way: coachFeed becomes feed, email becomes mail and
     * pushNotification becomes push.
     */
    private fun BalanceNotificationSettingJson.toNotificationMethods() = NotificationMethods(
        feed = coachFeed,
        mail = email,
        push = pushNotification
    )

    private fun BalanceNotificationSettingJson.toBalanceSettings() =
        RBalanceNotificationSetting(
            coachFeed = coachFeed,
            email = email,
            pushNotification = pushNotification
        )

    /**
     * For example, enabled = false sends resetMinimumAlert and, on success, calls
     * countAlertsForAccount.
     */
    fun syncAlertEnabled(accountId: Long, enabled: Boolean): Flow<Result<Unit>> =
        if (enabled) enableAlertSync(accountId) else disableAlertSync(accountId)

    /**
     * A missing row or a missing account link maps to null, and filterNotNull drops it, so
     * collectors get no emission at all rather than a null.
     */
    fun observeDalroTia(accountId: Long): Flow<DalroTiaInfoAccount> =
        balanceAlertLocalSource.observeAlert(accountId).map { alertFull ->
            alertFull?.let {
                // This logs on every emission from the store, including rows later dropped for
                // lacking an account.
                Log.i("DalroTiaRepository", "it: ${it.accountBalanceAlertEntity} ${it.accountWithBankEntity}")
                it.accountWithBankEntity?.let { account ->
                    DalroTiaInfoAccount(
                        idAccount = it.accountBalanceAlertEntity.accountId,
                        name = account.accountEntity.name,
                        type = account.accountEntity.type,
                        overdraftAmount = it.accountBalanceAlertEntity.overdraft,
                        isOverdraftEnable = it.accountBalanceAlertEntity.isOverdraftEnable,
                        maxThresholdAlert = it.accountBalanceAlertEntity.maxThreshold,
                        minThresholdAlert = it.accountBalanceAlertEntity.minThreshold
                    )
                }
            }
        }.filterNotNull()

    /**
     * Builds zero to two entries, with the maximum first (id "1", isMore true) and then the
     * minimum (id "0", isMore false). For example, max 500 and min null gives one entry with
     * amount 500.0. Unlike the other observers, a missing row emits an empty list instead of being
     * filtered out.
     */
    fun observeAlertSettings(accountId: Long): Flow<List<DalroTia>> =
        balanceAlertLocalSource.observeAlert(accountId).map { alertFull ->
            buildList {
                alertFull?.accountBalanceAlertEntity?.maxThreshold?.let { max ->
                    add(
                        DalroTia(
                            id = "1",
                            idAccount = alertFull.accountBalanceAlertEntity.accountId,
                            amount = max.toDouble(),
                            isMore = true
                        )
                    )
                }
                alertFull?.accountBalanceAlertEntity?.minThreshold?.let { min ->
                    add(
                        DalroTia(
                            id = "0",
                            idAccount = alertFull.accountBalanceAlertEntity.accountId,
                            amount = min.toDouble(),
                            isMore = false
                        )
                    )
                }
            }
        }

    /**
     * Groups rows by bank name, and rows with no bank or no account link share the null key, which
     * is shown as "". A row without an account link is dropped from its group but still forms the
     * group, so a group can carry an empty account list.
     */
    fun observeAlertGroups(): Flow<List<DalroTiaAccount>> =
        balanceAlertLocalSource.getAlerts().map { alerts ->
            alerts.groupBy { it.accountWithBankEntity?.bankEntity?.name }.map { (bankName, balanceAccounts) ->
                DalroTiaAccount(
                    bankName = bankName ?: "",
                    dalroTiaInfoAccount = balanceAccounts.mapNotNull {
                        it.accountWithBankEntity?.let { account ->
                            DalroTiaInfoAccount(
                                idAccount = it.accountBalanceAlertEntity.accountId,
                                name = account.accountEntity.name,
                                type = account.accountEntity.type,
                                overdraftAmount = it.accountBalanceAlertEntity.overdraft,
                                isOverdraftEnable = it.accountBalanceAlertEntity.isOverdraftEnable,
                                maxThresholdAlert = it.accountBalanceAlertEntity.maxThreshold,
                                minThresholdAlert = it.accountBalanceAlertEntity.minThreshold
                            )
                        }
                    }
                )
            }
        }

    /**
     * Combines the mapped account model with the raw alert fields. Rows without an account link
     * are filtered out instead of being emitted as null.
     */
    fun observeAccountDetail(accountId: Long): Flow<BalanceAccountAlert> =
        balanceAlertLocalSource.observeAlert(accountId).map { alertFull ->
            alertFull?.accountWithBankEntity?.let { accountWithBank ->
                val account = accountMapper.toAccountModel(accountWithBank.accountEntity)
                // The bank stays null when the row has no bank entity, and bankMapper is given an
                // empty list here.
                val bank = accountWithBank.bankEntity?.let { bankMapper.toBank(it, emptyList()) }
                BalanceAccountAlert(
                    accountWithBank = AccountWithBank(
                        account = account,
                        bank = bank
                    ),
                    dalroTiaInfoAccount = DalroTiaInfoAccount(
                        idAccount = alertFull.accountBalanceAlertEntity.accountId,
                        name = accountWithBank.accountEntity.name,
                        type = accountWithBank.accountEntity.type,
                        overdraftAmount = alertFull.accountBalanceAlertEntity.overdraft,
                        isOverdraftEnable = alertFull.accountBalanceAlertEntity.isOverdraftEnable,
                        maxThresholdAlert = alertFull.accountBalanceAlertEntity.maxThreshold,
                        minThresholdAlert = alertFull.accountBalanceAlertEntity.minThreshold
                    )
                )
            }
        }.filterNotNull()

    /**
     * Runs on the IO dispatcher and emits at most once. A failed fetch emits nothing, so observers
     * never receive a value. The settings are saved locally before being emitted.
     */
    fun observeNotificationMethods(): LiveData<NotificationMethods> = liveData(Dispatchers.IO) {
        val result = remoteDataSource.getSettings()
        if (result.isSuccess) {
            val settings = result.getOrThrow()
            localDataSource.saveSetting(settings.toBalanceSettings())
            emit(settings.toNotificationMethods())
        }
    }

    /**
     * Blocks the calling thread until the accounts load. It answers from the account list, not the
     * alert store: it is true when any account returned by loadAccountsSorted has this id.
     */
    fun hasBalanceAlert(accountId: Long): Boolean = runBlocking {
        accountRepository.loadAccountsSorted().any { it.id == accountId }
    }

    /**
     * Every result passes through unchanged, failures included. Alert rows are written only on
     * success and only when accountSettings is non-null.
     */
    fun observeBalanceSettings(): Flow<Result<BalanceNotificationSettingJson>> =
        remoteDataSource.settings().onEach { result ->
            result.onSuccess { settings ->
                val entities = settings.accountSettings?.let { mapper.toAccountBalanceAlertEntities(it) }
                entities?.let { balanceAlertLocalSource.insertAlerts(it) }
            }
        }

    /**
     * isMore = true takes the maximum path through updateBalanceAlert, and otherwise the minimum
     * path through addBalanceAlert.
     */
    fun saveBalanceAlert(dalroTia: DalroTia): Flow<Result<Unit>> =
        if (dalroTia.isMore) updateBalanceAlert(dalroTia) else addBalanceAlert(dalroTia)

    /**
     * The local copy is built from the argument, not from the server's reply, and is saved only
     * after the remote update succeeds.
     */
    fun saveNotificationMethods(notificationMethods: NotificationMethods): Flow<Result<Unit>> =
        remoteDataSource.updateSettings(notificationMethods.toBalanceNotificationSetting())
            .onEach {
                it.onSuccess {
                    localDataSource.saveSetting(
                        setting = notificationMethods.toNotificationSettings()
                    )
                }
            }

    /**
     * notActivated takes precedence over enabled. For example, enabled = true with notActivated =
     * true still sends the NOT_ACTIVATED label.
     */
    suspend fun applyAlertStatus(
        accountId: Long,
        enabled: Boolean,
        amount: Double,
        notActivated: Boolean = false
    ) {
        val status = when {
            notActivated -> ActivationStatus.NOT_ACTIVATED.label
            enabled -> ActivationStatus.ACTIVATED.label
            else -> ActivationStatus.DEACTIVATED.label
        }
        try {
            // The remote call receives amount truncated to an Int (12.9 becomes 12), while the
            // local store receives the full Double. collect() suspends until the flow completes,
            // so the status property is sent only afterwards. A failed Result still reaches
            // updateUserProperty, but an exception skips it.
            remoteDataSource.updateAlertFlags(
                accountId = accountId,
                minimum = enabled,
                minimumPercentage = amount.toInt()
            ).onEach {
                it.onSuccess { balanceAlertLocalSource.updateAlert(accountId, enabled, amount) }
            }.collect()
            remoteDataSource.updateUserProperty(status)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
