/*
 * Picks the currency for a set of accounts, replacing the resolver's answer with the settings'
 * default currency.
 */
package app.billing

import money.AccountType
import money.Currency2

class CurrencyResolver(
    private val currencySpec: SingleCurrencyResolver,
    private val currencyProvider: CurrencyProvider
) : BillingRequestProvider {
    override fun <T : AccountType> queryProducts(currencyIso2Entities: Iterable<T>): Currency2 {
        val default = currencySpec.queryProducts(currencyIso2Entities)
        // NULL_CURRENCY passes through, so the override never replaces an unresolved result.
        if (default == Currency2.NULL_CURRENCY) return default
        return if (currencyProvider.hasRates()) currencyProvider.defaultCurrency() else default
    }
}
