/*
 * A fluent builder view of the cashback button model that exposes only an id and a click callback,
 * each returning the builder.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

import app.ui.clicks.Callback;
import kotlin.Unit;

@EpoxyBuildScope
public interface ItemEnableCashbackAloBuilder {
  ItemEnableCashbackAloBuilder id(CharSequence id);

  ItemEnableCashbackAloBuilder onClick(Callback<Unit> onClick);

}
