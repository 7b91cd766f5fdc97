package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Unit;

import app.ui.clicks.Callback;

/**
 * Builder scope for the boosted merchants banner: a click action and a key id.
 */
@EpoxyBuildScope
public interface BoostedMerchantsModelBuilder {
  BoostedMerchantsModelBuilder actionClickListener(Callback<Unit> actionClickListener);

  BoostedMerchantsModelBuilder id(CharSequence key);
}
