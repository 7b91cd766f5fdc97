/*
 * Reads and writes RCurrency rows in a Realm the caller provides, and keeps the CurrencySettings
 * rate cache in step with saves.
 */
package app.billing

import app.account.AccountRepository
import app.billing.store.RCurrency
import app.realm.RealmExecutor
import com.cysarex.data.entity.Account2
import io.realm.Realm
import kotlinx.coroutines.runBlocking

class CurrencyStore(private val accountRepository: AccountRepository,
    private val currencyHelper: CurrencySettings
) {

    fun loadCurrencies(realm: Realm): List<RCurrency> {
        // Blocks the calling thread until the suspending account load finishes.
        var accounts: List<Account2> = runBlocking {
            accountRepository.loadAllAccounts()
        }
        // Does one lookup per account, so a currency shared by several accounts appears more than
        // once, and codes without a row are dropped.
        return accounts.map {findCurrency(realm, it.currencyCode)}.filterNotNull()
    }

    fun findAllCurrencies(realm: Realm): List<RCurrency> {
        return realm.where(RCurrency::class.java).findAll()
    }

    fun findCurrency(realm: Realm, isoCode: String):RCurrency? {
        return realm.where(RCurrency::class.java)
                .equalTo("isoCode", isoCode)
                .findFirst()
    }

    fun saveCurrencies(currencies: List<RCurrency>) {
        RealmExecutor.transact { realm ->
            realm.insertOrUpdate(currencies)
            // Clearing the cache makes the next rate read reload from Realm.
            currencyHelper.clearRates()
        }
    }
}
