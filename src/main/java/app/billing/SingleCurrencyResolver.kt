/*
 * Picks one currency for a collection. It returns the provider's default when the collection is
 * empty or holds more than one distinct currency code, and otherwise the currency for its single
 * code.
 */
package app.billing

import com.google.common.collect.Iterables as IterableUtils
import money.AccountType
import money.Currency2
import java.util.HashSet

class SingleCurrencyResolver(private val currencyProvider: CurrencyProvider) : BillingRequestProvider {
    override fun <T : AccountType> queryProducts(currencyIso2Entities: Iterable<T>): Currency2 {
        if(IterableUtils.isEmpty(currencyIso2Entities)) return currencyProvider.defaultCurrency()
        val currencies = HashSet<String>()
        for (g in currencyIso2Entities) {
            currencies.add(g.currencyCode)
        }

        if (currencies.isEmpty() || currencies.size > 1) return currencyProvider.defaultCurrency()
        // The set holds exactly one code at this point, so the null branch is never taken.
        val code = if(currencies.iterator().hasNext()) currencies.iterator().next() else null
        return currencyProvider.currencyFor(code)
    }

}
