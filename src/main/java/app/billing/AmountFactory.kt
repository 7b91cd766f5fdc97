/*
 * Builds Amount values from AmountSource items, from raw numbers and from currency codes,
 * resolving currencies through the injected CurrencyProvider. Totals first ask the
 * BillingRequestProvider for one currency for the whole collection. They then start from a zero in
 * that currency and add each item, converted with its own currency code.
 */
package app.billing

import java.math.BigDecimal
import money.Amount
import money.AmountSource
import money.AccountType
import money.Currency2

open class AmountFactory(private val currencyProvider: CurrencyProvider,private val currencySpec: BillingRequestProvider) {

    private fun <T : AmountSource> toAmount(e: T): Amount {
        return Amount(e.amountValue, currencyProvider.currencyFor(e.currencyCode))
    }

    fun <T : AmountSource> total(hasAmounts: Iterable<T>): Amount {
        val currency = currencySpec.queryProducts(hasAmounts)

        // A NULL_CURRENCY result returns Amount.ZERO_NULL without reading any item.
        if (currency == Currency2.NULL_CURRENCY) return Amount.ZERO_NULL

        var amount = Amount.ZERO(currency)
        hasAmounts.forEach {
            amount += toAmount(it)
        }
        return amount
    }

    fun <T : AmountSource> totalOf(hasAmount: T): Amount {
        // Wraps the single item in a one-element set, so it goes through the same currency
        // resolution as a collection.
        return total(setOf(hasAmount))
    }

    fun create(amount: BigDecimal, codeCurrency: String): Amount {
        val currency = currencyProvider.currencyFor(codeCurrency)
        return Amount(value = amount, currency = currency)
    }

    fun <T : AccountType> resolveCurrency(entities: Iterable<T>): Currency2 {
        return currencySpec.queryProducts(entities)
    }

    fun getBaseCurrency(): Currency2{
        return currencyProvider.defaultCurrency()
    }
}
