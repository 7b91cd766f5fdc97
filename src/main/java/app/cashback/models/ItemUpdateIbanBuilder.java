/*
 * A fluent builder view of the IBAN row model with an id, the IBAN data, the main-IBAN and footer
 * flags, and the click and long-click callbacks, each returning the builder.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.cysarex.data.entity.IbanWithAccount;

import app.ui.clicks.Callback;

@EpoxyBuildScope
public interface ItemUpdateIbanBuilder {
  ItemUpdateIbanBuilder setOnClick(Callback<IbanWithAccount> onClick);

  ItemUpdateIbanBuilder setAddFooter(boolean addFooter);

  ItemUpdateIbanBuilder id(CharSequence id);

  ItemUpdateIbanBuilder setIban(IbanWithAccount iban);

  ItemUpdateIbanBuilder setOnLongClick(Callback<IbanWithAccount> onLongClick);

  ItemUpdateIbanBuilder setMainIban(boolean isMainIban);
}
