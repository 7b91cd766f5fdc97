/*
 * Declares chained builder setters for an item model's action callback and string id.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Unit;

import app.ui.clicks.Callback;

@EpoxyBuildScope
public interface ClickableItemModelBuilder {
  ClickableItemModelBuilder action(Callback<Unit> action);

  ClickableItemModelBuilder id(CharSequence key);
}
