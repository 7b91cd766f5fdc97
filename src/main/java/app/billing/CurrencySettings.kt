/*
 * Keeps the user's currency choices in encrypted preferences and serves exchange rates cached in
 * memory from the Realm currency table. The rate cache fills lazily on the first read while it is
 * empty. clearRates empties it, so the next read reloads from Realm.
 */
package app.billing

import app.billing.store.RCurrency
import app.util.ErrorReporter
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.realm.Realm
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import money.Currency2

class CurrencySettings(private val encryptedPreferences: EncryptedPreferences) {

    private var ratesCache: Map<String, Double> = HashMap()

    /**
     * Maps each stored ISO code to its rate from EUR, and a later row with the same code
     * overwrites an earlier one. A Realm failure is reported and yields whatever was collected so
     * far, possibly nothing.
     */
    private fun loadRatesFromRealm(): Map<String, Double> {
        return HashMap<String, Double>().also {
            try {
                Realm.getDefaultInstance().use { realm ->
                    realm.where(RCurrency::class.java)
                        .findAll().forEach { e ->
                            it[e.isoCode] = e.exchangeRateFromEur
                        }
                }
            } catch (e: Exception) {
                ErrorReporter.onError(e)
            }
        }
    }

    private fun refreshRates() {
        try {
            val rates = loadRatesFromRealm()
            // Only a non-empty load replaces the cache, so an empty result leaves it empty and the
            // next getExchangeRates tries again.
            if (rates.isNotEmpty()) {
                ratesCache = rates
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    fun clearRates() {
        ratesCache = HashMap()
    }

    fun getExchangeRates(): Map<String, Double> {
        if (ratesCache.isEmpty())
            refreshRates()
        return ratesCache
    }

    fun getDefaultCurrencyCode(): String {
        val code = encryptedPreferences.getString(Entry.USER_SETTINGS_DEFAULT_CURRENCY_CODE, "")
        // Returns "EUR" whenever Currency2.isSupported rejects the stored code.
        return if(!Currency2.isSupported(code)) "EUR" else code
    }

    fun getCurrencySymbol(): String {
        return try {
            val res = Currency.getInstance(getDefaultCurrencyCode())
            res.symbol
        } catch (e: Exception) {
            ErrorReporter.onError(e)
            ""
        }
    }

    fun isOverrideCurrency(): Boolean {
        return encryptedPreferences.getBoolean(Entry.USER_SETTINGS_OVERRIDE_CURRENCY, false)
    }

    fun setOverrideCurrency(b: Boolean?) {
        encryptedPreferences.putBoolean(Entry.USER_SETTINGS_OVERRIDE_CURRENCY, b ?: false)
    }

    fun setDefaultCurrencyCode(s: String?) {
        val default = s ?: Currency.getInstance(Locale.getDefault()).currencyCode
        encryptedPreferences.putString(Entry.USER_SETTINGS_DEFAULT_CURRENCY_CODE, default)
    }
}
