/*
 * Turns currency codes into Currency2 values by pairing each code with the exchange rate that
 * CurrencyFormatUtils derives from the injected settings.
 */
package app.billing

import app.data.result.CurrencyFormatUtils
import money.Currency2

class CurrencyProvider(
    private val currencyHelper: CurrencySettings
) {
    private fun rateFor(currencyCode: String): Double =
        CurrencyFormatUtils.getExchangeRate(currencyHelper, currencyCode)

    private fun baseCurrencyCode(): String = currencyHelper.getDefaultCurrencyCode()

    fun currencyFor(currencyCode: String?): Currency2 {
        if (currencyCode == null) return Currency2.NULL_CURRENCY
        // A non-null code is first looked up with findByCode, and only when that returns null does
        // it build one from a freshly fetched rate.
        return Currency2.findByCode(currencyCode) ?: Currency2.create(currencyCode, rateFor(currencyCode))
    }

    fun defaultCurrency(): Currency2 {
        val base = baseCurrencyCode()
        return Currency2.create(baseCurrencyCode(), rateFor(base))
    }

    fun hasRates() = currencyHelper.isOverrideCurrency()
}
