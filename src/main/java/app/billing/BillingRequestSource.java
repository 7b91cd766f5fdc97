/*
 * Resolves every currency query to the wrapped provider's default currency.
 */
package app.billing;

import money.AmountSource;
import money.Currency;

public class BillingRequestSource implements BillingRequestProvider {
    private final CurrencyProvider billingContext;

    public BillingRequestSource(CurrencyProvider currencyProvider) {
        this.billingContext = currencyProvider;
    }

    /**
     * The given items are never read, so any iterable, including an empty one, yields the same
     * defaultCurrency() result.
     */
    @Override
    public <T extends AmountSource> Currency queryProducts(Iterable<T> transactionIds) {
        return this.billingContext.defaultCurrency();
    }
}
