/*
 * Saves a balance notification setting to Realm. saveSetting passes the write to RealmExecutor,
 * and its callback hands the Realm to insertSetting.
 */
package app.balancealert

import app.billing.store.RBalanceNotificationSetting
import app.realm.RealmExecutor
import io.realm.Realm

class BalanceNotificationRepository {
    fun saveSetting(setting: RBalanceNotificationSetting) {
        RealmExecutor.execute { realm ->
            insertSetting(setting, realm)
        }
    }

    private fun insertSetting(setting: RBalanceNotificationSetting, realm: Realm) {
        // insertOrUpdate overwrites a stored object that has the same primary key, so saving a
        // setting twice does not fail on a duplicate.
        realm.insertOrUpdate(setting)
    }
}
