/*
 * Builds the currency picker's data from Realm: a suggested section holding the repository's rates
 * plus the user's default currency, and an other section with the remaining snapshot rates.
 * fetchCurrencyList defers the work until subscription, so it runs on whatever scheduler the
 * caller subscribes on. Each rate becomes a CurrencyItem with a formatted name and a selected flag
 * for the default code.
 */
package app.currency

import io.reactivex.rxjava3.core.Single
import app.billing.store.RCurrency
import com.cysarex.data.repository.CurrencyRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import data.storage.RealmManager
import app.util.ErrorReporter
import io.realm.Realm
import unnamed.capitalizeWords
import java.util.Currency

class CurrencyListUseCase(
        private val preferences: EncryptedPreferences,
        private val currencyRepository: CurrencyRepository) {

    fun fetchCurrencyList(): Single<CurrencyList> {
        // fromCallable runs buildCurrencyList again on each subscription, and any exception it
        // throws reaches the subscriber's error callback.
        return Single.fromCallable { buildCurrencyList() }
    }

    private fun buildCurrencyList(): CurrencyList {
        val realm: Realm = RealmManager.realm
        val defaultCurrency = findDefaultCurrency(realm)
        val defaultCurrencyCode = defaultCurrency.isoCode
        val rates = currencyRepository.getRatesSnapshot(realm)

        // Appending the default keeps it among the suggestions even when getAllRates omits it;
        // distinct then removes entries equal to one already present.
        val suggestedRates = (currencyRepository.getAllRates(realm) + defaultCurrency)
                .distinct()

        val suggestedRateCurrencyCodes = suggestedRates.map { it.isoCode }

        val suggestedCurrencies = suggestedRates
                .map { rate: RCurrency ->
                    toCurrencyItem(rate, defaultCurrencyCode!!)
                }
                .sortedWith(SuggestedCurrencyComparator())

        // Rates whose code is already suggested are excluded, so no code appears in both sections.
        val otherCurrencies = rates
                .filter { !suggestedRateCurrencyCodes.contains(it.isoCode) }
                .map { rate: RCurrency ->
                    toCurrencyItem(rate, defaultCurrencyCode!!)
                }
                .sortedWith(OtherCurrencyComparator())

        return CurrencyList(
                suggested = suggestedCurrencies,
                other = otherCurrencies)
    }

    /**
     * Both comparators sort ascending by ISO code, so for example CHF comes before EUR, which
     * comes before USD.
     */
    private class SuggestedCurrencyComparator : Comparator<CurrencyItem> {
        override fun compare(left: CurrencyItem, right: CurrencyItem): Int =
                compareValues(left.isoCode, right.isoCode)
    }

    private class OtherCurrencyComparator : Comparator<CurrencyItem> {
        override fun compare(left: CurrencyItem, right: CurrencyItem): Int =
                compareValues(left.isoCode, right.isoCode)
    }

    /**
     * The label is the default-locale display name passed through capitalizeWords, followed by the
     * symbol in parentheses; codes that Currency.getInstance rejects are reported and shown as the
     * raw code.
     */
    private fun formatCurrencyName(isoCode: String): String {
        return try {
            val currency = Currency.getInstance(isoCode)
            "${currency.displayName.capitalizeWords()} (${currency.symbol})"
        } catch (e: IllegalArgumentException) {
            ErrorReporter.error(e)
            isoCode
        }
    }

    private fun findDefaultCurrency(realm: Realm): RCurrency {
        // Falls back to EUR when no code is stored.
        val code = preferences.getString(Entry.USER_SETTINGS_DEFAULT_CURRENCY_CODE, "EUR")
        // If the repository has no rate for the code, a new RCurrency carrying only isoCode EUR is
        // returned, so EUR becomes the default.
        return currencyRepository.getRateByIso(realm, code)
                ?: RCurrency().apply {
                    isoCode = "EUR"
                }
    }

    private fun toCurrencyItem(currency: RCurrency, defaultCurrencyCode: String): CurrencyItem {
        val isoCode: String = currency.isoCode
        val name = formatCurrencyName(currency.isoCode)
        // Only items matching the default code get the checkmark and lose their click listener in
        // CurrencyViewHolder.
        val isSelected = currency.isoCode == defaultCurrencyCode
        return CurrencyItem(
                isoCode = isoCode,
                name = name,
                isSelected = isSelected
        )
    }
}
