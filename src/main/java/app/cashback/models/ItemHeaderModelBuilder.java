package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Unit;

import app.ui.clicks.Callback;

/**
 * Builder scope for a section header: title, subtitle, click action and a key id.
 */
@EpoxyBuildScope
public interface ItemHeaderModelBuilder {
  ItemHeaderModelBuilder title(String title);

  ItemHeaderModelBuilder subtitle(String subtitle);

  ItemHeaderModelBuilder onClick(Callback<Unit> action);

  ItemHeaderModelBuilder id(CharSequence key);
}
