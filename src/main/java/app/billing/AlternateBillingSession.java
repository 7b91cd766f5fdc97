/*
 * Subclass of AmountFactory that passes its currency provider and SingleCurrencyResolver straight
 * to the superclass.
 */
package app.billing;

public class AlternateBillingSession extends AmountFactory {
    public AlternateBillingSession(CurrencyProvider currencyProvider, SingleCurrencyResolver singleCurrencyResolver) {
        super(currencyProvider, singleCurrencyResolver);
    }
}
