/*
 * Declares the chained setters a caller can use to build a MerchantModel. Each one returns the
 * builder, and MerchantModel implements all of them by returning itself.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.cysarex.data.cashback.local.CashbackMerchant;

import app.cashback.model.TrackedItemEvent;
import app.cashback2.MerchantCashback;
import app.ui.clicks.Callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@EpoxyBuildScope
public interface MerchantModelBuilder {
    MerchantModelBuilder setDataSource(Callback<TrackedItemEvent<MerchantCashback>> dataSource);

    MerchantModelBuilder trackingFrom(String trackingFrom);

    MerchantModelBuilder id(CharSequence key);

    MerchantModelBuilder merchant(CashbackMerchant merchant);

    /**
     * The function takes a merchant and a Boolean. MerchantModel stores it as its favorite-change
     * callback.
     */
    MerchantModelBuilder detailsClickListener(
            Function2<? super CashbackMerchant, ? super Boolean, Unit> detailsClickListener);

    MerchantModelBuilder showExpandedIcons(boolean showExpandedIcons);

    MerchantModelBuilder showDivider(boolean showDivider);
}
