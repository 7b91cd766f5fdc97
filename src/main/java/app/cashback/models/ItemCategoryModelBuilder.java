package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.cysarex.data.cashback.local.CashbackCategory;

import app.cashback.model.TrackedItemEvent;
import app.ui.clicks.Callback;

/**
 * Builder surface for ItemCategoryModel; every setter returns the builder so calls can chain
 * inside an Epoxy build block.
 */
@EpoxyBuildScope
public interface ItemCategoryModelBuilder {
    /**
     * The callback receives a TrackedItemEvent carrying the clicked CashbackCategory.
     */
    ItemCategoryModelBuilder setClickListener(Callback<TrackedItemEvent<CashbackCategory>> onClick);

    ItemCategoryModelBuilder setTrackingFrom(String trackingFrom);

    ItemCategoryModelBuilder setFullWidth(boolean fullWidth);

    ItemCategoryModelBuilder id(CharSequence key);

    ItemCategoryModelBuilder setCategory(CashbackCategory category);
}
