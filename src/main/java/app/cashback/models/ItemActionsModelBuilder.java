package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Unit;

import app.ui.clicks.Callback;

/**
 * Builder scope for the cashback home actions card: the e-bon and favourites actions and a key id.
 */
@EpoxyBuildScope
public interface ItemActionsModelBuilder {
  ItemActionsModelBuilder eBonClick(Callback<Unit> action);

  ItemActionsModelBuilder favoritesClick(Callback<Unit> action);

  ItemActionsModelBuilder id(CharSequence key);
}
