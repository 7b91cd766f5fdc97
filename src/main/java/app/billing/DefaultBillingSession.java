/*
 * Hands the provider and a BillingRequestSource to AmountFactory unchanged.
 */
package app.billing;

public class DefaultBillingSession extends AmountFactory {
    public DefaultBillingSession(CurrencyProvider currencyProvider, BillingRequestSource source) {
        super(currencyProvider, source);
    }
}
