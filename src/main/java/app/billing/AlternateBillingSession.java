package app.billing;

/**
 * Uses the shared presenter with a single currency resolver.
 */
public class AlternateBillingSession extends BudgetSelectCategoryPresenter {
    public AlternateBillingSession(CurrencyProvider currencyProvider, SingleCurrencyResolver singleCurrencyResolver) {
        super(currencyProvider, singleCurrencyResolver);
    }
}
