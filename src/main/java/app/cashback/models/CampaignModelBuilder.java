/*
 * Declares two chained builder calls: an id key and campaign details chosen by a shimmer variant.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface CampaignModelBuilder {
    CampaignModelBuilder id(CharSequence key);

    CampaignModelBuilder campaignDetails(CashbackShimmerModel.ShimmerVariant variant);
}
