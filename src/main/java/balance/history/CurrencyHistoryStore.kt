/*
 * Declares a SIZE constant of 8 and keeps an AmountFactory; it has no methods.
 */
package balance.history

import app.billing.AmountFactory

class CurrencyHistoryStore(
    private val currencyConverter: AmountFactory
) {
    companion object {
        const val SIZE = 8
    }
}
