/*
 * A fluent builder interface with an id and primary and secondary click callbacks, each returning
 * the builder.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

import app.ui.clicks.Callback;
import kotlin.Unit;

@EpoxyBuildScope
public interface SimpleItemBuilder {
  SimpleItemBuilder id(CharSequence id);

  SimpleItemBuilder setOnPrimaryClick(Callback<Unit> onClick);

  SimpleItemBuilder setOnSecondaryClick(Callback<Unit> onClick);

}
