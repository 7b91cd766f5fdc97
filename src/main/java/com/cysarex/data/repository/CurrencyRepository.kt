/*
 * Serves currency exchange rates: reads go to the legacy store against a Realm the caller
 * supplies, and the remote fetch stores each successful list there before emitting it.
 */
package com.cysarex.data.repository

import app.billing.CurrencyStore
import app.billing.store.RCurrency
import app.repository.DaoHolder
import com.cyrotia.network.dto.CurrencyJson
import io.realm.Realm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.CurrencyMapper
import repository.CurrencyRepository as CurrencyRemoteSource

class CurrencyRepository(
    private val localSource: DaoHolder,
    private val localSourceLegacy: CurrencyStore,
    private val remoteSource: CurrencyRemoteSource,
    private val currencyMapper: CurrencyMapper
) {
    fun getAllRates(realm: Realm): List<RCurrency> = localSourceLegacy.loadCurrencies(realm)

    fun getRatesSnapshot(realm: Realm): List<RCurrency> = localSourceLegacy.findAllCurrencies(realm)

    fun getRateByIso(realm: Realm, isoCode: String): RCurrency? = localSourceLegacy.findCurrency(realm, isoCode)

    // Successful results are saved to the legacy store and then passed on unchanged.
    fun fetchAndCacheRates(): Flow<Result<List<CurrencyJson>>> = remoteSource.loadCurrencies().map { result ->
        result.onSuccess { currencies ->
            val models = currencies.map { it.toRateModel() }
            localSourceLegacy.saveCurrencies(models)
        }
    }

    /**
     * Inside apply the bare names refer to the new RCurrency, so the qualified this@toRateModel is
     * needed to read the JSON's fields; without it each property would be assigned to itself.
     */
    private fun CurrencyJson.toRateModel(): RCurrency = RCurrency().apply {
        isoCode = this@toRateModel.isoCode
        exchangeRateFromEur = this@toRateModel.exchangeRateFromEur
        // The timestamp is kept as epoch milliseconds.
        updatedAt = this@toRateModel.updatedAt.toEpochMilliseconds()
    }
}
