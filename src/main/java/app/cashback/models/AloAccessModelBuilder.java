/*
 * Declares chained builder setters for a card model's action callback and string id.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Unit;

import app.ui.clicks.Callback;

@EpoxyBuildScope
public interface AloAccessModelBuilder {
  AloAccessModelBuilder action(Callback<Unit> action);

  AloAccessModelBuilder id(CharSequence key);
}
