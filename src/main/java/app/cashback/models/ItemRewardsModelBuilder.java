/*
 * Declares the setters Kotlin build blocks may use for the rewards row. Each returns the builder
 * for chaining, and ItemRewardsModel implements them by returning itself.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.cysarex.data.cashback.local.Rewards;

import app.ui.clicks.Callback;
import kotlin.Unit;

@EpoxyBuildScope
public interface ItemRewardsModelBuilder {
    ItemRewardsModelBuilder setDetailsClickListener(Callback<Unit> onClick);

    ItemRewardsModelBuilder setRunLaunchAnimation(boolean launchAnimation);

    ItemRewardsModelBuilder id(CharSequence key);

    ItemRewardsModelBuilder setGetRewardsClickListener(Callback<Unit> onClick);

    ItemRewardsModelBuilder rewards(Rewards rewards);
}
