package app.billing;

import money.AccountType;
import money.Currency2;

public class BillingRequestSource implements BillingRequestProvider {
    private final CurrencyProvider billingContext;

    public BillingRequestSource(CurrencyProvider currencyProvider) {
        this.billingContext = currencyProvider;
    }

    @Override
    public <T extends AccountType> Currency2 queryProducts(Iterable<T> transactionIds) {
        return this.billingContext.defaultCurrency();
    }
}
