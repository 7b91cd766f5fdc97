/*
 * Declares the setters Kotlin build blocks may call for a category row. Each returns the builder
 * so calls chain, and ItemCategoryModel implements all five by returning itself.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.cysarex.data.cashback.CashbackCategory;

import app.cashback.model.TrackedItemEvent;
import app.ui.clicks.Callback;

@EpoxyBuildScope
public interface ItemCategoryModelBuilder {
    ItemCategoryModelBuilder clickListener(Callback<TrackedItemEvent<CashbackCategory>> onClick);

    ItemCategoryModelBuilder trackingFrom(String trackingFrom);

    ItemCategoryModelBuilder fullWidth(boolean fullWidth);

    ItemCategoryModelBuilder id(CharSequence key);

    ItemCategoryModelBuilder category(CashbackCategory category);
}
