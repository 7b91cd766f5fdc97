/*
 * Reads and writes notification settings stored in Realm. Each observe method maps live query
 * results into domain objects, and each save method wraps a Realm transaction in a Completable
 * that does nothing until subscribed. Daily and alert settings are read from the first row only,
 * and an empty table maps to an empty NullableValue.
 */
package app.realm

import app.billing.store.AccountBankTemp
import app.billing.store.AlertSettingsRealm
import app.billing.store.RDailyNotificationSetting
import app.billing.store.RDailyPushed
import app.data.result.NullableValue
import com.cysarex.data.entity.DailyNotificationSetting
import com.cysarex.data.entity.DailyPush
import com.cysarex.data.entity.TransactionNotificationSetting
import com.cysarex.data.repository.AccountRepository
import com.cysarex.utils.ListMapper
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import prirerio.RealmHelper

class SettingsRepository(
    private val realmObservable: RealmHelper,
    private val encryptedPreferences: EncryptedPreferences,
    private val accountWithBankRepository: AccountRepository
) {
    fun observeNotificationSettings(): Observable<NullableValue<DailyNotificationSetting>> {
        return realmObservable
            .asObservable(
                Realm.getDefaultInstance().where(RDailyNotificationSetting::class.java).findAll()
            )
            .map { data ->
                if (data.isEmpty()) {
                    NullableValue.empty()
                } else {
                    // Only the first stored row is read, and any further rows are ignored.
                    val settingRealm = data[0]
                    NullableValue.of(
                        DailyNotificationSetting(
                            settingRealm.isMailNotificationEnabled,
                            settingRealm.isPushNotificationEnabled,
                            settingRealm.isShowBalances
                        )
                    )
                }
            }
    }

    fun saveSettings(setting: DailyNotificationSetting): Completable {
        return Completable.fromAction {
            // insertOrUpdate replaces the row that has the same primary key, or inserts a new one.
            RealmExecutor.executeTransaction { realm ->
                realm.insertOrUpdate(setting.toDailyNotificationData())
            }
        }
    }

    fun observeAccountItems(): Observable<List<DailyPush>> {
        // Each emitted result list is mapped in full into DailyPush items, with isDataValid passed
        // to convertFiltered as the filter predicate.
        return realmObservable
            .asObservable(
                Realm.getDefaultInstance().where(RDailyPushed::class.java).findAll()
            )
            .map { list ->
                ListMapper.convertFiltered(
                    list,
                    { item -> DailyPush(item.accountId, item.accountItemId, item.accountName, item.accountBankName, item.isEnable) },
                    { it.isDataValid }
                )
            }
    }

    /**
     * Example: setAccountEnabled(7, false) fetches all accounts with runBlocking inside the
     * transaction and writes RDailyPushed for the account with id 7, set to false; if no fetched
     * account has id 7, nothing is inserted and the action still returns.
     */
    fun setAccountEnabled(accountId: Long, isEnable: Boolean): Completable {
        return Completable.fromAction {
            RealmExecutor.executeTransaction { realm ->
                val accounts = runBlocking { accountWithBankRepository.fetchAllAccounts() }
                    .map { account -> AccountBankTemp(account) }
                // Every account is wrapped in AccountBankTemp before filtering, and findFirst
                // keeps only the first match if ids repeat.
                accounts.stream()
                    .filter { it.accountId == accountId }
                    .findFirst()
                    .ifPresent { account ->
                        realm.insertOrUpdate(
                            RDailyPushed(account, isEnable)
                        )
                    }
            }
        }
    }

    fun observeAlertSettings(): Observable<NullableValue<TransactionNotificationSetting>> {
        return realmObservable
            .asObservable(
                Realm.getDefaultInstance().where(AlertSettingsRealm::class.java).findAll()
            )
            .map { datum ->
                if (datum.isEmpty()) {
                    NullableValue.empty()
                } else {
                    NullableValue.of(datum[0].toAlertSettings())
                }
            }
    }

    fun saveAlertSettings(entity: TransactionNotificationSetting): Completable {
        return Completable.fromAction {
            // Unlike the daily settings, this uses copyToRealmOrUpdate, whose returned managed
            // copy is not used.
            RealmExecutor.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(entity.toPayload())
            }
        }
    }

    private fun AlertSettingsRealm.toAlertSettings(): TransactionNotificationSetting {
        return TransactionNotificationSetting(
            this.isFeedNotificationEnabled,
            this.isMailNotificationEnabled,
            this.isPushNotificationEnabled,
            this.debitThreshold.toDouble(),
            this.isDebitActivated,
            this.creditThreshold.toDouble(),
            this.isCreditActivated
        )
    }

}
