/*
 * Mutable value holder for one money entry that fulfils the AmountSource contract by reporting its
 * amount and currency; every field is public and starts empty, false or zero.
 */
package app.budget;

import com.cysarex.data.entity.TransferAccount;
import com.cysarex.utils.date.BkDateTime;

import money.AmountSource;
import money.Currency;

public class AmountItem implements AmountSource {

    public boolean pending = false;
    public String title = null;
    public String description = null;
    public BkDateTime date = null;
    public String slug = null;
    public double amount = 0;
    public String note = null;
    public TransferAccount sourceAccount = null;
    public TransferAccount targetAccount = null;

    @Override
    public double getAmountValue() {
        return amount;
    }

    @Override
    public String getCurrencyCode() {
        return Currency.EUR_CURRENCY.getCode();
    }
}
