package app.billing;

import money.AccountType;
import money.Currency2;

/**
 * Resolves a single Currency2 for a group of account types.
 */
public interface BillingRequestProvider {
    <T extends AccountType> Currency2 queryProducts(Iterable<T> spec);
}
