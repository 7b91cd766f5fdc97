package app.billing;

import money.AmountSource;
import money.Currency;

/**
 * Resolves a single Currency for a group of account types.
 */
public interface BillingRequestProvider {
    <T extends AmountSource> Currency queryProducts(Iterable<T> spec);
}
